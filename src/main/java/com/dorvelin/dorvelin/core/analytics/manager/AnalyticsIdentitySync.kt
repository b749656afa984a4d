package com.dorvelin.dorvelin.core.analytics.manager

import com.dorvelin.dorvelin.core.analytics.model.AnalyticsEvent
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage

/**
 * Pushes auth-state changes to the analytics layer.
 *
 * The work is only redone when the access token changes, detected by comparing
 * the hash of the raw token string with the one seen on the previous run.
 */
class AnalyticsIdentitySync(
    private val analyticsManager: AnalyticsManager,
    private val userCredentialsStorage: UserCredentialsStorage,
) {
    private var hasSynced = false
    private var lastTokenFingerprint: Int? = null
    /**
     * Null until the first sync, so a first run with no user logs no sign-out.
     */
    private var wasAuthenticated: Boolean? = null

    fun sync() {
        // A storage failure counts the same as having no token.
        val token = runCatching { userCredentialsStorage.getAccessToken() }.getOrNull()
        val fingerprint = token?.hashCode()
        // The hasSynced flag lets the first call run even without a token, since a null
        // fingerprint equals the initial null.
        if (hasSynced && fingerprint == lastTokenFingerprint) return
        hasSynced = true
        lastTokenFingerprint = fingerprint

        val user = runCatching { userCredentialsStorage.getUser() }.getOrNull()
        // A blank id counts as signed out, the same as no user.
        val userId = user?.id?.takeIf { it.isNotBlank() }
        val isAuthenticated = userId != null

        analyticsManager.setUserId(userId)

        // Emit a "user_signed_out" event on the authenticated → no-user transition.
        if (wasAuthenticated == true && !isAuthenticated) {
            analyticsManager.logEvent(AnalyticsEvent.CustomEvent(eventName = SIGNED_OUT_EVENT))
        }
        wasAuthenticated = isAuthenticated

        analyticsManager.setUserProperty("is_authenticated", isAuthenticated.toString())

        // Location dimensions — only set when available.
        runCatching { userCredentialsStorage.getProvince() }.getOrNull()
            ?.let { analyticsManager.setUserProperty("province", it) }
        runCatching { userCredentialsStorage.getCity() }.getOrNull()
            ?.let { analyticsManager.setUserProperty("city", it) }
    }

    private companion object {
        const val SIGNED_OUT_EVENT = "user_signed_out"
    }
}
