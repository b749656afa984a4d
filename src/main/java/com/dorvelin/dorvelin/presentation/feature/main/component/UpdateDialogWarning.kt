/*
 * Draws a one-row mandatory-update notice (a warning icon beside a resource string) only when
 * isForced is true, and otherwise emits nothing. Its colors come from LocalAppColorScheme, so the
 * banner follows whatever scheme the surrounding composition provides.
 */
package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.update_dialog_mandatory

import org.jetbrains.compose.resources.stringResource

/**
 * A rounded warning banner shown inside the update dialog when the update
 * is mandatory. Tinted with the update-error container roles to stand out.
 */
@Composable
internal fun UpdateDialogWarning(
    isForced: Boolean,
    modifier: Modifier = Modifier,
) {
    // Returning before any layout call means a non-forced dialog gets no row, background, padding
    // or spacing at all, so callers can pass the flag without their own check.
    if (!isForced) return

    val colors = LocalAppColorScheme.current

    // The caller's modifier is applied first, then background before padding, so the 12.dp rounded
    // fill reaches the row's edges and the 12/10 dp padding sits inside it.
    Row(
        modifier
            .fillMaxWidth()
            .background(
                color = colors.updateDialogErrorContainer,
                shape = RoundedCornerShape(12.dp)
            )
            .padding(
                horizontal = 12.dp,
                vertical = 10.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription keeps the icon out of accessibility services, and the Text
        // beside it carries the message.
        Icon(
            imageVector = Icons.Rounded.Warning,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = colors.error
        )

        Text(
            text = stringResource(Res.string.update_dialog_mandatory),
            color = colors.error,
            style = MaterialTheme.typography.labelMedium.copy(
                fontWeight = FontWeight.Medium, lineHeight = 18.sp
            )
        )
    }
}
