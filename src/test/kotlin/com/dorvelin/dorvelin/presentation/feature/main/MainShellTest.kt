/*
 * Checks that drawer entries open their screens. The FAQ entry is opened, a back press returns to
 * the main screen, and the about-us entry is opened from the drawer again.
 */
package com.dorvelin.dorvelin.presentation.feature.main

import androidx.activity.ComponentActivity
import apphost.HostApplication
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.tap
import com.dorvelin.dorvelin.await
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.about_us_mission_title
import ixsalor.composeapp.generated.resources.cd_open_menu
import ixsalor.composeapp.generated.resources.drawer_about_us
import ixsalor.composeapp.generated.resources.drawer_faq
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class MainShellTest {
    @Test
    fun drawerDestinationsOpenTheirScreens() {
        val app = startLoggedIn("09120000031")
        // Waiting for a seeded home item makes sure the main screen is ready before the drawer is
        // opened.
        app.await("استعلام خلافی خودرو")
        app.tap(app.string(Res.string.cd_open_menu))
        app.tap(app.string(Res.string.drawer_faq))
        // A seeded FAQ question appearing shows that the FAQ screen opened.
        app.await("چگونه سفارش ثبت کنم؟")
        (app.activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        // The back press just above leaves the FAQ screen, so the drawer has to be opened again
        // before the next entry.
        app.tap(app.string(Res.string.cd_open_menu))
        app.tap(app.string(Res.string.drawer_about_us))
        // The mission title's string resource marks the about-us screen.
        app.await(app.string(Res.string.about_us_mission_title))
    }
}
