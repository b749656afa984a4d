/*
 * Draws the header row shown above a file-upload form field, built only from the field's label and
 * required flag. A bold label, followed by a required marker only when the field demands it, sits
 * on the left with a decorative curved arrow after it. A help icon and its caption are pushed to
 * the far right. Colours come from the app's LocalAppColorScheme and text and images from
 * generated resources. The composable holds no state and takes no callbacks, so nothing in this
 * header reacts to taps.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component.fileupload

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.services.model.ServiceFormField
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_help
import ixsalor.composeapp.generated.resources.curve_arrow_icon
import ixsalor.composeapp.generated.resources.field_required_symbol

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Stateless, so it recomposes only when the field passed in, the theme or the resources change.
 */
@Composable
fun FileUploadHeader(
    field: ServiceFormField,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Label on the left
        Row(
            verticalAlignment = Alignment.Top
        ) {
            // A null label becomes an empty string, so the required marker and arrow still lay out
            // in the same place.
            Text(
                text = field.label ?: "",
                color = LocalAppColorScheme.current.uploadBackground,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
            )
            // isRequired is a nullable Boolean here, so both false and null hide the marker.
            if (field.isRequired == true) {
                Text(
                    text = stringResource(Res.string.field_required_symbol),
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = LocalAppColorScheme.current.uploadError,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }

        // Curved arrow after the label
        Image(
            painter = painterResource(Res.drawable.curve_arrow_icon),
            contentDescription = null,
            modifier = Modifier.width(60.dp),
            contentScale = ContentScale.Fit
        )

        // A weighted spacer takes all width the other children leave over. The row fills the full
        // width minus 8dp of padding on each side, so the help group ends up against the right
        // edge.
        Spacer(Modifier.weight(1f))

        // Help icon on the right
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 15dp rounded badge centres the 10dp icon, leaving 2.5dp of background showing on
            // each side.
            Box(
                modifier = Modifier
                    .size(15.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(LocalAppColorScheme.current.fileUploadProgressBackground),
                contentAlignment = Alignment.Center
            ) {
                // The icon and the caption below read the same cd_help string.
                Icon(
                    imageVector = Icons.Default.Info,
                    contentDescription = stringResource(Res.string.cd_help),
                    modifier = Modifier.size(10.dp),
                    tint = LocalAppColorScheme.current.onSurfaceVariant
                )
            }
            // A 4dp gap separates the badge from its caption.
            Spacer(Modifier.width(4.dp))
            Text(
                text = stringResource(Res.string.cd_help),
                style = MaterialTheme.typography.labelSmall.copy(
                    color = LocalAppColorScheme.current.onSurfaceVariant
                )
            )
        }
    }
}
