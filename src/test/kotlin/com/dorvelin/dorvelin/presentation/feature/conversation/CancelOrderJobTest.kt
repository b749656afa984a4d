/*
 * openOrderChat takes a phone number, a service id and its form values, and returns the app
 * driver, an access token and the conversation id. The test waits for the invoice message, taps
 * the close button, enters a reason and confirms. It then settles 1.5 s, asks the backend directly
 * for the conversation's status, and checks that the chat input placeholder is gone.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import apphost.HostApplication
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.openOrderChat
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.enter
import com.dorvelin.dorvelin.settle
import com.dorvelin.dorvelin.shown
import com.dorvelin.dorvelin.tap
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cancel_order_confirm_action
import ixsalor.composeapp.generated.resources.chat_input_placeholder
import ixsalor.composeapp.generated.resources.invoice_close_conversation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class CancelOrderJobTest {
    /** The invoice's cancel button asks for a reason; confirming cancels the order on the server and closes the chat input. */
    @Test
    fun cancellingClosesTheOrder() {
        val (app, token, conversation) = openOrderChat("09120001403", "svc-car-fines", mapOf("plate" to "12ب34567", "nationalCode" to "0012345678"))
        // The close button belongs to the invoice, so the invoice must be on screen before it is
        // tapped.
        app.await("فاکتور استعلام خلافی خودرو")
        app.tap(app.string(Res.string.invoice_close_conversation))
        app.enter("دیگر لازم نیست")
        app.tap(app.string(Res.string.cancel_order_confirm_action))
        // The 1.5 s settle gives the cancel request time to reach the server before the status is
        // read.
        app.settle(1500)
        // The backend is read with the user's own token, and the conversation JSON's status field
        // must say canceled.
        assertEquals("canceled", TestBackend.call("GET", "conversations/$conversation", token = token)["status"].asText())
        assertFalse(app.shown().contains(app.string(Res.string.chat_input_placeholder)))
    }
}
