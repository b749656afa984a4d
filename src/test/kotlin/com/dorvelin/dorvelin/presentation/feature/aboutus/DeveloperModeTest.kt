/*
 * Starts the app under HostApplication on a fixed screen size and logs in through startLoggedIn.
 * It opens the drawer, goes to About Us, and clicks the logo ten times by invoking its semantics
 * click action directly, settling 100 ms after each click. It then checks the latest toast's text
 * and asks GetDeveloperModeUseCase from the global Koin container for its first value.
 */
package com.dorvelin.dorvelin.presentation.feature.aboutus

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import apphost.HostApplication
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.domain.feature.developer.useCase.GetDeveloperModeUseCase
import com.dorvelin.dorvelin.settle
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.tap
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.about_us_mission_title
import ixsalor.composeapp.generated.resources.cd_open_menu
import ixsalor.composeapp.generated.resources.developer_mode_activated
import ixsalor.composeapp.generated.resources.drawer_about_us
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class DeveloperModeTest {
    @Test
    fun tenTapsOnTheLogoTurnDeveloperModeOn() {
        val app = startLoggedIn("09121600021")
        // Waiting for the menu description first keeps the tap from running before the home screen
        // shows the button.
        app.await(app.string(Res.string.cd_open_menu))
        app.tap(app.string(Res.string.cd_open_menu))
        app.tap(app.string(Res.string.drawer_about_us))
        app.await(app.string(Res.string.about_us_mission_title))
        // The logo is found by its test tag among all semantics nodes; first throws if no node
        // carries that tag.
        val logo = app.allNodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == "about_us_logo" }
        repeat(10) {
            // Invoking the OnClick action clicks the node directly instead of finding it by text
            // the way tap does.
            logo.config[SemanticsActions.OnClick].action?.invoke()
            app.settle(100)
        }
        assertEquals(app.string(Res.string.developer_mode_activated), ShadowToast.getTextOfLatestToast())
        // The first value from the app's own use case must be true, so developer mode is on in
        // state the app reads and not only in the toast.
        assertTrue(runBlocking { GlobalContext.get().get<GetDeveloperModeUseCase>()().first() })
    }
}
