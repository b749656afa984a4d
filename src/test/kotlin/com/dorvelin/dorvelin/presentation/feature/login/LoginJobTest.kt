/*
 * Drives the phone-number login screen from a fresh start. An empty number must be rejected with a
 * message. A wrong one-time code must be refused with the server's own text, and then the
 * backend's issued code must log a new user in and lead to profile completion.
 */
package com.dorvelin.dorvelin.presentation.feature.login

import apphost.HostApplication
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.startApp
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.empty_phone_number
import ixsalor.composeapp.generated.resources.enter_received_code
import ixsalor.composeapp.generated.resources.profile_info_tip
import ixsalor.composeapp.generated.resources.send_login_code
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class LoginJobTest {
    @Test
    fun emptyPhoneNumberIsRejected() {
        val app = startApp()
        val send = app.string(Res.string.send_login_code)
        // Waiting for the send label makes sure the login screen is shown before the click.
        app.waitFor(send)
        // Clicking send with nothing typed must bring up the empty-number message.
        app.click(send)
        app.waitFor(app.string(Res.string.empty_phone_number))
    }

    @Test
    fun wrongCodeIsRejectedAndTheRightCodeLogsInToProfileCompletion() {
        val phone = "09120000011"
        val app = startApp()
        val send = app.string(Res.string.send_login_code)
        app.waitFor(send)
        // Typing the number is enough to reach the code-entry step in this flow; no send click
        // comes between them.
        app.type(phone)
        app.waitFor(app.string(Res.string.enter_received_code))
        app.type("000000")
        // The server's own message for a wrong code
        app.waitFor("کد تایید نادرست است")
        // TestBackend.codeFor gives the code the test backend issued for this number, so the right
        // code is typed on the same screen right after the wrong one.
        app.type(TestBackend.codeFor(phone))
        // A new user is asked to complete the profile first.
        app.waitFor(app.string(Res.string.profile_info_tip))
    }
}
