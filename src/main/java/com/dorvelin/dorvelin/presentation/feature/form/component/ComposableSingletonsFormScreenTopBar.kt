/*
 * Supplies one shared composable lambda that draws an auto-mirrored back arrow at 24 dp. It
 * carries a localized content description for screen readers and is ready to be passed as a top
 * bar's navigation icon.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_back
import org.jetbrains.compose.resources.stringResource

/**
 * The tint is read from LocalAppColorScheme.current when the lambda is composed, so the icon
 * follows whichever scheme is provided where it is shown. The auto-mirrored arrow also flips in
 * right-to-left layouts.
 */
internal object ComposableSingletonsFormScreenTopBarKt {
    // Back navigation icon of the form screen top bar
    internal val lambda55187556: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(Res.string.cd_back),
            modifier = Modifier.size(24.dp),
            tint = LocalAppColorScheme.current.headerIconTint,
        )
    }
}
