/*
 * Checks the in-app new-message banner while an order chat is open. A message in the open
 * conversation must not show the banner. An order placed through the backend in another
 * conversation must show it while the chat stays on screen.
 */
package com.dorvelin.dorvelin.presentation.feature.notifications

import apphost.HostApplication
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.enter
import com.dorvelin.dorvelin.openOrderChat
import com.dorvelin.dorvelin.settle
import com.dorvelin.dorvelin.shown
import com.dorvelin.dorvelin.tap
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.chat_send_desc
import ixsalor.composeapp.generated.resources.conversation_new_message
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class InAppNotificationTest {
    /** While one chat is open, a message in another conversation shows the banner; the open chat's own replies don't. */
    @Test
    fun aMessageInAnotherConversationShowsTheBanner() {
        // openOrderChat gives back the driver, an access token and a third value that is not used
        // here; the chat it opens belongs to a consult order.
        val (app, token, _) = openOrderChat("09121700011", "svc-consult", mapOf("topic" to "سایر"))
        app.enter("مدارک آماده است")
        app.tap(app.string(Res.string.chat_send_desc))
        // Waiting for this reply text means the open conversation has received its own message.
        app.await("پیام شما درباره")
        // One more second lets a banner appear if one were going to, before the negative check.
        app.settle(1000)
        val bannerTitle = app.string(Res.string.conversation_new_message)
        assertFalse(bannerTitle in app.shown())

        // A second order is placed through the backend with the same token, which creates activity
        // in another conversation while the chat stays open.
        TestBackend.call("POST", "orders", mapOf("service" to "svc-car-fines", "data" to mapOf("plate" to "12ب34567", "nationalCode" to "0012345678")), token)
        // Waiting for the new order's service title gives that activity time to reach the app
        // before the banner check.
        app.await("استعلام خلافی خودرو")
        assertTrue(bannerTitle in app.shown())
    }
}
