// The Robolectric host's application: does what a device's start-up providers do before the app's
// own onCreate (the Android key store, WorkManager's initialisation), then runs MainApplication.
package apphost

import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.dorvelin.dorvelin.MainApplication
import java.util.concurrent.Executor
import org.koin.core.context.stopKoin

class HostApplication : MainApplication() {
    override fun onCreate() {
        HostKeyStore.install()
        // WorkManager keeps its instance in a static field; each test's application gets its own.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManager.initialize(this, Configuration.Builder().setExecutor(Executor { it.run() }).build())
        // A test run creates one application per test in the same process; Koin's context is global.
        stopKoin()
        super.onCreate()
    }
}
