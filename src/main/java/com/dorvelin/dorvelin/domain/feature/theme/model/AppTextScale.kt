/*
 * Four text size steps, each holding a multiplier where MEDIUM is 1.0.
 */
package com.dorvelin.dorvelin.domain.feature.theme.model

enum class AppTextScale(val value: Float) {
    SMALL(0.85f),
    MEDIUM(1.0f),
    LARGE(1.15f),
    EXTRA_LARGE(1.3f)
}
