package com.dorvelin.dorvelin.util.crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Hands everything to Firebase Crashlytics. Without a configured Firebase app (no
 * google-services configuration) there is no Crashlytics instance and the calls are dropped, so
 * reporting never takes the app down.
 */
class AndroidCrashReporter : CrashReporter {

    override fun log(message: String) {
        crashlytics()?.log(message)
    }

    override fun recordException(throwable: Throwable, message: String?) {
        val instance = crashlytics() ?: return
        // The message goes in as a breadcrumb just before the exception it explains.
        message?.let(instance::log)
        instance.recordException(throwable)
    }

    override fun setCustomKey(key: String, value: String) {
        crashlytics()?.setCustomKey(key, value)
    }

    override fun setUserId(userId: String) {
        crashlytics()?.setUserId(userId)
    }

    override fun setCollectionEnabled(enabled: Boolean) {
        crashlytics()?.setCrashlyticsCollectionEnabled(enabled)
    }
}

/**
 * getInstance throws IllegalStateException while no default FirebaseApp exists.
 */
private fun crashlytics(): FirebaseCrashlytics? = try {
    FirebaseCrashlytics.getInstance()
} catch (e: IllegalStateException) {
    null
}
