// Stand-in for Microsoft Clarity's Android SDK (com.microsoft.clarity), which Maven Central does
// not serve. It has only the members the app calls and records no sessions: it keeps the
// configuration, user id, tags, screen name and pause state in memory; events and recordings
// go nowhere.
package com.microsoft.clarity

import android.content.Context
import com.microsoft.clarity.models.ApplicationFramework
import com.microsoft.clarity.models.LogLevel
import java.util.UUID

class ClarityConfig(
    val projectId: String,
    val userId: String? = null,
    val logLevel: LogLevel = LogLevel.None,
    val applicationFramework: ApplicationFramework = ApplicationFramework.Native,
)

object Clarity {
    private var config: ClarityConfig? = null
    private var sessionId: String? = null
    private var customUserId: String? = null
    private var screenName: String? = null
    private var paused = false
    private val tags = mutableMapOf<String, String>()

    /**
     * Starts a local session for a non-blank project id; false otherwise.
     */
    @JvmStatic
    fun initialize(context: Context, config: ClarityConfig): Boolean {
        if (config.projectId.isBlank()) return false
        this.config = config
        customUserId = config.userId
        sessionId = UUID.randomUUID().toString()
        return true
    }

    @JvmStatic
    fun setCustomUserId(customUserId: String): Boolean = whenStarted { this.customUserId = customUserId }

    @JvmStatic
    fun setCustomTag(key: String, value: String): Boolean = whenStarted { tags[key] = value }

    @JvmStatic
    fun sendCustomEvent(value: String): Boolean = whenStarted { }

    @JvmStatic
    fun setCurrentScreenName(name: String?): Boolean = whenStarted { screenName = name }

    @JvmStatic
    fun pause(): Boolean = whenStarted { paused = true }

    @JvmStatic
    fun resume(): Boolean = whenStarted { paused = false }

    @JvmStatic
    fun getCurrentSessionId(): String? = sessionId

    /**
     * Nothing is uploaded, so no session can be watched online.
     */
    @JvmStatic
    fun getCurrentSessionUrl(): String? = null

    private inline fun whenStarted(action: () -> Unit): Boolean {
        if (sessionId == null) return false
        action()
        return true
    }
}
