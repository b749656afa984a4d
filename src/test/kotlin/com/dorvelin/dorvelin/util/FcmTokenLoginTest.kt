package com.dorvelin.dorvelin.util

import apphost.HostApplication
import apphost.HostMessaging
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.config.AppConfig
import com.dorvelin.dorvelin.startLoggedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class FcmTokenLoginTest {
    /** Logging in sends this install's FCM token to the server for the user, and the app subscribes to its topics. */
    @Test
    fun loginSendsTheTokenToTheServer() {
        val app = startLoggedIn("09122400011")
        app.await(HostMessaging.token()!!) { TestBackend.fcmTokens() }
        assertEquals(AppConfig.topics.toSet(), HostMessaging.topics())
    }
}
