/*
 * Renders a full-size placeholder: a column centered both ways that stacks an optional tinted
 * icon, a bold centered title, an optional dimmer description and an optional caller-supplied
 * action, each optional part shown only when its argument is non-null.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

@Composable
fun EmptyState(
    title: String,
    description: String? = null,
    icon: DrawableResource? = null,
    action: (@Composable () -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    val colorScheme = LocalAppColorScheme.current
    // The caller's modifier comes first, then fillMaxSize and 32 dp padding are appended, so the
    // content fills the space offered and sits inset from every edge.
    Column(
        modifier = modifier.fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (icon != null) {
            // With contentDescription null the icon is treated as decorative; the bottom padding
            // sits inside the 120 dp size, so the image draws in a 120 by 96 dp area.
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(120.dp)
                    .padding(bottom = 24.dp),
                tint = colorScheme.primary40
            )
        }
        Text(
            text = title,
            color = colorScheme.textBody,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        if (description != null) {
            // Each spacer is emitted together with the part below it, so no gap is left when that
            // part is absent.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = description,
                color = colorScheme.raw.lowText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        if (action != null) {
            Spacer(modifier = Modifier.height(24.dp))
            action()
        }
    }
}
