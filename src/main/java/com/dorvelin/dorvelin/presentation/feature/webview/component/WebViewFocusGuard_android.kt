/*
 * Creates one focus guard per composition and ties it to the current lifecycle: pause and stop
 * release the WebView's focus, and resume restores it.
 */
package com.dorvelin.dorvelin.presentation.feature.webview.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun rememberWebViewFocusGuard(): WebViewFocusGuard {
    val guard = remember { AndroidWebViewFocusGuard() }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on owner and guard, so a new lifecycle owner re-registers the observer, and onDispose
    // removes it once the effect leaves composition.
    DisposableEffect(lifecycleOwner, guard) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Pause followed by stop calls release twice, but the guard ignores the second
                // call.
                Lifecycle.Event.ON_PAUSE,
                Lifecycle.Event.ON_STOP,
                -> guard.release()

                Lifecycle.Event.ON_RESUME,
                -> guard.restore()

                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    return guard
}
