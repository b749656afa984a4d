/*
 * Defines the closed set of analytics events the app can record, each a serializable data class
 * under one sealed interface so that code handling events can match every case exhaustively. Every
 * event carries a timestamp that defaults to the current wall-clock time in epoch milliseconds
 * when the event object is built. Other fields are plain strings, numbers or flags, and most
 * optional ones default to null.
 */
package com.dorvelin.dorvelin.core.analytics.model

import kotlin.time.Clock
import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface AnalyticsEvent {
  /**
   * Epoch milliseconds from now() unless the caller passes a value, so an event built later than
   * the action it describes gets the later time.
   */
  val timestamp: Long

  @Serializable
  data class Navigation(
    val from: String?,
    val to: String,
    val method: String,
    @EncodeDefault
    override val timestamp: Long = now(),
  ) : AnalyticsEvent

  @Serializable
  data class UIInteraction(
    @SerialName("interactionType")
    val type: String,
    val targetId: String,
    val screenName: String,
    val value: String? = null,
    @EncodeDefault
    override val timestamp: Long = now(),
  ) : AnalyticsEvent

  @Serializable
  data class ScreenView(
    val screenName: String,
    val source: String? = null,
    val previousScreen: String? = null,
    val durationMs: Long? = null,
    @EncodeDefault
    override val timestamp: Long = now(),
  ) : AnalyticsEvent

  @Serializable
  data class UserFlow(
    val flowName: String,
    val action: String,
    val step: String? = null,
    val durationMs: Long? = null,
    val reason: String? = null,
    @EncodeDefault
    override val timestamp: Long = now(),
  ) : AnalyticsEvent

  @Serializable
  data class AppLifecycle(
    val state: String,
    val sessionDurationMs: Long? = null,
    @EncodeDefault
    override val timestamp: Long = now(),
  ) : AnalyticsEvent

  @Serializable
  data class ErrorEvent(
    val errorType: String,
    val message: String,
    val stackTrace: String? = null,
    val screenName: String? = null,
    val fatal: Boolean = false,
    @EncodeDefault
    override val timestamp: Long = now(),
  ) : AnalyticsEvent

  @Serializable
  data class PerformanceEvent(
    val operation: String,
    val durationMs: Long,
    val success: Boolean = true,
    val detail: String? = null,
    @EncodeDefault
    override val timestamp: Long = now(),
  ) : AnalyticsEvent

  @Serializable
  data class TransactionEvent(
    val action: String,
    val transactionId: String? = null,
    val amount: Long? = null,
    val currency: String = "IRR",
    val method: String? = null,
    val failureReason: String? = null,
    @EncodeDefault
    override val timestamp: Long = now(),
  ) : AnalyticsEvent

  @Serializable
  data class PermissionEvent(
    val permission: String,
    val result: String,
    @EncodeDefault
    override val timestamp: Long = now(),
  ) : AnalyticsEvent

  @Serializable
  data class MediaPlayback(
    val mediaType: String,
    val mediaId: String? = null,
    val action: String,
    val positionMs: Long? = null,
    val durationMs: Long? = null,
    @EncodeDefault
    override val timestamp: Long = now(),
  ) : AnalyticsEvent

  @Serializable
  data class ContentInteraction(
    val contentType: String,
    val contentId: String,
    val action: String,
    val screenName: String? = null,
    val position: Int? = null,
    @EncodeDefault
    override val timestamp: Long = now(),
  ) : AnalyticsEvent

  @Serializable
  data class SearchPerformed(
    val scope: String,
    val queryLength: Int,
    val resultCount: Int? = null,
    @EncodeDefault
    override val timestamp: Long = now(),
  ) : AnalyticsEvent

  @Serializable
  data class CustomEvent(
    val eventName: String,
    val params: Map<String, String> = emptyMap(),
    @EncodeDefault
    override val timestamp: Long = now(),
  ) : AnalyticsEvent

  companion object {
    /**
     * Reads kotlin.time's system clock, which is not monotonic, so timestamps from two events can
     * go backwards if the device clock is changed.
     */
    fun now(): Long = Clock.System.now().toEpochMilliseconds()
  }
}
