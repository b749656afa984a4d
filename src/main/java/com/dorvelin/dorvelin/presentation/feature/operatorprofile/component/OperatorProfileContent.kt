/*
 * Draws the operator profile from OperatorProfileUiState and never changes that state itself. A
 * header sends Back, and below it the screen shows either a loader, a retry widget that sends
 * Retry, or a read-only body. The body turns nullable and blank fields into resource strings or
 * drops them, so every state can be drawn. Only two intents come from this file, and both go
 * through onIntent.
 */
package com.dorvelin.dorvelin.presentation.feature.operatorprofile.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.component.PageHeader
import com.dorvelin.dorvelin.presentation.component.PageLoading
import com.dorvelin.dorvelin.presentation.component.RetryWidget
import com.dorvelin.dorvelin.presentation.feature.operatorprofile.OperatorProfileIntent
import com.dorvelin.dorvelin.presentation.feature.operatorprofile.OperatorProfileUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.util.lastSeenStatusText
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_operator_avatar
import ixsalor.composeapp.generated.resources.operator_full_name
import ixsalor.composeapp.generated.resources.operator_profile_about
import ixsalor.composeapp.generated.resources.operator_profile_about_placeholder
import ixsalor.composeapp.generated.resources.operator_profile_email
import ixsalor.composeapp.generated.resources.operator_profile_error_hint
import ixsalor.composeapp.generated.resources.operator_profile_last_seen
import ixsalor.composeapp.generated.resources.operator_profile_last_seen_unknown
import ixsalor.composeapp.generated.resources.operator_profile_loading
import ixsalor.composeapp.generated.resources.operator_profile_offline_hint
import ixsalor.composeapp.generated.resources.operator_profile_online_hint
import ixsalor.composeapp.generated.resources.operator_profile_role
import ixsalor.composeapp.generated.resources.operator_profile_title
import org.jetbrains.compose.resources.stringResource

@Composable
fun OperatorProfileContent(
    uiState: OperatorProfileUiState,
    onIntent: (OperatorProfileIntent) -> Unit
) {
    val colors = LocalAppColorScheme.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
    ) {
        PageHeader(
            title = stringResource(Res.string.operator_profile_title),
            onBackClick = { onIntent(OperatorProfileIntent.Back) }
        )

        // The branches are checked in order, so if showFullScreenLoading and showError are both
        // true, only the loader shows.
        when {
            uiState.showFullScreenLoading -> {
                PageLoading(
                    modifier = Modifier.fillMaxSize(),
                    contentDescription = stringResource(Res.string.operator_profile_loading)
                )
            }

            uiState.showError -> {
                RetryWidget(
                    message = stringResource(Res.string.operator_profile_error_hint),
                    onRetry = { onIntent(OperatorProfileIntent.Retry) }
                )
            }

            else -> OperatorProfileBody(uiState)
        }
    }
}

/**
 * A scrollable, centred column of profile values. It takes no intent callback, so nothing in it
 * sends an action.
 */
@Composable
private fun OperatorProfileBody(uiState: OperatorProfileUiState) {
    val colors = LocalAppColorScheme.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // The avatar gets a fixed 96dp size and is then clipped to a circle, so any loaded image
        // shows round. Both avatarUrl and avatarId go to ImageLoader unchanged.
        ImageLoader(
            modifier = Modifier
                .size(96.dp)
                .clip(CircleShape),
            model = uiState.avatarUrl,
            id = uiState.avatarId,
            contentDescription = stringResource(Res.string.cd_operator_avatar)
        )
        // A null first or last name becomes an empty string before formatting. For example, name
        // "Ana" with a null lastName passes "Ana" and "" to operator_full_name.
        Text(
            text = stringResource(Res.string.operator_full_name, uiState.name.orEmpty(), uiState.lastName.orEmpty()),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = colors.textPrimary
        )
        // The role line is a fixed string and does not depend on state.
        Text(
            text = stringResource(Res.string.operator_profile_role),
            style = MaterialTheme.typography.bodySmall,
            color = colors.textSecondary
        )
        // isAvailable is a nullable Boolean, so null counts as offline. The text and the colour
        // both use the same == true test, so they always agree.
        Text(
            text = stringResource(
                if (uiState.isAvailable == true) Res.string.operator_profile_online_hint
                else Res.string.operator_profile_offline_hint
            ),
            style = MaterialTheme.typography.bodyMedium,
            color = if (uiState.isAvailable == true) colors.success else colors.textSecondary
        )

        // lastSeenStatusText decides the wording. When it returns null, the unknown-last-seen
        // string is shown instead, so the row is never empty.
        ProfileField(
            label = stringResource(Res.string.operator_profile_last_seen),
            value = lastSeenStatusText(uiState.lastSeen)
                ?: stringResource(Res.string.operator_profile_last_seen_unknown)
        )
        // The email row is left out when the email is null or blank. For example, "  " draws no
        // row at all.
        uiState.email?.takeIf { it.isNotBlank() }?.let {
            ProfileField(label = stringResource(Res.string.operator_profile_email), value = it)
        }
        // Unlike the email row, the about row is always drawn. It falls back to the placeholder
        // when biography is null or blank.
        ProfileField(
            label = stringResource(Res.string.operator_profile_about),
            value = uiState.biography?.takeIf { it.isNotBlank() }
                ?: stringResource(Res.string.operator_profile_about_placeholder)
        )
    }
}

/**
 * Label above value, full width, with 4dp between them. The label uses the secondary text colour
 * and the value the primary one.
 */
@Composable
private fun ProfileField(label: String, value: String) {
    val colors = LocalAppColorScheme.current
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(text = label, style = MaterialTheme.typography.labelMedium, color = colors.textSecondary)
        Text(text = value, style = MaterialTheme.typography.bodyMedium, color = colors.textPrimary)
    }
}
