/*
 * Extension functions on AnalyticsManager that turn plain arguments into AnalyticsEvent instances
 * and pass each one to logEvent, so callers never build events by hand. Most helpers build one
 * event type directly. The rest fix an action or type string and delegate to a more general helper
 * here, such as logToggle to logInteraction, logMediaComplete to logMedia, the transaction
 * shortcuts to logTransaction, and logThrowable to logError. Each helper returns whatever logEvent
 * returns, and no state is kept between calls.
 */
package com.dorvelin.dorvelin.core.analytics

import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.analytics.model.AnalyticsEvent

/**
 * Upper bound on the stack trace text that logThrowable passes on; take keeps the first 4,000
 * characters, so the top of the trace, where the throwing frame appears, is kept.
 */
private const val MAX_STACK_TRACE_CHARS = 4_000

/* ------------------------------- UI / clicks ------------------------------- */

fun AnalyticsManager.logClick(screenName: String, targetId: String, value: String? = null) =
    logEvent(AnalyticsEvent.UIInteraction("click", targetId, screenName, value))

/**
 * General form of logClick: the caller supplies the interaction type string instead of it being
 * fixed to "click".
 */
fun AnalyticsManager.logInteraction(screenName: String, targetId: String, type: String, value: String? = null) =
    logEvent(AnalyticsEvent.UIInteraction(type, targetId, screenName, value))

/**
 * The boolean becomes the value "true" or "false" under the interaction type "toggle".
 */
fun AnalyticsManager.logToggle(screenName: String, targetId: String, enabled: Boolean) =
    logInteraction(screenName, targetId, "toggle", enabled.toString())

/* --------------------------- Screens & navigation ---------------------------- */

fun AnalyticsManager.logScreen(
    screenName: String,
    source: String? = null,
    previousScreen: String? = null,
    durationMs: Long? = null
) = logEvent(AnalyticsEvent.ScreenView(screenName, source, previousScreen, durationMs))

/**
 * from is nullable while to is required; method defaults to "push".
 */
fun AnalyticsManager.logNavigation(from: String?, to: String, method: String = "push") =
    logEvent(AnalyticsEvent.Navigation(from, to, method))

/* ----------------------------------- Flows ----------------------------------- */

fun AnalyticsManager.logFlowStart(flowName: String, step: String? = null) =
    logEvent(AnalyticsEvent.UserFlow(flowName, "start", step))

/**
 * Unlike logFlowStart, the step is required here, and the phase string is "step".
 */
fun AnalyticsManager.logFlowStep(flowName: String, step: String) =
    logEvent(AnalyticsEvent.UserFlow(flowName, "step", step))

/**
 * Only the duration is passed, by name, so the end event carries no step.
 */
fun AnalyticsManager.logFlowEnd(flowName: String, durationMs: Long? = null) =
    logEvent(AnalyticsEvent.UserFlow(flowName, "end", durationMs = durationMs))

/**
 * reason is passed by name, so it skips any parameters of UserFlow that lie between step and
 * reason.
 */
fun AnalyticsManager.logFlowAbandon(flowName: String, step: String? = null, reason: String? = null) =
    logEvent(AnalyticsEvent.UserFlow(flowName, "abandon", step, reason = reason))

/* ------------------------------ Content ------------------------------ */

fun AnalyticsManager.logContentView(
    contentType: String, contentId: String, screenName: String? = null,
    position: Int? = null
) = logEvent(AnalyticsEvent.ContentInteraction(contentType, contentId, "view", screenName, position))

/**
 * Builds the same event type as logContentView, but the caller chooses the action string instead
 * of it being fixed to "view".
 */
fun AnalyticsManager.logContentAction(
    contentType: String, contentId: String, action: String,
    screenName: String? = null, position: Int? = null
) = logEvent(AnalyticsEvent.ContentInteraction(contentType, contentId, action, screenName, position))

/* ----------------------------------- Media ----------------------------------- */

fun AnalyticsManager.logMedia(
    mediaType: String, action: String, mediaId: String? = null,
    positionMs: Long? = null, durationMs: Long? = null
) = logEvent(AnalyticsEvent.MediaPlayback(mediaType, mediaId, action, positionMs, durationMs))

