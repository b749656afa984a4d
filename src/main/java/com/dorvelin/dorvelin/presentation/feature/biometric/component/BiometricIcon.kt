/*
 * Draws a 100 dp circular, tappable badge with a face or fingerprint icon, whose background and
 * tint animate over 300 ms toward colors picked from the BiometricState. While the state is
 * Loading, a progress ring fills the circle behind the icon. Taps reach onClick only in the Idle
 * and Error states. All colors are read from LocalAppColorScheme during composition.
 */
package com.dorvelin.dorvelin.presentation.feature.biometric.component

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Face
import androidx.compose.material.icons.rounded.Fingerprint
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

@Composable
fun BiometricIcon(
    state: BiometricState,
    isFaceId: Boolean,
    onClick: () -> Unit
) {
    // isFaceId only chooses the glyph, while state alone drives the colors, the ring and whether
    // the badge is clickable.
    val icon = if (isFaceId) Icons.Rounded.Face else Icons.Rounded.Fingerprint

    // Success and Error get their own container colors, but Idle and Loading share surfaceVariant
    // through else, so moving between those two animates nothing.
    val backgroundColor by animateColorAsState(
        targetValue = when (state) {
            BiometricState.Success -> LocalAppColorScheme.current.successContainer
            BiometricState.Error -> LocalAppColorScheme.current.biometricErrorBackground
            else -> LocalAppColorScheme.current.surfaceVariant
        },
        animationSpec = tween(300)
    )

    val iconColor by animateColorAsState(
        targetValue = when (state) {
            BiometricState.Success -> LocalAppColorScheme.current.raw.primary100
            BiometricState.Error -> LocalAppColorScheme.current.error
            else -> LocalAppColorScheme.current.onSurfaceVariant
        },
        animationSpec = tween(300)
    )

    // clip comes before background and clickable, so both the fill and the touch area are limited
    // to the circle.
    Box(
        modifier = Modifier
            .size(100.dp)
            .clip(CircleShape)
            .background(backgroundColor)
            .clickable(
                enabled = state != BiometricState.Loading && state != BiometricState.Success,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // The ring is emitted before the Icon, so the icon draws on top of it, and fillMaxSize
        // makes the ring span the whole 100 dp box.
        if (state == BiometricState.Loading) {
            CircularProgressIndicator(
                modifier = Modifier.fillMaxSize(),
                color = LocalAppColorScheme.current.raw.primary100,
                strokeWidth = 3.dp
            )
        }

        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            tint = iconColor
        )
    }
}
