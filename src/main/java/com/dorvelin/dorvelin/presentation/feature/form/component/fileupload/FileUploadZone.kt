/*
 * Draws a full-width, 100dp-tall tappable box with a dashed rounded border, a plus icon and
 * optional placeholder text below it. Tapping the box calls onClick. The only thing read from the
 * field is its placeholder, which sets both the caption and the icon's accessibility label.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component.fileupload

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource

import com.dorvelin.dorvelin.domain.feature.services.model.ServiceFormField
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_add_file

@Composable
fun FileUploadZone(
    field: ServiceFormField,
    onClick: () -> Unit
) {
    // Colors are read here in composable scope so the draw lambda below can capture them, since it
    // cannot read composition locals itself.
    val borderColor = LocalAppColorScheme.current.textPrimary
    val iconColor = LocalAppColorScheme.current.fileUploadText
    val placeholderColor = LocalAppColorScheme.current.textPlaceholderInput
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .clip(RoundedCornerShape(16.dp))
            // Dashed rounded border drawn behind the content
            .drawWithCache {
                // The stroke is built in the cache block and reused across draws. The dash pattern
                // is 15px drawn then 15px gap, starting at phase 0.
                val stroke = Stroke(
                    width = 1.dp.toPx(),
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(15f, 15f), 0f)
                )
                onDrawBehind {
                    // The stroke is centered on the box edge, so the clip above trims its outer
                    // half. The 16dp corner radius matches the clip shape so the dashes follow the
                    // clipped corners.
                    drawRoundRect(
                        color = borderColor,
                        style = stroke,
                        cornerRadius = CornerRadius(16.dp.toPx())
                    )
                }
            }
            .clickable(role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = if (field.placeholder.isNullOrEmpty()) stringResource(Res.string.cd_add_file) else null,
                modifier = Modifier.size(28.dp),
                tint = iconColor
            )

            // A null or empty placeholder leaves only the centered icon, with no spacer.
            if (!field.placeholder.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(3.dp))
                Text(
                    text = field.placeholder ?: "",
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = placeholderColor
                    )
                )
            }
        }
    }
}
