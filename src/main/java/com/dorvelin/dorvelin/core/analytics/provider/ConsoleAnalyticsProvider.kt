/*
 * Prints analytics calls to standard output, passing the text through LogSanitizer before
 * printing.
 */
package com.dorvelin.dorvelin.core.analytics.provider

import com.dorvelin.dorvelin.core.analytics.model.AnalyticsEnvelope
import com.dorvelin.dorvelin.util.LogSanitizer

class ConsoleAnalyticsProvider : AnalyticsProvider {
    override suspend fun logEvent(envelope: AnalyticsEnvelope) {
        // The whole line, including the string forms of the event and the metadata, is sanitized
        // in one pass.
        val rawMessage = "📊 [Analytics]: Event=${envelope.event} Metadata=${envelope.metadata}"
        println(LogSanitizer.sanitize(rawMessage))
    }

    override fun setUserId(userId: String?) {
        // A null ID prints as "null", because let yields null into the template.
        println("📊 [Analytics] User ID set to: ${userId?.let { LogSanitizer.sanitize(it) }}")
    }

    override fun setUserProperty(key: String, value: String) {
        println("📊 [Analytics] User Property: ${LogSanitizer.sanitize(key)} = ${LogSanitizer.sanitize(value)}")
    }
}
