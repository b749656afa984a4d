/*
 * Prints tagged debug and error messages, and any stack trace, to standard output only when
 * isDebug() returns true.
 */
package com.dorvelin.dorvelin.util

import com.dorvelin.dorvelin.util.expect.isDebug

object SafeLogger {
    fun d(tag: String, message: String) {
        if (isDebug()) {
            println("[$tag] $message")
        }
    }
    
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        if (isDebug()) {
            println("[$tag] ERROR: $message")
            throwable?.printStackTrace()
        }
    }
}
