/*
 * Starts signed in and waits until the server's FCM token list holds the host's current token. It
 * then calls onNewToken on a freshly created messaging service and waits for the new token to
 * appear. The last check requires the list to be only the new token, so the old one must be
 * replaced rather than kept beside it.
 */
package com.dorvelin.dorvelin.util

import apphost.HostApplication
import apphost.HostMessaging
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.startLoggedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class FcmTokenRefreshTest {
    /** A new token from FCM is uploaded once the network allows, replacing the device's old one on the server. */
    @Test
    fun aNewTokenReplacesTheOldOneOnTheServer() {
        val app = startLoggedIn("09122400021")
        // Waiting for the first upload keeps the refresh from racing it.
        app.await(HostMessaging.token()!!) { TestBackend.fcmTokens() }
        Robolectric.buildService(KafinetFirebaseMessagingService::class.java).create().get().onNewToken("refreshed-token")
        app.await("refreshed-token") { TestBackend.fcmTokens() }
        assertEquals(listOf("refreshed-token"), TestBackend.fcmTokens())
    }
}
