/*
 * Calls a set of CrashReporter methods on an AndroidCrashReporter in an app where no FirebaseApp
 * exists. There are no assertions on the calls, so the test passes as long as none of them throws.
 */
package com.dorvelin.dorvelin.util.crash

import android.app.Application
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AndroidCrashReporterTest {

    @Test
    fun withoutAFirebaseAppReportsAreDroppedInsteadOfFailingTheStart() {
        // Guards the premise: a plain Application with no Firebase app initialized.
        assertTrue(FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty())
        val reporter: CrashReporter = AndroidCrashReporter()

        // The calls MainApplication makes at start, then the ones analytics and the network make.
        reporter.setCollectionEnabled(true)
        reporter.setCustomKey("flavor", "myket")
        reporter.log("MainApplication.onCreate")
        reporter.setUserId("42")
        reporter.recordException(IllegalStateException("refresh failed"), "Token refresh failed")
    }
}
