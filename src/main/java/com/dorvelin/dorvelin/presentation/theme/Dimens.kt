package com.dorvelin.dorvelin.presentation.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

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
