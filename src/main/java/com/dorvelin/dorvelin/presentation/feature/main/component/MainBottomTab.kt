/*
 * Draws one item of a bottom navigation bar, with a localized label, an icon and an optional count
 * badge. The single isSelected flag drives every animated value: icon scale, icon and label
 * colors, and label font size. One interaction source is shared between the navigation item and
 * the icon's press modifier, so presses on the whole item reach the icon.
 */
package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.presentation.component.scaleOnPress
import com.dorvelin.dorvelin.presentation.theme.LocalTextScale
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Being a RowScope extension, it can only be called inside a Row such as a navigation bar, and
 * each tab shares that row's width.
 */
@Composable
fun RowScope.MainBottomTab(
    modifier: Modifier,
    string: StringResource,
    icon: DrawableResource,
    isSelected: Boolean,
    badgeCount: Int = 0,
    onClick: () -> Unit,
) {
    val colorScheme = LocalAppColorScheme.current
    // Remembered so that the same instance survives recomposition and keeps tracking an ongoing
    // press.
    val interactionSource = remember { MutableInteractionSource() }

    // A damping ratio of 0.5 is underdamped, so moving from 0.9 to 1.0 overshoots slightly past
    // 1.0 before settling, giving a bounce on selection.
    val iconScale by animateFloatAsState(
        targetValue = if (isSelected) 1.0f else 0.9f,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f),
        label = "bottomBarIconScale",
    )

    // The icon and label colors use separate animations with the same targets, so they stay in
    // step but can be tuned independently.
    val iconColor by animateColorAsState(
        targetValue = if (isSelected) colorScheme.raw.primary100 else colorScheme.raw.lowText,
        label = "bottomBarIconTint",
    )

    val labelColor by animateColorAsState(
        targetValue = if (isSelected) colorScheme.raw.primary100 else colorScheme.raw.lowText,
        label = "bottomBarLabelColor",
    )

    // Animated as a plain Float and turned into sp later, because the result is also multiplied by
    // the text scale.
    val labelFontSize by animateFloatAsState(
        targetValue = if (isSelected) 13f else 12f,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f),
        label = "bottomBarLabelSize",
    )

    // Both font sizes below are multiplied by this value; with a scale of 1.2, a selected label
    // becomes 13 × 1.2 = 15.6sp.
    val scale = LocalTextScale.current

    // The explicit tint and label color override the colors object for icon and text, so from that
    // object only the indicator, at 15% primary, visibly applies.
    NavigationBarItem(
        modifier = modifier.fillMaxWidth(),
        interactionSource = interactionSource,
        selected = isSelected,
        onClick = onClick,
        icon = {
            BadgedBox(
                badge = {
                    if (badgeCount > 0) {
                        // Only a positive count draws a badge; zero or a negative value leaves the
                        // badge slot empty.
                        Badge(
                            containerColor = colorScheme.raw.error100,
                            contentColor = colorScheme.white
                        ) {
                            // The count is shown unbounded, so 120 renders as "120", and this
                            // explicit color overrides the Badge contentColor.
                            Text(
                                text = badgeCount.toString(),
                                color = colorScheme.supportBannerBadgeText,
                                fontSize = 12.sp * scale,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            ) {
                // The same string resource serves as the icon's accessibility description and as
                // the visible label.
                Icon(
                    painter = painterResource(icon),
                    contentDescription = stringResource(string),
                    modifier = Modifier
                        .size(20.dp)
                        .graphicsLayer {
                            // Scaling in the graphics layer changes only drawing, so the icon
                            // keeps its 20dp layout size and neighbouring tabs never shift.
                            scaleX = iconScale
                            scaleY = iconScale
                        }
                        .scaleOnPress(interactionSource),
                    tint = iconColor,
                )
            }
        },
        label = {
            Text(
                text = stringResource(string),
                color = labelColor,
                fontSize = labelFontSize.sp * scale,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        },
        alwaysShowLabel = true,
        colors = NavigationBarItemDefaults.colors(
            selectedIconColor = colorScheme.raw.primary100,
            selectedTextColor = colorScheme.raw.primary100,
            indicatorColor = colorScheme.raw.primary100.copy(alpha = 0.15f),
            unselectedIconColor = colorScheme.raw.lowText,
            unselectedTextColor = colorScheme.raw.lowText,
        ),
    )
}
