/*
 * Ktor Logger that prints HTTP messages to stdout, sanitized by LogSanitizer, only while isDebug()
 * returns true.
 */
package com.dorvelin.dorvelin.di

import com.dorvelin.dorvelin.util.LogSanitizer
import com.dorvelin.dorvelin.util.expect.isDebug
import io.ktor.client.plugins.logging.Logger

private class KtorHttpLogger : Logger {
    override fun log(message: String) {
        if (isDebug()) {
            val safeMessage = LogSanitizer.sanitize(message)
            println("[Ktor][HTTP] $safeMessage")
        }
    }
}
