/*
 * Shows a form error message as text inside a full-width card colored with the app's form error
 * container color, and marks the text with an assertive live region.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.a11y.assertiveLiveRegion

@Composable
public fun FormErrorCard(
    errorMessage: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first and fillMaxWidth is chained after it, so modifiers passed
    // in still apply while the card spans the available width.
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = LocalAppColorScheme.current.formErrorContainer),
    ) {
        // The live region modifier is on the Text, so the message itself is the node it marks. The
        // 16 dp padding keeps the text off the card's edges.
        Text(
            text = errorMessage,
            style = MaterialTheme.typography.bodyMedium,
            color = LocalAppColorScheme.current.error,
            modifier = Modifier
                .padding(16.dp)
                .assertiveLiveRegion(),
        )
    }
}
