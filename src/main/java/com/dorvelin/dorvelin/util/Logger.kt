/*
 * Forwards each call, with its message, optional throwable and optional tag, to the Napier method
 * of the same log level, so callers depend on Logger instead of using the library directly.
 */
package com.dorvelin.dorvelin.util

import io.github.aakira.napier.Napier

object Logger {
    fun d(message: String, throwable: Throwable? = null, tag: String? = null) {
        Napier.d(message, throwable, tag)
    }

    fun i(message: String, throwable: Throwable? = null, tag: String? = null) {
        Napier.i(message, throwable, tag)
    }

    fun e(message: String, throwable: Throwable? = null, tag: String? = null) {
        Napier.e(message, throwable, tag)
    }

    fun w(message: String, throwable: Throwable? = null, tag: String? = null) {
        Napier.w(message, throwable, tag)
    }

    fun v(message: String, throwable: Throwable? = null, tag: String? = null) {
        Napier.v(message, throwable, tag)
    }
}
