/*
 * Measures the keyboard height with a global layout listener on the activity's decor view. It
 * subtracts the bottom of the visible display frame from the view's height and publishes the
 * result into a Compose state. start() registers the listener once, and stop() removes it and
 * clears both references so that a later start() can register again.
 */
package com.dorvelin.dorvelin.util

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class KeyboardHeightProvider(private val activity: ComponentActivity) {
    private var listener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var rootView: View? = null

    /**
     * Holds the last measured height in pixels, where 0 means no keyboard.
     */
    val heightState: MutableState<Int> = mutableStateOf(0)
    private val rect = Rect()

    fun start() {
        val window = activity.window ?: return
        val decorView = window.decorView ?: return
        rootView = decorView

        // Keeps a second start() before stop() from adding a duplicate listener.
        if (listener != null) return

        listener = ViewTreeObserver.OnGlobalLayoutListener {
            decorView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = decorView.height

            // For example, a decor height of 2400 and a visible bottom of 1500 give 900, which is
            // above the threshold of 360, so 900 is published.
            val keypadHeight = (screenHeight - rect.bottom).coerceAtLeast(0)

            // Small insets (below 15% of the window) are not treated as a keyboard
            val newHeight = if (keypadHeight > screenHeight * 0.15f) {
                keypadHeight
            } else {
                0
            }
            if (heightState.value != newHeight) {
                heightState.value = newHeight
            }
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    fun stop() {
        // Returns early when no listener is registered, and removal errors are caught so the
        // references are still cleared.
        listener?.let {
            try {
                rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(it)
            } catch (_: Throwable) {}
        } ?: return
        listener = null
        rootView = null
    }
}
