/*
 * Draws the biometric check screen from a BiometricState: the logo, a tappable biometric icon, a
 * title, and a status message and colour chosen per state. A retry button appears only in the
 * Error state. Both the icon tap and the retry button end in the caller's onAuthenticate. The icon
 * handler logs its own click, while the button's handler comes from rememberTrackedClick with a
 * different target id. The composable keeps no state, so the caller must pass a new state to move
 * the screen between waiting, success and failure.
 */
package com.dorvelin.dorvelin.presentation.feature.biometric.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.presentation.component.CafeButton
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.rememberAnalytics
import com.dorvelin.dorvelin.presentation.utils.analytics.rememberTrackedClick
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.biometric_check_screen_button_retry
import ixsalor.composeapp.generated.resources.biometric_check_screen_title
import ixsalor.composeapp.generated.resources.biometric_status_failure
import ixsalor.composeapp.generated.resources.biometric_status_success
import ixsalor.composeapp.generated.resources.biometric_status_waiting
import ixsalor.composeapp.generated.resources.logo
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun BiometricContent(
    screenName: String,
    state: BiometricState,
    isFaceId: Boolean,
    onAuthenticate: () -> Unit
) {
    val analytics = rememberAnalytics()
    // Wraps onAuthenticate under the target id "btn_biometric_retry". Only the retry button uses
    // this handler; the icon builds its own handler further down.
    val onAuthenticateClick = rememberTrackedClick(
        screenName = screenName,
        targetId = "btn_biometric_retry",
        onClick = onAuthenticate
    )

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = LocalAppColorScheme.current.background
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // padding on a Spacer applies to all four sides, so this adds 80dp of vertical space
            // above the logo, not 40dp.
            Spacer(modifier = Modifier.padding(40.dp))
            Image(
                painter = painterResource(Res.drawable.logo),
                contentDescription = null,
                modifier = Modifier.size(80.dp),
                colorFilter = ColorFilter.tint(LocalAppColorScheme.current.raw.primary100)
            )
            Spacer(modifier = Modifier.height(48.dp))
            // The keys include state so the lambda is rebuilt on every state change. Without it,
            // the remembered closure would keep testing the state it first captured.
            val onIconAction = remember(state, analytics, screenName, onAuthenticate) {
                {
                    // Taps during Loading or Success do nothing, so the icon cannot start a second
                    // authentication while one is running or after it has succeeded. Idle and
                    // Error both start it.
                    if (state == BiometricState.Error || state == BiometricState.Idle) {
                        analytics.logClick(screenName = screenName, targetId = "btn_biometric_icon")
                        onAuthenticate()
                    }
                }
            }
            BiometricIcon(
                state = state,
                isFaceId = isFaceId,
                onClick = onIconAction
            )

            Spacer(modifier = Modifier.height(32.dp))
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(Res.string.biometric_check_screen_title),
                    style = MaterialTheme.typography.titleLarge.copy(
                        fontWeight = FontWeight.Bold,
                        fontSize = 24.sp
                    ),
                    color = LocalAppColorScheme.current.onBackground
                )
                // Loading and Idle share the waiting text. The when has no else branch, so a new
                // BiometricState value will not compile until it gets its own message here.
                val statusMessage = when (state) {
                    BiometricState.Loading, BiometricState.Idle -> stringResource(Res.string.biometric_status_waiting)
                    BiometricState.Success -> stringResource(Res.string.biometric_status_success)
                    BiometricState.Error -> stringResource(Res.string.biometric_status_failure)
                }
                // Only Success and Error get their own colours. Loading, Idle and any state added
                // later fall through to onSurfaceVariant.
                val statusColor =
                    when (state) {
                        BiometricState.Success -> LocalAppColorScheme.current.raw.primary100
                        BiometricState.Error -> LocalAppColorScheme.current.error
                        else -> LocalAppColorScheme.current.onSurfaceVariant
                    }
                Text(
                    text = statusMessage,
                    style = MaterialTheme.typography.bodyMedium,
                    color = statusColor,
                    textAlign = TextAlign.Center
                )
            }
            // The weighted spacer takes all leftover height and pushes the retry area to the
            // bottom. Because it uses up the free space, Arrangement.Center no longer centres the
            // content above it.
            Spacer(modifier = Modifier.weight(1f))
            // The retry button animates in and out and exists only while the state is Error; in
            // every other state the bottom area stays empty.
            AnimatedVisibility(visible = state == BiometricState.Error) {
                CafeButton(
                    text = stringResource(Res.string.biometric_check_screen_button_retry),
                    onClick = onAuthenticateClick,
                    modifier = Modifier.fillMaxWidth()
                )
            }

            // Keeps a 16dp gap at the bottom, whether the button is visible or not.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
