/*
 * Checks the invoice flow in an order chat: the operator's invoice arrives, a fixed discount code
 * is applied, and the wallet pays what is left. Every result is read back from the test backend
 * rather than from the screen.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import apphost.HostApplication
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.openOrderChat
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.enter
import com.dorvelin.dorvelin.settle
import com.dorvelin.dorvelin.tap
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_pay
import ixsalor.composeapp.generated.resources.invoice_pay_from_wallet
import ixsalor.composeapp.generated.resources.invoice_submit_discount
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class InvoiceJobTest {
    /**
     * Service id and form answers for the order; first and second go to openOrderChat.
     */
    private val birthCertificate = "svc-birth-certificate" to mapOf("fullName" to "سارا رضایی", "serial" to "123456", "province" to "prov-1", "city" to "city-1", "reason" to "lost")

    /** The operator's invoice of 150,000: a coupon of 20,000 lowers it, and the wallet (500,000 gift) pays the rest. */
    @Test
    fun couponLowersTheInvoiceAndTheWalletPaysIt() {
        val (app, token, conversation) = openOrderChat("09120001401", birthCertificate.first, birthCertificate.second)
        app.await("فاکتور درخواست المثنی شناسنامه")
        // The discount entry is found by its literal English label, not through a string resource.
        app.tap("Add Discount")
        app.enter("FIX20000", "Enter discount code")
        app.tap(app.string(Res.string.invoice_submit_discount))
        app.settle(1000)
        // 150,000 minus the code's 20,000 leaves 130,000 payable on the invoice message stored on
        // the server.
        assertEquals(130000L, TestBackend.messages(conversation, token).first { it["type"].asText() == "invoice" }["invoice"]["payableAmount"].asLong())

        app.tap(app.string(Res.string.invoice_pay_from_wallet))
        app.tap(app.string(Res.string.action_pay))
        app.settle(1500)
        assertEquals("paid", TestBackend.messages(conversation, token).first { it["type"].asText() == "invoice" }["invoice"]["status"].asText())
        // Balance after paying: the 500,000 gift minus 130,000 gives 370,000.
        assertEquals(370000L, TestBackend.call("GET", "users/profile", token = token)["balance"].asLong())
    }
}
