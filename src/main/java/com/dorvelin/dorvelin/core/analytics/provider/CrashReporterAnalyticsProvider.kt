/*
 * Errors get both a log line and a recorded exception, and six other event types get a formatted
 * log line. Every remaining type logs only its class name. The user ID and user properties are
 * forwarded to the reporter.
 */
package com.dorvelin.dorvelin.core.analytics.provider

import com.dorvelin.dorvelin.core.analytics.model.AnalyticsEnvelope
import com.dorvelin.dorvelin.core.analytics.model.AnalyticsEvent
import com.dorvelin.dorvelin.util.LogSanitizer
import com.dorvelin.dorvelin.util.crash.CrashReporter

/**
 * Mirrors analytics events to the crash reporter: breadcrumb logs, non-fatal exceptions for
 * errors, user identity and custom keys.
 */
class CrashReporterAnalyticsProvider(
    private val crashReporter: CrashReporter
) : AnalyticsProvider {

    override suspend fun logEvent(envelope: AnalyticsEnvelope) {
        when (val event = envelope.event) {
            is AnalyticsEvent.ErrorEvent -> {
                // A null message becomes the text "null" in both the log line and the exception.
                val sanitizedMessage = event.message?.let { LogSanitizer.sanitize(it) } ?: "null"
                crashReporter.log("Error [${event.errorType}]: $sanitizedMessage (Screen: ${event.screenName})")
                // The exception is constructed here, so its stack trace points at this provider
                // rather than at where the error occurred.
                crashReporter.recordException(Exception("${event.errorType}: $sanitizedMessage"))
            }
            is AnalyticsEvent.ScreenView -> {
                crashReporter.log("Screen: ${event.screenName}")
            }
            is AnalyticsEvent.UIInteraction -> {
                crashReporter.log("Interaction: ${event.type} on ${event.targetId}")
            }
            is AnalyticsEvent.UserFlow -> {
                crashReporter.log("Flow: ${event.flowName} - ${event.action} (Step: ${event.step ?: "N/A"})")
            }
            is AnalyticsEvent.Navigation -> {
                crashReporter.log("Nav: ${event.from ?: ""} > ${event.to}")
            }
            is AnalyticsEvent.CustomEvent -> {
                crashReporter.log("Event: ${event.eventName}")
            }
            else -> {
                // Any other event type logs only its class name, for example "Analytics:
                // AppLifecycle".
                crashReporter.log("Analytics: ${event::class.simpleName}")
            }
        }
    }

    override fun setUserId(userId: String?) {
        // A null ID is sent as an empty string.
        crashReporter.setUserId(userId ?: "")
    }

    override fun setUserProperty(key: String, value: String) {
        // The key and value are forwarded without sanitizing or redaction.
        crashReporter.setCustomKey(key, value)
    }
}
