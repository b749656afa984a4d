/*
 * Checks that the login code can be requested again once the countdown on the code-entry step runs
 * out. Robolectric's paused main looper is pushed forward instead of waiting in real time, and the
 * backend's log lines show how many codes were issued for the number.
 */
package com.dorvelin.dorvelin.presentation.feature.login

import android.os.Looper
import apphost.HostApplication
import apphost.runFor
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.startApp
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.enter_received_code
import ixsalor.composeapp.generated.resources.resend_activation_code
import ixsalor.composeapp.generated.resources.send_login_code
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class LoginResendTest {
    /** When the countdown runs out, the code can be asked for again and the countdown restarts. */
    @Test
    fun theCodeCanBeSentAgainAfterTheCountdown() {
        val phone = "09120000014"
        val app = startApp()
        app.waitFor(app.string(Res.string.send_login_code))
        app.type(phone)
        app.waitFor(app.string(Res.string.enter_received_code))
        // Moves the main looper's clock forward by 61 seconds, so the countdown's delayed steps
        // run at once and the resend action becomes available.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        val resend = app.string(Res.string.resend_activation_code)
        app.waitFor(resend)
        app.click(resend)
        // Lets one second of app time pass, so the click's request and the restarted countdown
        // take effect before the checks.
        runFor(app.activity, Duration.ofSeconds(1))
        // The resend label disappearing shows that the countdown started again.
        assertFalse(app.texts().contains(resend))
        // Two backend log lines with this prefix mean a code was issued twice: once for the first
        // send and once for the resend.
        assertEquals(2, TestBackend.logs.count { "code for $phone:" in it })
    }
}
