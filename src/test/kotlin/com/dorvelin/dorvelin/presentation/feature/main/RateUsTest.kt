/*
 * Checks that the drawer's rate-us entry starts an activity whose data names the app's package id.
 * The result is read from the activities that Robolectric records as started, not from the screen.
 */
package com.dorvelin.dorvelin.presentation.feature.main

import app.cash.sqldelight.async.coroutines.awaitAsOneOrNull
import androidx.activity.ComponentActivity
import apphost.HostApplication
import com.dorvelin.dorvelin.db.KafeDatabaseWrapper
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.tap
import com.dorvelin.dorvelin.await
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_open_menu
import ixsalor.composeapp.generated.resources.drawer_about_us
import ixsalor.composeapp.generated.resources.drawer_faq
import ixsalor.composeapp.generated.resources.drawer_logout
import ixsalor.composeapp.generated.resources.drawer_rate_us
import ixsalor.composeapp.generated.resources.logout_confirm
import ixsalor.composeapp.generated.resources.logout_title
import ixsalor.composeapp.generated.resources.send_login_code
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class RateUsTest {
    @Test
    fun rateUsFromTheDrawerOpensTheStorePage() {
        val app = startLoggedIn("09120000033")
        // No home item is awaited first; the drawer is tapped straight after the logged-in start.
        app.tap(app.string(Res.string.cd_open_menu))
        app.tap(app.string(Res.string.drawer_rate_us))
        // Rate us leaves the app through an intent, so the check reads the next activity started
        // on Robolectric's shadow application.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The failure message prints the intent's data. If no activity was started, opened?.data
        // is null and its toString is the text null, which fails the contains check.
        assertTrue("${opened?.data}", opened?.data.toString().contains("id=com.dorvelin.dorvelin"))
    }
}
