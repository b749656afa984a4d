/*
 * Checks that the drawer's update check reports the app as up to date when there is no newer
 * version. The answer comes as a toast, read through Robolectric's toast shadow instead of the
 * screen.
 */
package com.dorvelin.dorvelin.presentation.feature.main

import apphost.HostApplication
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.settle
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.tap
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.app_is_already_updated
import ixsalor.composeapp.generated.resources.cd_open_menu
import ixsalor.composeapp.generated.resources.drawer_check_update
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class CheckUpdateTest {
    /** With no newer version in the store, the drawer's update check says the app is up to date. */
    @Test
    fun checkForUpdateSaysTheAppIsUpToDate() {
        val app = startLoggedIn("09122500031")
        // Waiting for a seeded home item makes sure the main screen is ready before the drawer is
        // opened.
        app.await("استعلام خلافی خودرو")
        app.tap(app.string(Res.string.cd_open_menu))
        app.tap(app.string(Res.string.drawer_check_update))
        // Gives the update check a second to finish, so its toast exists before the latest toast
        // is read.
        app.settle(1000)
        assertEquals(app.string(Res.string.app_is_already_updated), ShadowToast.getTextOfLatestToast())
    }
}
