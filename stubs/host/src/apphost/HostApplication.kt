// The Robolectric host's application: does what a device's start-up providers do before the app's
// own onCreate (the Android key store, WorkManager's initialisation), then runs MainApplication.
package apphost

import androidx.work.Configuration
import androidx.work.WorkManager
import com.dorvelin.dorvelin.MainApplication
import java.util.concurrent.Executor

class HostApplication : MainApplication() {
    override fun onCreate() {
        HostKeyStore.install()
        WorkManager.initialize(this, Configuration.Builder().setExecutor(Executor { it.run() }).build())
        super.onCreate()
    }
}
