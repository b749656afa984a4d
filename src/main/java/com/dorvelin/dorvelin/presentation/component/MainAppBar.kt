package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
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

/**
 * Top bar of the main tabs: the menu button, the title and the actions on one row, and the search
 * field below. Stateless: the caller owns searchText and gets each edit through onSearchChange.
 */
@Composable
fun MainAppBar(
    title: @Composable () -> Unit,
    onDrawerClick: () -> Unit,
    searchText: String,
    onSearchChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = MainAppBarActions,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalAppColorScheme.current.surface)
            .statusBarsPadding()
            .padding(horizontal = 8.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onDrawerClick, content = MenuNavigationIcon)
            Box(modifier = Modifier.weight(1f)) { title() }
            actions()
        }
        CafeSearchField(
            value = searchText,
            onValueChange = onSearchChange,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
        )
    }
}
