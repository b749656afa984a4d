/*
 * Wraps the standard content-size and lazy-item animations so they apply only when
 * LocalAnimationsEnabled is true, returning the modifier unchanged otherwise.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorvelin.dorvelin.presentation.theme.LocalAnimationsEnabled

@Composable
fun Modifier.animateContentSizeIfEnabled(): Modifier {
    val animationsEnabled = LocalAnimationsEnabled.current
    return if (animationsEnabled) {
        this.animateContentSize()
    } else {
        this
    }
}

@Composable
fun Modifier.animateItemIfEnabled(scope: LazyItemScope): Modifier {
    val animationsEnabled = LocalAnimationsEnabled.current
    // animateItem is a member extension of the item scope, so with(scope) brings it into reach,
    // and the labelled this keeps the caller's modifier as the receiver instead of the scope.
    return with(scope) {
        if (animationsEnabled) {
            this@animateItemIfEnabled.animateItem()
        } else {
            this@animateItemIfEnabled
        }
    }
}

@Composable
fun Modifier.animateItemIfEnabled(scope: LazyGridItemScope): Modifier {
    val animationsEnabled = LocalAnimationsEnabled.current
    return with(scope) {
        if (animationsEnabled) {
            this@animateItemIfEnabled.animateItem()
        } else {
            this@animateItemIfEnabled
        }
    }
}
