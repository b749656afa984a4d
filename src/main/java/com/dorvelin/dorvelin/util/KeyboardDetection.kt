package com.dorvelin.dorvelin.util

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset

// Usage sample: You can use this height value to offset your screen content or whatever you want.
@Composable
fun KeyboardHeightUsageSample(
    content: @Composable () -> Unit
) {
    val keyboardHeight by rememberKeyboardHeightAsState()
    // Negative y lifts content by the keyboard height. The lambda offset reads the state at
    // placement rather than at composition.
    Box(
        modifier = Modifier.offset { IntOffset(x = 0, y = -keyboardHeight) }
    ) {
        content()
    }
}
