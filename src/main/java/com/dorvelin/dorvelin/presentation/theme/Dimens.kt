package com.dorvelin.dorvelin.presentation.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Spacing steps from small to extra large, then text sizes from extra small to extra large.
 */
@Immutable
data class AppDimens(
    val spacingSmall: Dp,
    val spacingMedium: Dp,
    val spacingLarge: Dp,
    val spacingExtraLarge: Dp,
    val textExtraSmall: TextUnit,
    val textSmall: TextUnit,
    val textMedium: TextUnit,
    val textLarge: TextUnit,
    val textExtraLarge: TextUnit,
)

/**
 * Without a provider, reads fall back to DefaultAppDimens.
 */
val LocalAppDimens: ProvidableCompositionLocal<AppDimens> = staticCompositionLocalOf { DefaultAppDimens }

/**
 * Arguments are positional, so reordering AppDimens parameters silently shifts these values.
 */
val DefaultAppDimens = AppDimens(
    8.dp,
    12.dp,
    16.dp,
    24.dp,
    12.sp,
    14.sp,
    16.sp,
    20.sp,
    24.sp,
)

/**
 * Shorthand for the spacing steps of DefaultAppDimens.
 */
object Spacing {
    val sm: Dp get() = DefaultAppDimens.spacingSmall
    val xl: Dp get() = DefaultAppDimens.spacingExtraLarge
}