/**
 * durationMs is passed by name, so the completion event carries no playback position.
 */
fun AnalyticsManager.logMediaComplete(mediaType: String, mediaId: String? = null, durationMs: Long? = null) =
    logMedia(mediaType, "complete", mediaId, durationMs = durationMs)

/* --------------------------------- Search ---------------------------------- */

// Only the trimmed query length is reported, not the query text.
fun AnalyticsManager.logSearch(scope: String, query: String, resultCount: Int? = null) =
    logEvent(AnalyticsEvent.SearchPerformed(scope, query.trim().length, resultCount))

/* ------------------------------- Transactions ------------------------------- */

fun AnalyticsManager.logTransaction(
    action: String, transactionId: String? = null, amount: Long? = null,
    method: String? = null, failureReason: String? = null
) = logEvent(
    AnalyticsEvent.TransactionEvent(
        action, transactionId, amount, method = method, failureReason = failureReason
    )
)

/**
 * Alias that delegates to logTransactionCompleted, so a success is recorded with the action
 * "completed" and never as a separate "succeeded" action.
 */
fun AnalyticsManager.logTransactionSucceeded(
    transactionId: String? = null, amount: Long? = null, method: String? = null
) = logTransactionCompleted(transactionId, amount, method)

/**
 * Forwards the three values positionally to logTransaction with the action "completed"; no failure
 * reason is passed.
 */
fun AnalyticsManager.logTransactionCompleted(
    transactionId: String? = null, amount: Long? = null, method: String? = null
) = logTransaction("completed", transactionId, amount, method)

/**
 * Only the id and the required reason are recorded; amount and method are not passed.
 */
fun AnalyticsManager.logTransactionFailed(transactionId: String?, reason: String) =
    logTransaction("failed", transactionId, failureReason = reason)

/**
 * All four arguments go positionally to logTransaction, so reason fills its failureReason slot.
 */
fun AnalyticsManager.logTransactionAbandoned(
    transactionId: String? = null, amount: Long? = null,
    method: String? = null, reason: String? = null
) = logTransaction("abandoned", transactionId, amount, method, reason)

/* ----------------------------------- Errors ----------------------------------- */

fun AnalyticsManager.logError(
    errorType: String, message: String, screenName: String? = null,
    stackTrace: String? = null, fatal: Boolean = false
) = logEvent(AnalyticsEvent.ErrorEvent(errorType, message, stackTrace, screenName, fatal))

/**
 * The error type is the class's simple name, or "Throwable" when it has none, as with anonymous
 * classes. The message falls back to "no message" when null. The full stack trace is cut to
 * MAX_STACK_TRACE_CHARS, so a 10,000-character trace arrives as its first 4,000 characters.
 */
fun AnalyticsManager.logThrowable(throwable: Throwable, screenName: String? = null, fatal: Boolean = false) =
    logError(throwable::class.simpleName ?: "Throwable", throwable.message ?: "no message", screenName,
        throwable.stackTraceToString().take(MAX_STACK_TRACE_CHARS), fatal)

/* -------------------------------- Performance -------------------------------- */

fun AnalyticsManager.logPerformance(
    operation: String, durationMs: Long, success: Boolean = true, detail: String? = null
) = logEvent(AnalyticsEvent.PerformanceEvent(operation, durationMs, success, detail))

/* -------------------------------- Permissions -------------------------------- */

fun AnalyticsManager.logPermission(permission: String, result: String = "requested") =
    logEvent(AnalyticsEvent.PermissionEvent(permission, result))

/* ---------------------------------- Custom ---------------------------------- */

fun AnalyticsManager.logCustom(eventName: String, params: Map<String, String> = emptyMap()) =
    logEvent(AnalyticsEvent.CustomEvent(eventName, params))

/**
 * The pairs become a map through toMap, where a later pair with a repeated key replaces the
 * earlier one: ("a" to "1", "a" to "2") yields a=2.
 */
fun AnalyticsManager.logCustom(eventName: String, vararg params: Pair<String, String>) =
    logCustom(eventName, params.toMap())

/* ------------------------------- Deep links -------------------------------- */
fun AnalyticsManager.logDeepLinkOpened(target: String, source: String) =
    logCustom("deeplink_opened:$target:$source")
