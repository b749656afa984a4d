/*
 * Checks that a login code arriving by SMS is read and used without typing. The private sms helper
 * plays the broadcast that an SMS retriever receiver gets, and fields reads what each input holds.
 * A message with no code must leave the partly typed field as it is. The message with the code
 * must log in.
 */
package com.dorvelin.dorvelin.presentation.feature.login

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import apphost.HostApplication
import com.dorvelin.dorvelin.AppDriver
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.settle
import com.dorvelin.dorvelin.startApp
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.enter_received_code
import ixsalor.composeapp.generated.resources.home
import ixsalor.composeapp.generated.resources.send_login_code
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class SmsAutoReadTest {
    /** The login code's SMS fills the code and logs in without typing; a message with no code changes nothing. */
    @Test
    fun theCodeFromTheSmsLogsIn() {
        val phone = "09122500011"
        // Completing the profile first means the right code leads to home, not to profile
        // completion.
        TestBackend.completeProfile(phone)
        val app = startApp()
        app.waitFor(app.string(Res.string.send_login_code))
        app.type(phone)
        app.waitFor(app.string(Res.string.enter_received_code))
        // Two digits typed by hand give the field a known partial value, so the next check can see
        // that a codeless message changes nothing.
        app.type("12")

        app.sms("به درولین خوش آمدید")
        assertEquals(listOf("12"), app.fields())
        // This message carries the backend's real code for the number; reading it must fill the
        // code and log in.
        app.sms("<#> کد ورود شما: ${TestBackend.codeFor(phone)}\nFA+9qCX9VSu")
        app.waitFor(app.string(Res.string.home))
    }

    /** Plays Play services' delivery of a retrieved SMS. */
    private fun AppDriver.sms(text: String) {
        // Broadcasts the retrieved-SMS action with a success status and the message text, the two
        // extras a retriever receiver reads.
        activity.sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text),
        )
        // Gives the app a second to handle the broadcast before the caller checks the screen.
        settle(1000)
    }

    /**
     * Collects the editable text of every semantics node that has one, so with a single code field
     * the result is one string, such as the two typed digits.
     */
    private fun AppDriver.fields() = allNodes().mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text }
}
