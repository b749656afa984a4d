/*
 * Starts the app at the login screen, clicks the terms link and waits for a fixed sentence of the
 * terms text. The test's name says that text comes from the server.
 */
package com.dorvelin.dorvelin.presentation.feature.terms

import apphost.HostApplication
import com.dorvelin.dorvelin.startApp
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.send_login_code
import ixsalor.composeapp.generated.resources.terms_and_conditions
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class TermsJobTest {
    @Test
    fun termsOpenFromLoginAndShowTheServersText() {
        val app = startApp()
        // The send-code label shows the login screen is up before the terms link is clicked.
        app.waitFor(app.string(Res.string.send_login_code))
        app.click(app.string(Res.string.terms_and_conditions))
        app.waitFor("قوانین استفاده را می‌پذیرید")
    }
}
