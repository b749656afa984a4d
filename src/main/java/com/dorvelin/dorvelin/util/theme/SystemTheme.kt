/*
 * Re-exposes Compose Foundation's system dark-theme check under this package.
 */
package com.dorvelin.dorvelin.util.theme

import androidx.compose.runtime.Composable

@Composable
fun isSystemInDarkTheme(): Boolean = androidx.compose.foundation.isSystemInDarkTheme()
