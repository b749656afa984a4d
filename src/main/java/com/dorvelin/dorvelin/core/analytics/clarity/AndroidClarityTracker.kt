/*
 * Forwards ClarityTracker calls to the Clarity Android SDK. Every call is gated by a private flag
 * that only a successful initialize sets. So initialize must run first, and only once the
 * application context provider is ready. Until then, setters, events and pause/resume do nothing,
 * and the session getters return null. Inputs pass through ClarityOptions.sanitize, and SDK calls
 * run inside runCatching, so failures are logged rather than thrown.
 */
package com.dorvelin.dorvelin.core.analytics.clarity

import com.dorvelin.dorvelin.config.FlavorConfig
import com.dorvelin.dorvelin.util.AndroidContextProvider
import com.dorvelin.dorvelin.util.expect.isDebug
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ClarityConfig
import com.microsoft.clarity.models.ApplicationFramework
import com.microsoft.clarity.models.LogLevel

import io.github.aakira.napier.Napier

/**
 * Android Clarity tracker implementation
 */
class AndroidClarityTracker : ClarityTracker {

    /**
     * Becomes true only when Clarity.initialize returns true. A false result or an exception
     * leaves it false, so a later initialize call tries again.
     */
    private var initialized = false

    /**
     * Computed once at construction. ENABLED is always true, so this comes down to whether the
     * project id is non-blank.
     */
    override val isSupported: Boolean = ClarityOptions.ENABLED && ClarityOptions.PROJECT_ID.isNotBlank()

    override val isInitialized: Boolean
        get() = initialized

    override fun initialize(userId: String?) {
        // Already initialized means the SDK setup is not repeated.
        if (!isSupported || initialized) return

        // Clarity needs the application context, so skip until it is available.
        if (!AndroidContextProvider.isInitialized) {
            Napier.w("Clarity: context not ready, skipping initialize")
            return
        }

        runCatching {
            val config = ClarityConfig(
                projectId = ClarityOptions.PROJECT_ID,
                userId = ClarityOptions.sanitize(userId),
                logLevel = if (isDebug()) LogLevel.Verbose else LogLevel.None,
                applicationFramework = ApplicationFramework.Native,
            )
            // Comparing with true counts any non-true result as failure. If initialize throws,
            // this assignment never runs.
            initialized = Clarity.initialize(AndroidContextProvider.context, config) == true
            if (initialized) {
                // Placed after the flag is set, because setTag returns early while initialized is
                // false.
                setTag("flavor", FlavorConfig.currentFlavor.id)
            } else {
                Napier.w("Clarity: initialize() returned false")
            }
        }.onFailure {
            Napier.e("Clarity: initialize failed", it)
        }
    }

    override fun setUserId(userId: String?) {
        if (!initialized) return
        // A null or blank id makes no SDK call at all.
        val safeUserId = ClarityOptions.sanitize(userId) ?: return
        runCatching {
            Clarity.setCustomUserId(safeUserId)
        }.onFailure {
            Napier.e("Clarity: setUserId failed", it)
        }
    }

    override fun setTag(key: String, value: String) {
        if (!initialized) return
        val safeKey = ClarityOptions.sanitize(key) ?: return
        // Key and value must both be non-blank after trimming; if either is blank, the tag is
        // skipped.
        val safeValue = ClarityOptions.sanitize(value) ?: return
        runCatching {
            Clarity.setCustomTag(safeKey, safeValue)
        }.onFailure {
            Napier.e("Clarity: setTag failed", it)
        }
    }

    override fun sendCustomEvent(name: String) {
        if (!initialized) return
        val eventName = ClarityOptions.sanitize(name) ?: return
        runCatching {
            Clarity.sendCustomEvent(eventName)
        }.onFailure {
            Napier.e("Clarity: sendCustomEvent failed", it)
        }
    }

    override fun setCurrentScreenName(screenName: String?) {
        if (!initialized) return
        runCatching {
            // Unlike the other setters, a null or blank name is still sent, as null, instead of
            // skipping the call.
            val safeScreenName = ClarityOptions.sanitize(screenName)
            Clarity.setCurrentScreenName(safeScreenName)
        }.onFailure {
            Napier.e("Clarity: setCurrentScreenName failed", it)
        }
    }

    override fun currentSessionUrl(): String? {
        if (!initialized) return null
        // Exceptions here are swallowed without logging and give null.
        return runCatching { Clarity.getCurrentSessionUrl() }
            .getOrNull()
    }

    override fun currentSessionId(): String? {
        if (!initialized) return null
        return runCatching { Clarity.getCurrentSessionId() }
            .getOrNull()
    }

    override fun pause() {
        if (!initialized) return
        runCatching {
            Clarity.pause()
        }.onFailure {
            Napier.e("Clarity: pause failed", it)
        }
    }

    override fun resume() {
        if (!initialized) return
        runCatching {
            Clarity.resume()
        }.onFailure {
            Napier.e("Clarity: resume failed", it)
        }
    }
}
