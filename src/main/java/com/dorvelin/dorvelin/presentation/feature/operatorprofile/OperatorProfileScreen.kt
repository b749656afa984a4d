/*
 * Entry composable for the operator profile screen. It packs the optional navigation values into
 * OperatorProfileArgs and asks Koin for the view model with those args. It then draws
 * OperatorProfileContent from the collected state and sends every intent back to the view model.
 */
package com.dorvelin.dorvelin.presentation.feature.operatorprofile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.dorvelin.dorvelin.presentation.feature.operatorprofile.component.OperatorProfileContent
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
fun OperatorProfileScreen(
    operatorFirstName: String? = null,
    operatorLastName: String? = null,
    operatorAvatarUrl: String? = null,
    operatorAvatarId: String? = null,
    lastSeen: String? = null,
    isOnline: Boolean? = null,
    operatorEmail: String? = null,
    operatorUserId: String? = null,
    isSupport: Boolean = false,
    viewModel: OperatorProfileViewModel = koinInject {
        // The args reach the view model only as a Koin parameter. Note the renamings:
        // operatorUserId becomes operatorId, operatorFirstName becomes name and isOnline becomes
        // isAvailable.
        parametersOf(
            OperatorProfileArgs(
                operatorId = operatorUserId,
                name = operatorFirstName,
                lastName = operatorLastName,
                avatarUrl = operatorAvatarUrl,
                avatarId = operatorAvatarId,
                lastSeen = lastSeen,
                isAvailable = isOnline,
                email = operatorEmail,
                isSupport = isSupport,
            )
        )
    },
) {
    // collectAsState recomposes this screen each time uiState emits, so the content always draws
    // the latest state.
    val state by viewModel.uiState.collectAsState()
    OperatorProfileContent(uiState = state, onIntent = viewModel::sendIntent)
}
