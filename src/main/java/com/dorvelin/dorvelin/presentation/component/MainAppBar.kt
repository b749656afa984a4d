package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_back
import ixsalor.composeapp.generated.resources.cd_open_menu
import ixsalor.composeapp.generated.resources.cd_search
import ixsalor.composeapp.generated.resources.menu_24dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/** Empty actions slot for the main app bar. */
val MainAppBarActions: @Composable RowScope.() -> Unit = {}

/** Back-arrow navigation icon (tinted to the header icon color). */
val BackNavigationIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(Res.string.cd_back),
        modifier = Modifier.size(24.dp),
        tint = LocalAppColorScheme.current.headerIconTint,
    )
}

/** Hamburger navigation icon for opening the menu. */
val MenuNavigationIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Res.drawable.menu_24dp),
        contentDescription = stringResource(Res.string.cd_open_menu),
        modifier = Modifier.size(24.dp),
        tint = LocalAppColorScheme.current.headerIconTint,
    )
}

/** Search icon (tinted to the header icon color). */
val SearchIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Search,
        contentDescription = stringResource(Res.string.cd_search),
        modifier = Modifier.size(24.dp),
        tint = LocalAppColorScheme.current.headerIconTint,
    )
}
