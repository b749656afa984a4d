/*
 * Opens the orders chat list for a user with one order and disconnects the socket so live updates
 * stop. It then posts a message as the user through the server. The test waits until the server's
 * conversation holds a message with the awaited text, and first checks that the screen still lacks
 * it. A push carrying only the conversation id must then bring that text onto the screen.
 */
package com.dorvelin.dorvelin.util

import apphost.HostApplication
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.core.network.socket.SocketManager
import com.dorvelin.dorvelin.settle
import com.dorvelin.dorvelin.shown
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.tap
import com.google.firebase.messaging.RemoteMessage
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.a11y_unread_messages
import ixsalor.composeapp.generated.resources.orders_chat
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class PushRefreshTest {
    /** With the socket down, a push makes the open orders list show the conversation's new message. */
    @Test
    fun aPushRefreshesTheOpenOrdersList() {
        val phone = "09122400031"
        val app = startLoggedIn(phone)
        // The token from completeProfile is used for the direct server calls below.
        val token = TestBackend.completeProfile(phone)
        // Creates an order through the API; the conversation id from its response is kept for the
        // message and the push.
        val conversation = TestBackend.call("POST", "orders", mapOf("service" to "svc-consult", "data" to mapOf("topic" to "سایر")), token)["conversation"].asText()
        app.tap(app.string(Res.string.orders_chat))
        // The unread label shows the order's conversation is in the list before the socket is cut.
        app.await(app.string(Res.string.a11y_unread_messages))
        GlobalContext.get().get<SocketManager>().disconnect()
        app.settle(1000)

        TestBackend.call("POST", "messages", mapOf("conversation" to conversation, "type" to "text", "content" to "رسید پرداخت"), token)
        // The lambda makes this wait on the server's messages rather than the screen; the awaited
        // text is not the content posted above, so it comes from a message the server adds.
        app.await("پیام شما درباره") { TestBackend.messages(conversation, token).map { it["content"].asText() } }
        app.settle(1000)
        // Premise: without the push, the screen has not picked up the new message.
        assertFalse(app.shown().any { "پیام شما درباره" in it })

        // The data holds only the conversation id, with no title or body.
        val push = RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("push-2").setData(mapOf("conversation" to conversation)).build()
        Robolectric.buildService(KafinetFirebaseMessagingService::class.java).create().get().onMessageReceived(push)
        app.await("پیام شما درباره")
    }
}
