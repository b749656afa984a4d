package com.dorvelin.dorvelin.presentation.feature.support.conversations.component

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$SupportContentKt` {
    /**
     * One shared lambda instance; the null content description marks the icon as decorative.
     */
    val `lambda$_550510004`: @Composable () -> Unit = {
        Icon(Icons.Filled.Add, null)
    }
}
