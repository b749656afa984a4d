// The Robolectric host's application: does what a device's start-up providers do before the app's
// own onCreate (the Android key store, a connected network, touch mode, the manifest's content
// providers, WorkManager's initialisation), then runs MainApplication.
package apphost

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.provider.MediaStore
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.dorvelin.dorvelin.MainApplication
import java.util.concurrent.Executor
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowInstrumentation

class HostApplication : MainApplication() {
    override fun onCreate() {
        HostKeyStore.install()
        HostNetwork.connect(this)
        // A phone in use is in touch mode, so nothing takes focus by itself.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true)
        // Frames come at the display's pace as the clock runs, not at once: an endless animation
        // (a progress indicator) would otherwise keep the main looper busy for ever.
        ShadowChoreographer.setPaused(true)
        // A device creates the manifest's content providers before Application.onCreate.
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        packageManager.getPackageInfo(packageName, flags).providers?.forEach { info ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
        Robolectric.buildContentProvider(HostMediaStore::class.java).create(MediaStore.AUTHORITY)
        // WorkManager keeps its instance in a static field; each test's application gets its own.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManager.initialize(this, Configuration.Builder().setExecutor(Executor { it.run() }).build())
        // A test run creates one application per test in the same process; Koin's context is global.
        stopKoin()
        super.onCreate()
    }
}
