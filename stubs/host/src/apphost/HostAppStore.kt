// Stand-in for the store's side of Play's in-app updates, which the host can't reach: a shadow of
// AppUpdateManagerFactory that hands out the app-update library's own FakeAppUpdateManager, one per
// app. It answers as a store does for the installed version, with no newer version, unless a test
// sets one on `manager`.
package apphost

import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

@Implements(AppUpdateManagerFactory::class)
class HostAppStore {
    companion object {
        private var fake: FakeAppUpdateManager? = null

        /** The store as this app sees it. */
        val manager: FakeAppUpdateManager
            get() = fake ?: FakeAppUpdateManager(RuntimeEnvironment.getApplication()).also { fake = it }

        @JvmStatic
        @Implementation
        fun create(context: Context): AppUpdateManager = manager

        @JvmStatic
        @Resetter
        fun reset() {
            fake = null
        }
    }
}
