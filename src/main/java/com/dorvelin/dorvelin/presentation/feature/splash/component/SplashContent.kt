/*
 * Draws a full-screen splash from a SplashUiState. Behind everything sits a scaled ptrn image.
 * Over it are a centred logo block with an optional branch line, and a bottom column with an
 * optional VPN warning, an animated loading-or-retry area and a version line. The function keeps
 * no state of its own: every branch reads uiState, and the retry button only calls the caller's
 * onRetry, so any reload and the mode change after it must come from outside.
 */
package com.dorvelin.dorvelin.presentation.feature.splash.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.config.FlavorConfig
import com.dorvelin.dorvelin.presentation.component.LoadingDots
import com.dorvelin.dorvelin.presentation.feature.splash.SplashScreenMode
import com.dorvelin.dorvelin.presentation.feature.splash.SplashUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.util.AppVersionProvider

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.app_name
import ixsalor.composeapp.generated.resources.logo
import ixsalor.composeapp.generated.resources.ptrn
import ixsalor.composeapp.generated.resources.splash_branch_prefix
import ixsalor.composeapp.generated.resources.splash_connection_error
import ixsalor.composeapp.generated.resources.splash_version_prefix
import ixsalor.composeapp.generated.resources.splash_vpn_warning
import ixsalor.composeapp.generated.resources.version_separator

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Stateless: what changes on screen changes only when the caller passes a new uiState.
 */
@Composable
fun SplashContent(
    uiState: SplashUiState,
    onRetry: () -> Unit
) {
    // Box draws its children in declaration order, so the ptrn image comes first and sits behind
    // both columns.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = LocalAppColorScheme.current.splashBackground),
        contentAlignment = Alignment.Center,
    ) {
        // scale enlarges only the drawing, not the measured size, so the image is drawn 30% larger
        // around its centre and can spill past the screen edges.
        Image(
            painter = painterResource(Res.drawable.ptrn),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .scale(1.3f)
        )

        // The 0.7 scale shrinks the drawn block while layout still reserves its unscaled size.
        // Nested scales multiply, so the app_name image below shows at 0.7 × 0.5 = 0.35 of its
        // natural size.
        Column(
            modifier = Modifier.align(alignment = Alignment.Center).scale(0.7f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(Res.drawable.logo),
                contentDescription = null,
            )

            Image(
                painter = painterResource(Res.drawable.app_name),
                contentDescription = null,
                modifier = Modifier.scale(0.5f)
            )

            // isNullOrBlank rejects both null and whitespace-only names, so the spacer and the
            // branch text appear together or not at all.
            if (!uiState.cityName.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = stringResource(
                        resource = Res.string.splash_branch_prefix,
                        uiState.cityName ?: ""
                    ),
                    color = LocalAppColorScheme.current.textInverse,
                    fontSize = 24.sp,
                    textAlign = TextAlign.Center
                )
            }
        }

        // Pinned to the bottom centre. spacedBy(16.dp) adds 16dp between every pair of children on
        // top of the fixed spacers. With the warning shown, the gap from warning to the animated
        // area is 16 + 8 + 16 = 40dp. Without it, the 8dp spacer is first, giving 8 + 16 = 24dp
        // above the animated area.
        Column(
            modifier = Modifier
                .align(alignment = Alignment.BottomCenter)
                .padding(start = 24.dp, end = 24.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (uiState.showVpnWarning) {
                Text(
                    text = stringResource(resource = Res.string.splash_vpn_warning),
                    color = LocalAppColorScheme.current.textInverse,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
            }

            Spacer(modifier = Modifier.height(8.dp))

            // Runs a transition only when uiState.mode changes. contentKey = { it } treats each
            // mode as separate content, and togetherWith fades and scales the old mode out while
            // the new one fades and scales in.
            AnimatedContent(
                targetState = uiState.mode,
                transitionSpec = {
                    (fadeIn() + scaleIn()).togetherWith(fadeOut() + scaleOut())
                },
                label = "SplashStateTransition",
                contentKey = { it }
            ) { mode ->
                when (mode) {
                    SplashScreenMode.Loading -> {
                        LoadingDots()
                    }
                    SplashScreenMode.Retry -> {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(resource = Res.string.splash_connection_error),
                                color = LocalAppColorScheme.current.textInverse,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center
                            )

                            // The colours are reversed from the surrounding text: the fill uses
                            // textInverse and the label uses splashBackground, so the button
                            // stands out against the splash background.
                            Button(
                                onClick = onRetry,
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = LocalAppColorScheme.current.textInverse,
                                    contentColor = LocalAppColorScheme.current.splashBackground
                                ),
                                content = ComposableSingletons.retryButtonContent
                            )
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // The three resolved strings are joined with plain concatenation and nothing added
            // between them, so any spacing around the version number and flavor title has to come
            // from the separator resource itself.
            Text(
                text = stringResource(
                    resource = Res.string.splash_version_prefix,
                    AppVersionProvider.getVersionNumber()
                ) + stringResource(Res.string.version_separator) + stringResource(FlavorConfig.currentFlavor.title),
                color = LocalAppColorScheme.current.splashTextPrimary,
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
