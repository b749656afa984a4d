/*
 * Draws a transparent three-tab row whose labels come from string resources in a fixed order.
 * Selection is fully controlled by the caller. The row shows selectedTab, and a tap only reports
 * the tapped index through onTabSelected.
 */
package com.dorvelin.dorvelin.presentation.feature.conversations.component

import androidx.compose.material3.PrimaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.tab_all_orders
import ixsalor.composeapp.generated.resources.tab_closed_orders
import ixsalor.composeapp.generated.resources.tab_open_orders
import org.jetbrains.compose.resources.stringResource

/**
 * Status tabs of the orders list. The order must match the filters in ConversationsContent:
 * 0 all, 1 open, 2 closed.
 */
@Composable
fun Tabs(
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
) {
    // The list index is the contract with the caller, so reordering these entries changes which
    // filter each index selects.
    val titles = listOf(
        stringResource(Res.string.tab_all_orders),
        stringResource(Res.string.tab_open_orders),
        stringResource(Res.string.tab_closed_orders),
    )
    val tint = LocalAppColorScheme.current.headerIconTint
    // The index is clamped because PrimaryTabRow and tabIndicatorOffset need a valid position. For
    // example, 5 becomes 2 and -1 becomes 0.
    PrimaryTabRow(
        selectedTabIndex = selectedTab.coerceIn(0, titles.lastIndex),
        containerColor = Color.Transparent,
        contentColor = tint,
        indicator = {
            TabRowDefaults.PrimaryIndicator(
                modifier = Modifier.tabIndicatorOffset(selectedTab.coerceIn(0, titles.lastIndex)),
                color = tint,
            )
        },
        divider = {},
    ) {
        // Each tab is marked selected and drawn bold by comparing its index to selectedTab.
        titles.forEachIndexed { index, title ->
            Tab(
                selected = index == selectedTab,
                onClick = { onTabSelected(index) },
                text = {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.labelLarge,
                        fontWeight = if (index == selectedTab) FontWeight.Bold else FontWeight.Normal,
                    )
                },
            )
        }
    }
}
