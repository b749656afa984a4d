/*
 * Wraps Firebase Cloud Messaging token and topic calls so that failures are logged or turned into
 * null instead of reaching the caller. initialize starts a background coroutine that fetches the
 * token, passes it to the callback, then subscribes to each topic in turn. getToken and
 * deleteToken are plain suspending calls.
 */
package com.dorvelin.dorvelin.util

import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.messaging.messaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FCMService {
    fun initialize(topics: List<String>, onTokenRefresh: (String) -> Unit) {
        // The scope is created and not kept, so initialize returns at once and the callback runs
        // later on a Default dispatcher thread.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val token = Firebase.messaging.getToken()
                onTokenRefresh(token)
            } catch (e: Throwable) {
                println("FCM init failed (Android): ${e.message}")
                recordNonFatal(e)
            }
            // Subscription still runs when the token fetch failed, and each topic has its own try,
            // so one failed topic does not stop the rest.
            topics.forEach {
                try {
                    Firebase.messaging.subscribeToTopic(it)
                } catch (e: Throwable) {
                    println("FCM topic subscribe failed (Android): $it ${e.message}")
                    recordNonFatal(e)
                }
            }
        }
    }

    suspend fun getToken(): String? = try {
        Firebase.messaging.getToken()
    } catch (e: Throwable) {
        null
    }

    suspend fun deleteToken() {
        try {
            Firebase.messaging.deleteToken()
        } catch (e: Throwable) {
            println("Delete token failed: ${e.message}")
        }
    }

    /**
     * The report is itself guarded so that a Crashlytics failure cannot escape from inside a catch
     * block.
     */
    private fun recordNonFatal(throwable: Throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } catch (_: Throwable) {
        }
    }
}
