/*
 * Opens an order chat for a consult service and checks that whitespace-only input leaves the send
 * action off screen. It then enters a text, taps send, and waits for the operator's reply, which
 * quotes the service title and the sent text. Finally it confirms on the backend that the user's
 * message was stored once.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import apphost.HostApplication
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.enter
import com.dorvelin.dorvelin.shown
import com.dorvelin.dorvelin.openOrderChat
import com.dorvelin.dorvelin.tap
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.chat_send_desc
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class ChatJobTest {
    /** From the orders tab: a blank text is not offered for sending; a text goes to the server and the operator's answer comes back. */
    @Test
    fun textReachesTheServerAndTheOperatorAnswers() {
        val (app, token, conversation) = openOrderChat("09120001301", "svc-consult", mapOf("topic" to "سایر"))
        val send = app.string(Res.string.chat_send_desc)

        app.enter("   ")
        // Three spaces count as blank, so the send description must not appear among the shown
        // texts.
        assertFalse(app.shown().contains(send))
        app.enter("مدارک آماده است")
        app.tap(send)
        // The awaited reply quotes the service title and the sent text, so it only appears after
        // the server has received that text.
        app.await("پیام شما درباره «مشاوره رایگان» رسید: «مدارک آماده است»")
        // The filter keeps messages containing a word of the sent text but drops the operator's
        // reply, which starts with the phrase seen in the awaited text. Exactly one match means
        // the message was stored once.
        assertEquals(listOf("مدارک آماده است"), serverTexts(conversation, token).filter { "مدارک" in it && "پیام شما" !in it })

    }

    /**
     * The message contents are read straight from the backend with the user's token, bypassing the
     * app's own cache.
     */
    private fun serverTexts(conversation: String, token: String): List<String> =
        TestBackend.messages(conversation, token).map { it["content"].asText() }
}
