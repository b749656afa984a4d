/*
 * Three appearance choices read and written through the theme repository.
 */
package com.dorvelin.dorvelin.domain.feature.theme.model

enum class ThemeMode {
    LIGHT,
    DARK,
    SYSTEM
}
