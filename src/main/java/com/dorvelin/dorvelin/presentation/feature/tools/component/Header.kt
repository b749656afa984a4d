/*
 * Draws the tools screen header. A column filled with the app scheme's primary100 colour holds one
 * padded row. That row has a button that calls onOpenDrawer and the localized tools title, with
 * the two centred vertically.
 */
package com.dorvelin.dorvelin.presentation.feature.tools.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.tools

import org.jetbrains.compose.resources.stringResource

@Composable
fun Header(
    onOpenDrawer: () -> Unit = {}
) {
    // The background is applied before the padding, so the colour also fills the 32dp top strip.
    // fillMaxSize lets the parent's constraints decide the header's final size.
    Column(
        modifier = Modifier
            .background(color = LocalAppColorScheme.current.raw.primary100)
            .fillMaxSize()
            .padding(top = 32.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // onOpenDrawer defaults to a no-op, so a caller that passes nothing still gets the
            // button slot, but tapping it has no effect.
            IconButton(
                onClick = onOpenDrawer
            ) {

            }
            // The title takes its colour from headerIconTint instead of a text colour, matching
            // the header's icon tint. The string is resolved per locale through compose resources.
            Text(
                text = stringResource(resource = Res.string.tools),
                color = LocalAppColorScheme.current.headerIconTint,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
