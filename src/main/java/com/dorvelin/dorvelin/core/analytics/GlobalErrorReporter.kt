/*
 * A process-wide reporter that writes each accepted error to the Napier log and forwards it
 * through logError once install has supplied an AnalyticsManager. The Throwable overload derives
 * the type, message and stack text, then hands them to the string overload. That overload bounds
 * the message and asks shouldReport, whose launch-wide counters cap duplicates and total volume
 * until reset clears them. Any exception raised while reporting is swallowed.
 */
package com.dorvelin.dorvelin.core.analytics

import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import io.github.aakira.napier.Napier

/** Reports uncaught errors to the log and analytics, capped per signature and in total. */
object GlobalErrorReporter {
    private const val MAX_REPORTS_PER_LAUNCH = 50
    private const val MAX_REPORTS_PER_SIGNATURE = 3
    private const val MAX_REPORTED_MESSAGE_CHARS = 500
    private const val MAX_REPORTED_STACK_CHARS = 4_000
    private const val SIGNATURE_MESSAGE_CHARS = 120

    /**
     * Stays null until install runs; errors reported before then still count toward the caps and
     * reach Napier, but not analytics.
     */
    private var analytics: AnalyticsManager? = null
    private var screenNameProvider: () -> String? = { null }
    private val reportsBySignature = mutableMapOf<String, Int>()
    private var totalReports = 0

    fun install(
        analytics: AnalyticsManager,
        screenNameProvider: () -> String? = { null },
    ) {
        this.analytics = analytics
        this.screenNameProvider = screenNameProvider
    }

    /**
     * Falls back to toString when the message is null; a failure while rendering the stack trace
     * yields null instead of aborting the report.
     */
    fun report(throwable: Throwable, fatal: Boolean = true) {
        report(
            errorType = throwable::class.simpleName ?: "Throwable",
            message = throwable.message ?: throwable.toString(),
            stackTrace = runCatching { throwable.stackTraceToString() }.getOrNull(),
            fatal = fatal,
        )
    }

    fun report(
        errorType: String,
        message: String,
        stackTrace: String? = null,
        fatal: Boolean = true,
    ) {
        // runCatching keeps a failing provider, logger or analytics call from escaping report.
        // Because runCatching is inline, the return below exits report itself.
        runCatching {
            val screen = runCatching { screenNameProvider() }.getOrNull()
            val boundedMessage = message.ifBlank { "no message" }.take(MAX_REPORTED_MESSAGE_CHARS)
            if (!shouldReport(errorType, boundedMessage, stackTrace)) return
            Napier.e("Uncaught $errorType on ${screen ?: "unknown screen"}: $boundedMessage")
            analytics?.logError(
                errorType = errorType,
                message = boundedMessage,
                screenName = screen,
                stackTrace = stackTrace?.take(MAX_REPORTED_STACK_CHARS),
                fatal = fatal,
            )
        }
    }

    private fun shouldReport(
        errorType: String,
        message: String,
        stackTrace: String?,
    ): Boolean {
        // The launch-wide cap is checked first, so after 50 accepted reports even a new signature
        // is dropped.
        if (totalReports >= MAX_REPORTS_PER_LAUNCH) return false
        val firstFrame =
            stackTrace
                ?.lineSequence()
                ?.firstOrNull { it.isNotBlank() && it.trimStart().startsWith("at ") }
                ?.trim()
                .orEmpty()
        // An example signature is IllegalStateException|boom|at a.C.f(C.kt:3). The frame part is
        // empty when there is no stack trace or no line starting with "at ". A fourth identical
        // signature is refused.
        val signature = "$errorType|${message.take(SIGNATURE_MESSAGE_CHARS)}|$firstFrame"
        val occurrences = reportsBySignature[signature] ?: 0
        if (occurrences >= MAX_REPORTS_PER_SIGNATURE) return false
        reportsBySignature[signature] = occurrences + 1
        totalReports += 1
        return true
    }

    internal fun reset() {
        analytics = null
        screenNameProvider = { null }
        reportsBySignature.clear()
        totalReports = 0
    }
}
