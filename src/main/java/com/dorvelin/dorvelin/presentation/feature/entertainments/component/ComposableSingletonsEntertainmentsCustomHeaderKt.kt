/*
 * Draws a 24 dp menu icon as a composable lambda: it loads the painter and content description
 * from the generated resources and tints the icon with headerIconTint from LocalAppColorScheme.
 * Because the lambda is held in an object property, every reference shares the same instance.
 */
package com.dorvelin.dorvelin.presentation.feature.entertainments.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_open_menu
import ixsalor.composeapp.generated.resources.menu_24dp

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsEntertainmentsCustomHeaderKt {
    // Menu icon shown in the entertainments header
    internal val lambda1256752960: @Composable () -> Unit = {
        val painter = painterResource(Res.drawable.menu_24dp)
        val s = stringResource(Res.string.cd_open_menu)
        val headerIconTint = LocalAppColorScheme.current.headerIconTint
        Icon(
            painter = painter,
            contentDescription = s,
            modifier = Modifier.size(24.dp),
            tint = headerIconTint
        )
    }
}
