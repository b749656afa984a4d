package com.dorvelin.dorvelin.util

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Snackbar messages from anywhere in the app, for the app-wide snackbar host to show in order.
 */
object GlobalSnackbarController {
    // Buffered, so show never suspends; past 16 waiting messages the newest are dropped.
    private val _messages = MutableSharedFlow<String>(extraBufferCapacity = 16)
    val messages: SharedFlow<String> = _messages.asSharedFlow()

    fun show(message: String) {
        _messages.tryEmit(message)
    }
}
