/*
 * Checks that opening the welcome notification in the app marks it read on the server. After the
 * tap, the test logs in through the backend's OTP endpoints with its own token and reads the
 * notifications as raw JSON.
 */
package com.dorvelin.dorvelin.presentation.feature.notifications

import apphost.HostApplication
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.settle
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.tap
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_open_menu
import ixsalor.composeapp.generated.resources.cd_show_notifications
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class NotificationReadTest {
    @Test
    fun openingTheWelcomeNotificationMarksItReadOnTheServer() {
        val phone = "09121600041"
        val app = startLoggedIn(phone)
        // The menu button's description marks the main screen as loaded.
        app.await(app.string(Res.string.cd_open_menu))
        app.tap(app.string(Res.string.cd_show_notifications))
        app.await("خوش آمدید")
        app.tap("خوش آمدید")
        // Gives the app a second to send its read request before the server is queried.
        app.settle(1000)
        // Requesting a code and logging in through the backend gives the test its own access
        // token, separate from the app's session.
        TestBackend.call("POST", "auth/otp", mapOf("phoneNumber" to phone))
        val token = TestBackend.call("POST", "auth/login", mapOf("phoneNumber" to phone, "otp" to TestBackend.codeFor(phone)))["accessToken"].asText()
        val welcome = TestBackend.call("GET", "notifications", token = token).toString()
        // The match is on the serialized JSON text, and the whole body is the failure message.
        assertTrue(welcome, "\"isRead\":true" in welcome)
    }
}
