/*
 * Turns each analytics envelope into calls on a ClarityTracker: a custom event whose name is built
 * from the event's fields, plus tags. Each tag keeps only its latest value, so a key such as
 * last_error_type always reflects the most recent event. Free-text fields go through
 * ClarityOptions.redact and are tagged only when it returns non-null. Nothing is sent when the
 * tracker reports it is unsupported.
 */
package com.dorvelin.dorvelin.core.analytics.provider

import com.dorvelin.dorvelin.core.analytics.clarity.ClarityOptions
import com.dorvelin.dorvelin.core.analytics.clarity.ClarityTracker
import com.dorvelin.dorvelin.core.analytics.model.AnalyticsEnvelope
import com.dorvelin.dorvelin.core.analytics.model.AnalyticsEvent

class ClarityAnalyticsProvider(
    private val tracker: ClarityTracker
) : AnalyticsProvider {

    override suspend fun logEvent(envelope: AnalyticsEnvelope) {
        // This early return covers every branch, so an unsupported tracker receives neither events
        // nor tags.
        if (!tracker.isSupported) return

        when (val event = envelope.event) {
            is AnalyticsEvent.ScreenView -> {
                // A non-null duration marks a screen exit. For example, screenName "cart" with
                // 1200 ms sends "screen_exit:cart", leaves the current screen name untouched and
                // does not send the duration.
                val exitMs = event.durationMs
                if (exitMs != null) {
                    // Leaving the screen: mark the exit instead of overwriting the active screen.
                    tracker.sendCustomEvent("screen_exit:${event.screenName}")
                } else {
                    tracker.setCurrentScreenName(event.screenName)
                    tracker.sendCustomEvent("screen_view:${event.screenName}")
                }
                // This tag is set on both entry and exit whenever a source is present.
                event.source?.let { tracker.setTag("screen_source", it) }
            }
            is AnalyticsEvent.UIInteraction -> {
                tracker.sendCustomEvent("${event.type}:${event.screenName}/${event.targetId}")
                ClarityOptions.redact(event.value)?.let { tracker.setTag("last_interaction_value", it) }
            }
            is AnalyticsEvent.UserFlow -> {
                // A step of "2" gives the suffix ":2", so action "start" on flow "checkout" sends
                // "flow_start:checkout:2"; a null step drops the suffix.
                val suffix = event.step?.let { ":$it" }.orEmpty()
                tracker.sendCustomEvent("flow_${event.action}:${event.flowName}$suffix")
                // Keying these tags by flow name keeps different flows apart, while a later event
                // of the same flow overwrites them.
                event.durationMs?.let { tracker.setTag("flow_duration_ms:${event.flowName}", it.toString()) }
                event.step?.let { tracker.setTag("flow_step:${event.flowName}", it) }
                ClarityOptions.redact(event.reason)?.let { tracker.setTag("flow_reason:${event.flowName}", it) }
            }
            is AnalyticsEvent.ErrorEvent -> {
                // A screenName of "cart" yields "error:Timeout@cart"; a null screenName yields
                // "error:Timeout".
                val screen = event.screenName?.let { "@$it" }.orEmpty()
                tracker.sendCustomEvent("error:${event.errorType}$screen")
                tracker.setTag("last_error_type", event.errorType)
                ClarityOptions.redact(event.message)?.let { tracker.setTag("last_error_message", it) }
                // A null screen leaves the last_error_screen value from an earlier error in place.
                event.screenName?.let { tracker.setTag("last_error_screen", it) }
                tracker.setTag("last_error_fatal", event.fatal.toString())
            }
            is AnalyticsEvent.CustomEvent -> {
                tracker.sendCustomEvent(event.eventName)
                // Each param becomes the tag "<eventName>.<key>", and a param whose redaction is
                // null is skipped.
                event.params.forEach { (key, value) ->
                    ClarityOptions.redact(value)?.let { tracker.setTag("${event.eventName}.$key", it) }
                }
            }
            is AnalyticsEvent.AppLifecycle -> {
                tracker.sendCustomEvent("lifecycle:${event.state}")
            }
            is AnalyticsEvent.Navigation -> {
                // A null origin leaves nothing before ">", for example "nav_push:>home".
                tracker.sendCustomEvent("nav_${event.method}:${event.from ?: ""}>${event.to}")
            }
            is AnalyticsEvent.ContentInteraction -> {
                tracker.sendCustomEvent("${event.contentType}_${event.action}:${event.contentId}")
                event.screenName?.let { tracker.setTag("last_content_screen", it) }
            }
            is AnalyticsEvent.MediaPlayback -> {
                // A mediaId of "42" gives "media_play:video/42", and a null mediaId drops the
                // slash part.
                tracker.sendCustomEvent("media_${event.action}:${event.mediaType}${event.mediaId?.let { "/$it" } ?: ""}")
                event.positionMs?.let { tracker.setTag("media_pos:${event.mediaType}", it.toString()) }
                event.durationMs?.let { tracker.setTag("media_dur:${event.mediaType}", it.toString()) }
            }
            is AnalyticsEvent.SearchPerformed -> {
                // Search query text is never sent; only scope + lengths/counts.
                tracker.sendCustomEvent("search:${event.scope}")
                tracker.setTag("last_search_query_len", event.queryLength.toString())
                // A null result count keeps the previous tag value.
                event.resultCount?.let { tracker.setTag("last_search_results", it.toString()) }
            }
            is AnalyticsEvent.TransactionEvent -> {
                // A null method gives just "transaction_<action>".
                tracker.sendCustomEvent("transaction_${event.action}${event.method?.let { ":$it" } ?: ""}")
                event.transactionId?.let { tracker.setTag("last_transaction_id", it) }
                event.amount?.let { tracker.setTag("last_transaction_amount", it.toString()) }
                event.method?.let { tracker.setTag("last_transaction_method", it) }
                ClarityOptions.redact(event.failureReason)?.let { tracker.setTag("last_transaction_failure", it) }
            }
            is AnalyticsEvent.PerformanceEvent -> {
                // The duration tag is written for every operation, but a custom event fires only
                // on failure.
                tracker.setTag("perf:${event.operation}", event.durationMs.toString())
                if (!event.success) {
                    tracker.sendCustomEvent("perf_fail:${event.operation}")
                    ClarityOptions.redact(event.detail)
                        ?.let { tracker.setTag("perf_fail_detail:${event.operation}", it) }
                }
            }
            is AnalyticsEvent.PermissionEvent -> {
                tracker.sendCustomEvent("permission_${event.result}:${event.permission}")
                // This tag holds the latest result for each permission, for example "granted" for
                // camera.
                tracker.setTag("permission:${event.permission}", event.result)
            }
        }
    }

    override fun setUserId(userId: String?) {
        tracker.setUserId(userId)
    }

    override fun setUserProperty(key: String, value: String) {
        // Only the value is redacted, not the key; when redact returns null the property is
        // dropped rather than cleared.
        ClarityOptions.redact(value)?.let { tracker.setTag(key, it) }
    }
}
