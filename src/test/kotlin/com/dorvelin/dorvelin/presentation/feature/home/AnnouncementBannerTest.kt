/*
 * Logs in, waits for the home banner, closes it and then asks the backend for the user's active
 * announcements. The closed one must no longer be in that list, so the close must have reached the
 * server.
 */
package com.dorvelin.dorvelin.presentation.feature.home

import apphost.HostApplication
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.tap
import com.dorvelin.dorvelin.await
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_close
import ixsalor.composeapp.generated.resources.search_no_result
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class AnnouncementBannerTest {
    @Test
    fun aClosedBannerAnnouncementIsReportedAsCancelled() {
        val app = startLoggedIn("09120000042")
        app.await("ساعات پاسخگویی")
        app.tap(app.string(Res.string.action_close))
        // The token comes from the app's own credential storage in Koin, since startLoggedIn
        // returns only the app.
        val token = GlobalContext.get().get<UserCredentialsStorage>().getAccessToken()
        val active = TestBackend.call("GET", "announcements/active", token = token)
        // The closed banner is expected to be ann-1, and its id must be absent from the active
        // items.
        assertFalse(active["items"].any { it["id"].asText() == "ann-1" })
    }
}
