/*
 * Drives the home screen's search after a logged-in start. A query that matches a seeded service
 * must list that service, and a query that matches nothing must show the no-result text.
 */
package com.dorvelin.dorvelin.presentation.feature.home

import apphost.HostApplication
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.enter
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.search_helper
import ixsalor.composeapp.generated.resources.search_no_result
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class HomeSearchTest {
    @Test
    fun searchFindsASeededServiceAndAnUnknownTitleShowsTheEmptyState() {
        val app = startLoggedIn("09120000041")
        // Waiting for a seeded home item first makes sure the home content has loaded before the
        // search field is used.
        app.await("استعلام خلافی خودرو")
        // The second argument is the search field's helper string, which picks the field that
        // receives the query.
        app.enter("موتورسیکلت", app.string(Res.string.search_helper))
        app.await("استعلام خلافی موتورسیکلت")
        // The same field is reused; the new text replaces the earlier query, so the empty state
        // comes from this query alone.
        app.enter("خدمتی که نیست", app.string(Res.string.search_helper))
        app.await(app.string(Res.string.search_no_result))
    }
}
