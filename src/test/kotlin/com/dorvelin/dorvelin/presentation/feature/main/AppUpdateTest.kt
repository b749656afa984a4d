/*
 * Checks that an installed version older than the backend's latest shows the update message on the
 * main screen after a logged-in start.
 */
package com.dorvelin.dorvelin.presentation.feature.main

import apphost.HostApplication
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.await
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class AppUpdateTest {
    /** An installed version older than the server's latest gets the server's update dialog on the main screen. */
    @Test
    fun anOlderVersionIsOfferedTheUpdate() {
        val application = RuntimeEnvironment.getApplication()
        // Robolectric's package info is changed before the app starts, so the app's version check
        // reads 0.9.0 as the installed version name.
        shadowOf(application.packageManager).getInternalMutablePackageInfo(application.packageName).versionName = "0.9.0"
        val app = startLoggedIn("09120000061")
        app.await("نسخه جدید برنامه آماده است.")
    }
}
