/*
 * Holds three fixed icon composables for the PDF viewer header: back, open-with and download. Each
 * is a lambda stored once in the object, so callers pass the same instance rather than building a
 * new lambda on every recomposition. All three draw at 24 dp with the theme's header icon tint and
 * a localized content description. The back icon comes from a bundled drawable, and the other two
 * come from the Material icon set. The tint is read from LocalAppColorScheme when the icon
 * composes, so it follows the theme around the call site.
 */
package com.dorvelin.dorvelin.presentation.feature.pdfviewer

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_back
import ixsalor.composeapp.generated.resources.cd_download
import ixsalor.composeapp.generated.resources.cd_open_with
import ixsalor.composeapp.generated.resources.outline_arrow_back_24
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletonsPdfViewerScreen {
    internal val backIcon: @Composable () -> Unit = @Composable {
        Icon(
            painterResource(Res.drawable.outline_arrow_back_24),
            stringResource(Res.string.cd_back),
            Modifier.size(24.dp),
            LocalAppColorScheme.current.headerIconTint
        )
    }
    internal val openWithIcon: @Composable () -> Unit = @Composable {
        Icon(
            Icons.Default.OpenInNew,
            stringResource(Res.string.cd_open_with),
            Modifier.size(24.dp),
            LocalAppColorScheme.current.headerIconTint
        )
    }
    internal val downloadIcon: @Composable () -> Unit = @Composable {
        Icon(
            Icons.Default.Download,
            stringResource(Res.string.cd_download),
            Modifier.size(24.dp),
            LocalAppColorScheme.current.headerIconTint
        )
    }
}
