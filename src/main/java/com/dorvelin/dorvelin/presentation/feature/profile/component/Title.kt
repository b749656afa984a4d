/*
 * Draws a full-width field heading. When the field is required, the label is preceded by the
 * required-field symbol in the error-border color. The symbol and the label share the titleMedium
 * style and are centered vertically in one row.
 */
package com.dorvelin.dorvelin.presentation.feature.profile.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.field_required_symbol

import org.jetbrains.compose.resources.stringResource

@Composable
fun Title(text: String, required: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp, top = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When required is false, nothing comes before the label, so the row holds just the single
        // Text at the 4.dp start padding.
        if (required) {
            Text(
                text = stringResource(Res.string.field_required_symbol),
                style = MaterialTheme.typography.titleMedium,
                color = LocalAppColorScheme.current.plateErrorBorder
            )

            // The 6.dp gap exists only together with the symbol, so optional titles have no
            // leading space.
            Spacer(Modifier.width(6.dp))
        }

        Text(
            text = text,
            style = MaterialTheme.typography.titleMedium,
            color = LocalAppColorScheme.current.textBody
        )
    }
}
