/*
 * Checks that paying an invoice from a wallet that cannot cover it shows an error toast and leaves
 * the invoice pending on the server.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import apphost.HostApplication
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.openOrderChat
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.settle
import com.dorvelin.dorvelin.tap
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_pay
import ixsalor.composeapp.generated.resources.invoice_pay_from_wallet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class WalletShortJobTest {
    @Test
    fun tooLittleInWalletShowsTheError() {
        val phone = "09120001402"
        // The profile is completed and a checkout of 500000 is posted for this phone, and the chat
        // is then opened with the same phone, so all three act on one account.
        val token = TestBackend.completeProfile(phone)
        TestBackend.call("POST", "checkout", mapOf("amount" to 500000, "cardNumber" to "6037991234567890"), token)
        val (app, _, conversation) = openOrderChat(phone, "svc-car-fines", mapOf("plate" to "12ب34567", "nationalCode" to "0012345678"))
        app.await("فاکتور استعلام خلافی خودرو")
        app.tap(app.string(Res.string.invoice_pay_from_wallet))
        app.tap(app.string(Res.string.action_pay))
        app.settle(1500)
        // The error is read from the latest Android toast, not from the Compose tree.
        assertEquals("موجودی کیف پول کافی نیست", ShadowToast.getTextOfLatestToast())
        // The invoice stored on the server must still be "pending", because the payment was
        // refused.
        assertEquals("pending", TestBackend.messages(conversation, token).first { it["type"].asText() == "invoice" }["invoice"]["status"].asText())
    }
}
