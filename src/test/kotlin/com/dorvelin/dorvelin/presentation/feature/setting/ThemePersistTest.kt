/*
 * Picks the dark theme in settings through the UI, restarts the activity, and checks the choice
 * twice: the restarted settings screen must show the dark option, and the stored mode read through
 * the Koin use case must be DARK. The private openSettings helper opens the drawer and waits for
 * the theme setting title. Both the first driver and the restarted one call it before their other
 * taps.
 */
package com.dorvelin.dorvelin.presentation.feature.setting

import apphost.HostApplication
import com.dorvelin.dorvelin.AppDriver
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.restart
import com.dorvelin.dorvelin.domain.feature.theme.model.ThemeMode
import com.dorvelin.dorvelin.domain.feature.theme.useCase.GetThemeModeUseCase
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.tap
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_open_menu
import ixsalor.composeapp.generated.resources.drawer_settings
import ixsalor.composeapp.generated.resources.theme_dark
import ixsalor.composeapp.generated.resources.theme_setting_title
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class ThemePersistTest {
    @Test
    fun darkThemePersistsAcrossAnActivityRestart() {
        val app = startLoggedIn("09121500021")
        app.openSettings()
        app.tap(app.string(Res.string.theme_setting_title))
        app.tap(app.string(Res.string.theme_dark))

        // The check below runs on the driver from the restarted activity, so only a choice that
        // outlives the old activity can pass.
        val restarted = app.restart()
        restarted.openSettings()
        restarted.await(restarted.string(Res.string.theme_dark))
        // Reads the mode from the injected use case rather than from the screen; first() takes the
        // flow's first value, blocking the test until it arrives.
        val mode = runBlocking { GlobalContext.get().get<GetThemeModeUseCase>()().first() }
        assertEquals(ThemeMode.DARK, mode)
    }

    private fun AppDriver.openSettings() {
        // Waiting for the menu button before tapping it keeps the tap from running before the
        // screen has drawn it.
        await(string(Res.string.cd_open_menu))
        tap(string(Res.string.cd_open_menu))
        tap(string(Res.string.drawer_settings))
        await(string(Res.string.theme_setting_title))
    }
}
