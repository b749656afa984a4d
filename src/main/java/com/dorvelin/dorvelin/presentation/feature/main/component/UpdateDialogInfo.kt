/*
 * Renders the informational part of an app-update dialog: a version badge, a title and a
 * description, stacked and centered. All values come from an AppUpdateInfo. When its dialog title
 * or text is empty, localized fallback strings are used instead. Colors are read from the app
 * color scheme composition local.
 */
package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.NewReleases
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvelin.dorvelin.domain.feature.appupdate.model.AppUpdateInfo
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.update_dialog_desc
import ixsalor.composeapp.generated.resources.update_dialog_title
import ixsalor.composeapp.generated.resources.update_dialog_version_badge
import org.jetbrains.compose.resources.stringResource

@Composable
fun UpdateDialogInfo(
    info: AppUpdateInfo,
    modifier: Modifier = Modifier,
) {
    val scheme = LocalAppColorScheme.current

    // The caller's modifier is extended with fillMaxWidth, so the column always spans the
    // available width, with 10 dp between the three children.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        VersionBadge(version = info.latestVersion)

        // ifEmpty falls back only on a zero-length string, so a title made of spaces is shown as
        // is.
        Text(
            text = info.dialogTitle.ifEmpty { stringResource(Res.string.update_dialog_title) },
            color = scheme.textTitle,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge.copy(
                fontWeight = FontWeight.Bold
            ),
        )

        Text(
            text = info.dialogText.ifEmpty {
                // The fallback description is formatted with latestVersion, so the version appears
                // both here and in the badge above.
                stringResource(Res.string.update_dialog_desc, info.latestVersion)
            },
            color = scheme.raw.lowText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium.copy(
                lineHeight = 22.sp
            ),
        )
    }
}

@Composable
private fun VersionBadge(version: String) {
    val scheme = LocalAppColorScheme.current
    // RoundedCornerShape(50) rounds each corner by 50 percent of the size, so the badge ends stay
    // fully round whatever its height.
    Row(
        modifier = Modifier
            .background(scheme.raw.primary10, RoundedCornerShape(50))
            .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has a null contentDescription, so accessibility services skip it and rely on
        // the badge text beside it.
        Icon(
            imageVector = Icons.Rounded.NewReleases,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = scheme.raw.primary100
        )
        // The icon and this text share the primary100 color, so the badge reads as one unit over
        // its primary10 background.
        Text(
            text = stringResource(Res.string.update_dialog_version_badge, version),
            color = scheme.raw.primary100,
            style = MaterialTheme.typography.labelMedium.copy(
                fontWeight = FontWeight.SemiBold
            )
        )
    }
}
