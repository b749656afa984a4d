/*
 * Walks from the drawer to the transactions screen, long-presses the balance and opens the
 * withdraw request. It then checks two cases: confirming with empty fields must not bring up the
 * AML dialog, and a filled amount and card number, confirmed twice, must leave a debit on the
 * server. To read the ledger, the test logs the same phone in again through TestBackend's OTP
 * calls. The private hold helper sends raw touch events to the first Compose root so the press can
 * last.
 */
package com.dorvelin.dorvelin.presentation.feature.transactions

import android.os.SystemClock
import android.view.MotionEvent
import apphost.HostApplication
import apphost.runFor
import com.dorvelin.dorvelin.AppDriver
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.enter
import com.dorvelin.dorvelin.labels
import com.dorvelin.dorvelin.settle
import com.dorvelin.dorvelin.shown
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.tap
import apphost.composeRoots
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_open_menu
import ixsalor.composeapp.generated.resources.drawer_transactions
import ixsalor.composeapp.generated.resources.wallet_balance_prefix
import ixsalor.composeapp.generated.resources.wallet_charge_input_placeholder
import ixsalor.composeapp.generated.resources.wallet_withdraw_aml_confirm_button
import ixsalor.composeapp.generated.resources.wallet_withdraw_aml_dialog_title
import ixsalor.composeapp.generated.resources.wallet_withdraw_card_number_placeholder
import ixsalor.composeapp.generated.resources.wallet_withdraw_confirm_button
import ixsalor.composeapp.generated.resources.wallet_withdraw_request_button
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class WalletWithdrawTest {
    @Test
    fun anEmptyAmountIsRefusedAndAValidWithdrawReachesTheLedger() {
        val phone = "09121500031"
        val app = startLoggedIn(phone)
        app.await(app.string(Res.string.cd_open_menu))
        app.tap(app.string(Res.string.cd_open_menu))
        app.tap(app.string(Res.string.drawer_transactions))
        app.await(app.string(Res.string.wallet_balance_prefix))
        // The long press comes before the withdraw request tap, and hold keeps the finger down for
        // 2.5 seconds.
        app.hold(app.string(Res.string.wallet_balance_prefix))
        app.tap(app.string(Res.string.wallet_withdraw_request_button))

        // Confirming with both fields empty must not bring up the AML dialog; its title is looked
        // for in every shown text.
        app.tap(app.string(Res.string.wallet_withdraw_confirm_button))
        assertFalse(app.shown().any { app.string(Res.string.wallet_withdraw_aml_dialog_title) in it })

        app.enter("10000", app.string(Res.string.wallet_charge_input_placeholder))
        app.enter("6037991234567890", app.string(Res.string.wallet_withdraw_card_number_placeholder))
        // The first confirm is followed by the AML dialog's own confirm button before the request
        // is expected to go out.
        app.tap(app.string(Res.string.wallet_withdraw_confirm_button))
        app.tap(app.string(Res.string.wallet_withdraw_aml_confirm_button))
        app.settle(1000)

        // Asking for an OTP first lets codeFor return this phone's code for the login on the next
        // line.
        TestBackend.call("POST", "auth/otp", mapOf("phoneNumber" to phone))
        val token = TestBackend.call("POST", "auth/login", mapOf("phoneNumber" to phone, "otp" to TestBackend.codeFor(phone)))["accessToken"].asText()
        val ledger = TestBackend.call("GET", "ledgers/me", token = token).toString()
        // The ledger text is the failure message, so a failing run shows what the server returned;
        // the amount and DEBIT each only have to appear somewhere in it, not in the same entry.
        assertEquals(ledger, true, "10000" in ledger && "DEBIT" in ledger)
    }

    /** Presses on [text] for longer than the unlock hold. */
    private fun AppDriver.hold(text: String) {
        val root = composeRoots(activity).first()
        // Aims at the center of the first node whose label contains the text; boundsInRoot is in
        // the root's coordinates, which is what the root view's touch dispatch expects.
        val bounds = allNodes().first { n -> n.labels().any { text in it } }.boundsInRoot
        // Both events share this down time, as one gesture's events must; each gets its own event
        // time.
        val down = SystemClock.uptimeMillis()
        fun event(action: Int) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, bounds.center.x, bounds.center.y, 0)
        root.view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN))
        // The 2500 ms between down and up is what makes this a hold rather than a tap.
        runFor(activity, Duration.ofMillis(2500))
        root.view.dispatchTouchEvent(event(MotionEvent.ACTION_UP))
        settle()
    }
}
