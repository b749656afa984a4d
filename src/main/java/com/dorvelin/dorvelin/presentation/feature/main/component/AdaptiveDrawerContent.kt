/*
 * Renders the navigation drawer as one lazy list: a header built from the user fields of
 * MainUiState, then one row per AdaptiveNavigationItem, then a fixed gap and a compact playlist at
 * the end. Each item variant picks its own composable. Tabs and drawer menus share
 * GenericDrawerRow, dividers draw a line, and the wallet entry shows the balance with charge and
 * refresh actions. No navigation happens here; every click is handed to the caller through the
 * callback parameters.
 */
package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.feature.main.AdaptiveNavigationItem
import com.dorvelin.dorvelin.presentation.feature.main.MainUiState
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.theme.color.AppColorScheme
import com.dorvelin.dorvelin.presentation.utils.a11y.a11yDescription
import com.dorvelin.dorvelin.presentation.utils.a11y.cardSemantics

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.a11y_action_go_to
import ixsalor.composeapp.generated.resources.a11y_selected
import ixsalor.composeapp.generated.resources.arrow_left_1

import kotlinx.collections.immutable.ImmutableList

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun AdaptiveDrawerContent(
    modifier: Modifier = Modifier,
    items: ImmutableList<AdaptiveNavigationItem>,
    uiState: MainUiState,
    colorScheme: AppColorScheme,
    currentBottomDestination: Screens?,
    onItemClick: (AdaptiveNavigationItem) -> Unit,
    onProfileClick: () -> Unit,
    onWalletChargeClick: () -> Unit,
    onUpdateBalanceClick: () -> Unit,
) {
    LazyColumn(
        modifier = modifier.background(colorScheme.surface)
    ) {
        // The header and its 16dp gap share one lazy item, so they scroll in and out of view
        // together.
        item {
            DrawerHeader(
                userName = uiState.userFullName,
                userPhone = uiState.userPhone,
                userAvatarUrl = uiState.userAvatarUrl,
                isConnected = uiState.isSocketConnected,
                onProfileClick = onProfileClick
            )
            Spacer(modifier = Modifier.height(16.dp))
        }

        // Keys must be unique within the list, or LazyColumn throws. Tab and divider keys add the
        // index, so a repeated screen or several dividers still differ (a divider at index 5 gets
        // divider_5). Menu keys rely on distinct destination names, and the wallet key allows only
        // one Wallet item. Only Tab rows can appear selected, by matching their screen against
        // currentBottomDestination. DrawerMenu rows are always unselected.
        itemsIndexed(
            items = items,
            key = { index, item ->
                when (item) {
                    is AdaptiveNavigationItem.Tab -> "tab_${item.screen}_${index}"
                    is AdaptiveNavigationItem.DrawerMenu -> "menu_${item.destination.name}"
                    is AdaptiveNavigationItem.Divider -> "divider_${index}"
                    is AdaptiveNavigationItem.Wallet -> "wallet"
                }
            }
        ) { _, navItem ->
            when (navItem) {
                is AdaptiveNavigationItem.Tab -> GenericDrawerRow(
                    title = navItem.title,
                    icon = navItem.icon,
                    isSelected = currentBottomDestination == navItem.screen,
                    colorScheme = colorScheme,
                    onClick = { onItemClick(navItem) }
                )

                is AdaptiveNavigationItem.DrawerMenu -> GenericDrawerRow(
                    title = navItem.destination.title,
                    icon = navItem.destination.icon,
                    isSelected = false,
                    colorScheme = colorScheme,
                    onClick = { onItemClick(navItem) }
                )

                is AdaptiveNavigationItem.Divider -> {
                    // The 12dp vertical padding gives each divider space above and below,
                    // separating the groups of rows.
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = 12.dp),
                        color = colorScheme.raw.grayBorderColor
                    )
                }

                is AdaptiveNavigationItem.Wallet -> WalletRowCompact(
                    colorScheme = colorScheme,
                    balance = uiState.userBalance,
                    onClick = onWalletChargeClick,
                    onUpdateBalanceClick = onUpdateBalanceClick
                )
            }
        }

        // This last item always follows the navigation rows. The 200dp spacer keeps the playlist
        // well below them, so it shows only after scrolling on short screens.
        item {
            Spacer(modifier = Modifier.height(200.dp))
            MusicPlaylistCompact()
        }
    }
}

/**
 * Draws one drawer row: an icon, a title filling the free width and a small trailing arrow.
 * isSelected drives the background, text colour, font weight, both tints and the accessibility
 * text.
 */
@Composable
private fun GenericDrawerRow(
    title: StringResource,
    icon: DrawableResource,
    isSelected: Boolean,
    colorScheme: AppColorScheme,
    onClick: () -> Unit,
) {
    // When selected, primary100 at 10% alpha tints the row lightly behind its content. Otherwise
    // the background stays transparent.
    val background = if (isSelected) colorScheme.raw.primary100.copy(alpha = 0.1f)
    else Color.Transparent

    val textColor =
        if (isSelected) colorScheme.raw.primary100 else colorScheme.textBody

    // Color.Unspecified leaves an unselected icon in its drawable's own colours instead of
    // applying a tint.
    val iconTint =
        if (isSelected) colorScheme.raw.primary100 else Color.Unspecified

    val titleText = stringResource(title)
    val selectedText = stringResource(Res.string.a11y_selected)
    // The description is rebuilt only when the selection or either resolved string changes. An
    // unselected row passes null in place of the selected label.
    val a11yDesc = remember(isSelected, titleText, selectedText) {
        a11yDescription(titleText, if (isSelected) selectedText else null)
    }

    // Modifier order matters here. clickable and cardSemantics come first, so they cover the whole
    // row, and background comes before padding, so the tint also fills the 16dp inset.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                onClickLabel = stringResource(Res.string.a11y_action_go_to),
                onClick = onClick
            )
            .cardSemantics(a11yDesc)
            .background(background)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description. The row's spoken text comes from a11yDesc, applied
        // on the Row.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = iconTint
        )

        Spacer(modifier = Modifier.width(16.dp))

        // weight(1f) lets the title take the leftover width, which pushes the arrow to the far
        // end.
        Text(
            text = titleText,
            modifier = Modifier.weight(1f),
            color = textColor,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Light
        )

        // The arrow uses primary100 when the row is selected and lowText otherwise, matching the
        // title's highlight.
        Icon(
            painter = painterResource(Res.drawable.arrow_left_1),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = if (isSelected) colorScheme.raw.primary100 else colorScheme.raw.lowText
        )
    }
}
