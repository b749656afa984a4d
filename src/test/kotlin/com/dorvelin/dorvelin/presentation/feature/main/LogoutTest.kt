/*
 * Checks logout end to end: drawer, settings, a confirmation dialog, then the login screen.
 * Afterwards the stored token, the stored user and the cached home row must all be gone. App state
 * is read from the Koin container, so the test sees the same database wrapper and credentials
 * storage that the running app resolved.
 */
package com.dorvelin.dorvelin.presentation.feature.main

import app.cash.sqldelight.async.coroutines.awaitAsOneOrNull
import apphost.HostApplication
import com.dorvelin.dorvelin.db.KafeDatabaseWrapper
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.tap
import com.dorvelin.dorvelin.await
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_open_menu
import ixsalor.composeapp.generated.resources.drawer_settings
import ixsalor.composeapp.generated.resources.logout_confirm
import ixsalor.composeapp.generated.resources.logout_title
import ixsalor.composeapp.generated.resources.send_login_code
import ixsalor.composeapp.generated.resources.setting_logout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class LogoutTest {
    @Test
    fun logoutAsksFirstThenClearsTheSessionAndReturnsToLogin() {
        val app = startLoggedIn("09120000032")
        // Taking the database from the app's own Koin graph means the query below reads the app's
        // cache; the !! fails the test if the wrapper has no database.
        val database = GlobalContext.get().get<KafeDatabaseWrapper>().database!!
        // Runs the suspending home query on the test thread; null means there is no cached home
        // row.
        fun cachedHome() = runBlocking { database.homeQueries.getHome().awaitAsOneOrNull() }
        app.await("استعلام خلافی خودرو")
        // A cached home row must exist before logout, otherwise the final null check would prove
        // nothing.
        assertNotNull(cachedHome())
        app.tap(app.string(Res.string.cd_open_menu))
        app.tap(app.string(Res.string.drawer_settings))
        app.tap(app.string(Res.string.setting_logout))
        // Logout asks for confirmation first; waiting for the dialog title keeps the confirm tap
        // from running before the dialog is shown.
        app.await(app.string(Res.string.logout_title))
        app.tap(app.string(Res.string.logout_confirm))
        app.await(app.string(Res.string.send_login_code))
        // These checks run only after the login screen has appeared, so they see the state after
        // logout has completed.
        val credentials = GlobalContext.get().get<UserCredentialsStorage>()
        assertFalse(credentials.hasAccessToken())
        // Both the user and the cached home row must now read as null.
        assertEquals(null, credentials.getUser())
        assertEquals(null, cachedHome())
    }
}
