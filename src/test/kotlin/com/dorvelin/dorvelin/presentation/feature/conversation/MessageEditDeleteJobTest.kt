/*
 * Tests editing and deleting one of the user's own chat messages. A text is sent, changed through
 * the message menu and then removed through the delete dialog. Each step is checked both in the
 * shown UI and in the messages stored on the server.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import apphost.HostApplication
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.enter
import com.dorvelin.dorvelin.settle
import com.dorvelin.dorvelin.shown
import com.dorvelin.dorvelin.openOrderChat
import com.dorvelin.dorvelin.tap
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_edit_message
import ixsalor.composeapp.generated.resources.chat_send_desc
import ixsalor.composeapp.generated.resources.dialog_delete_message_confirm
import ixsalor.composeapp.generated.resources.dialog_delete_message_title
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class MessageEditDeleteJobTest {
    /** A sent text edited from its menu changes on the server; deleting it (after the confirm dialog) removes it on both sides. */
    @Test
    fun editAndDeleteChangeTheMessageOnBothSides() {
        val (app, token, conversation) = openOrderChat("09120001303", "svc-consult", mapOf("topic" to "سایر"))
        // The same send control posts new text and, once edit mode is open, saves the edited text.
        val send = app.string(Res.string.chat_send_desc)
        app.enter("مدارک آماده است")
        app.tap(send)
        // Waits for the operator's reply so the sent message is in place before it is tapped.
        app.await("پیام شما درباره")

        // Tapping the message text opens its menu, which holds the edit and delete actions.
        app.tap("مدارک آماده است")
        app.tap(app.string(Res.string.action_edit_message))
        app.enter("مدارک فردا آماده است")
        app.tap(send)
        app.settle(1000)
        app.await("مدارک فردا آماده است")
        assertTrue("مدارک فردا آماده است" in serverTexts(conversation, token))

        app.tap("مدارک فردا آماده است")
        app.tap(app.string(Res.string.dialog_delete_message_title))
        app.tap(app.string(Res.string.dialog_delete_message_confirm))
        app.settle(1000)
        // Only exact matches count, so the same words inside another shown text do not fail the
        // check.
        assertFalse(app.shown().any { it == "مدارک فردا آماده است" })
        assertFalse(serverTexts(conversation, token).any { it == "مدارک فردا آماده است" })
    }

    /**
     * Reads every stored message's content as text, whatever the message type.
     */
    private fun serverTexts(conversation: String, token: String): List<String> =
        TestBackend.messages(conversation, token).map { it["content"].asText() }
}
