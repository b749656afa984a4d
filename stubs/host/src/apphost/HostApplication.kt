// The Robolectric host's application: does what a device's start-up providers do before the app's
// own onCreate (the Android key store, WorkManager's initialisation), then runs MainApplication.
package apphost

import androidx.work.Configuration
import androidx.work.WorkManager
import com.dorvelin.dorvelin.MainApplication
import java.util.concurrent.Executor
import org.koin.core.context.stopKoin

class HostApplication : MainApplication() {
    override fun onCreate() {
        HostKeyStore.install()
        WorkManager.initialize(this, Configuration.Builder().setExecutor(Executor { it.run() }).build())
        // A test run creates one application per test in the same process; Koin's context is global.
        stopKoin()
        super.onCreate()
    }
}
