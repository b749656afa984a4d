package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_search
import ixsalor.composeapp.generated.resources.search_24dp

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * The tint comes from the app scheme rather than the default content colour. The description lets
 * screen readers announce the icon.
 */
private val searchIcon: @Composable (() -> Unit) = {
    Icon(
        painter = painterResource(Res.drawable.search_24dp),
        contentDescription = stringResource(Res.string.cd_search),
        modifier = Modifier.size(24.dp),
        tint = LocalAppColorScheme.current.iconTint,
    )
}
