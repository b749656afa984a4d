/*
 * Exposes the soft keyboard height to Compose as observable state. It walks the composition's
 * context up to its hosting activity and remembers one KeyboardHeightProvider per activity. The
 * provider is started while the composable is in composition and stopped when it is disposed.
 */
package com.dorvelin.dorvelin.util

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/**
 * Unwraps ContextWrapper layers until a ComponentActivity turns up, and returns null when the
 * chain ends first.
 */
private fun Context.findActivity(): ComponentActivity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is ComponentActivity) return context
        context = context.baseContext
    }
    return null
}

@Composable
fun rememberKeyboardHeightAsState(): State<Int> {
    val context = LocalContext.current
    val activity = remember(context) { context.findActivity() }
    val provider = remember(activity) { activity?.let { KeyboardHeightProvider(it) } }

    DisposableEffect(provider) {
        provider?.start()
        onDispose { provider?.stop() }
    }

    // With no activity, the caller still gets a State, and nothing ever writes to it, so it stays
    // at 0.
    return provider?.heightState ?: remember { mutableStateOf(0) }
}

@Composable
fun rememberKeyboardHeight(): State<Int> = rememberKeyboardHeightAsState()
