/*
 * Walks from the chat tab through the side drawer to the support history. It opens a new ticket
 * with a subject and waits for the confirmation text that quotes that subject. The test passes
 * once that text is shown; nothing is checked on the server.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import apphost.HostApplication
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.enter
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.tap
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_submit
import ixsalor.composeapp.generated.resources.cd_open_menu
import ixsalor.composeapp.generated.resources.drawer_support_history
import ixsalor.composeapp.generated.resources.orders_chat
import ixsalor.composeapp.generated.resources.support_new_ticket_title
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class SupportTicketJobTest {
    /** From the drawer's support history, a new ticket opens its support conversation. */
    @Test
    fun supportTicketOpensASupportConversation() {
        val app = startLoggedIn("09120001302")
        app.tap(app.string(Res.string.orders_chat))
        app.tap(app.string(Res.string.cd_open_menu))
        app.tap(app.string(Res.string.drawer_support_history))
        // The new-ticket action is awaited before the tap, so the tap does not run before the
        // history screen shows it.
        app.await(app.string(Res.string.support_new_ticket_title))
        app.tap(app.string(Res.string.support_new_ticket_title))
        app.enter("مشکل در پرداخت")
        app.tap(app.string(Res.string.action_submit))
        // The expected confirmation quotes the entered subject, so changing one means changing the
        // other.
        app.await("درخواست پشتیبانی «مشکل در پرداخت» ثبت شد")
    }
}
