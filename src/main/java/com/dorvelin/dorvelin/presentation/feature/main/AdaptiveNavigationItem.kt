/*
 * Models adaptive navigation entries as a closed set: tabs tied to a screen with their own label
 * and icon, drawer entries wrapping a DrawerDestination, and data-less Wallet and Divider markers.
 */
package com.dorvelin.dorvelin.presentation.feature.main

import com.dorvelin.dorvelin.presentation.navigation.Screens

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource

sealed class AdaptiveNavigationItem {
    data class Tab(
        val screen: Screens,
        val title: StringResource,
        val icon: DrawableResource
    ) : AdaptiveNavigationItem()

    data class DrawerMenu(
        val destination: DrawerDestination
    ) : AdaptiveNavigationItem()

    data object Wallet : AdaptiveNavigationItem()

    data object Divider : AdaptiveNavigationItem()
}
