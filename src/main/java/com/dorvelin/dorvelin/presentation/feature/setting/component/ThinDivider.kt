/*
 * Draws a hairline horizontal divider, 0.08 dp thick, coloured with the divider entry of the
 * current app colour scheme.
 */
package com.dorvelin.dorvelin.presentation.feature.setting.component

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

@Composable
fun ThinDivider() {
    HorizontalDivider(thickness = 0.08.dp, color = LocalAppColorScheme.current.divider)
}
