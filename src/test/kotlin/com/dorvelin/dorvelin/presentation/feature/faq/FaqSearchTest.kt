/*
 * Opens the FAQ from the drawer and checks its search. A known word narrows the list to a matching
 * question and hides another entry. A word with no match shows the default empty-state title.
 */
package com.dorvelin.dorvelin.presentation.feature.faq

import apphost.HostApplication
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.enter
import com.dorvelin.dorvelin.shown
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.tap
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_open_menu
import ixsalor.composeapp.generated.resources.drawer_faq
import ixsalor.composeapp.generated.resources.empty_default_title
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class FaqSearchTest {
    @Test
    fun searchNarrowsTheListAndAnUnknownWordShowsTheEmptyState() {
        val app = startLoggedIn("09121600011")
        app.await(app.string(Res.string.cd_open_menu))
        app.tap(app.string(Res.string.cd_open_menu))
        app.tap(app.string(Res.string.drawer_faq))
        // Waiting for a list entry makes sure the FAQ has loaded before the search text is typed.
        app.await("پرداخت")
        app.enter("تخفیف")
        app.await("آیا کد تخفیف دارید؟")
        // Only an exact match counts, so the word inside other shown texts does not fail the
        // check.
        assertFalse(app.shown().any { "سفارش" == it })
        app.enter("ناموجود")
        app.await(app.string(Res.string.empty_default_title))
    }
}
