/*
 * Sets up the process at start: logging, the proxy selector, the context provider and Koin with
 * the app modules. Once Koin has started, the crash reporter, Clarity tracker and Settings are
 * taken from it, so that code has to stay after startKoin. It then schedules the date notification
 * worker according to the stored flag.
 */
package com.dorvelin.dorvelin

import android.app.Application
import android.content.Context
import com.dorvelin.dorvelin.di.androidViewModelModule
import com.dorvelin.dorvelin.di.commonModule
import com.dorvelin.dorvelin.di.notificationModule
import com.dorvelin.dorvelin.di.platformModule
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.presentation.feature.setting.component.DateNotificationWorkerScheduler
import com.dorvelin.dorvelin.util.AndroidContextProvider
import com.dorvelin.dorvelin.util.network.SafeProxySelector
import com.dorvelin.dorvelin.util.platform.FileOpener
import com.russhwolf.settings.Settings
import io.github.aakira.napier.DebugAntilog
import io.github.aakira.napier.Napier
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

open class MainApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Napier.base(DebugAntilog())

        // Install the safe proxy selector before any networking starts
        SafeProxySelector.install()

        AndroidContextProvider.init(this)
        val koinApp = startKoin {
            androidContext(this@MainApplication)
            modules(
                commonModule,
                platformModule,
                notificationModule,
                androidViewModelModule,
                module { single { FileOpener(get<Context>()) } },
            )
        }

        // Enable crash report collection once Koin has started
        val crashReporter = koinApp.koin.get<com.dorvelin.dorvelin.util.crash.CrashReporter>()
        crashReporter.setCollectionEnabled(true)
        // Each crash report carries the flavor id; this currently resolves to "myket".
        crashReporter.setCustomKey("flavor", com.dorvelin.dorvelin.config.FlavorConfig.currentFlavor.id)
        crashReporter.log("MainApplication.onCreate")

        // Initialize Clarity screen recording
        val clarityTracker = koinApp.koin.get<com.dorvelin.dorvelin.core.analytics.clarity.ClarityTracker>()
        // If no user is stored, or reading the user throws, Clarity is initialized with null.
        val userId = runCatching { koinApp.koin.get<UserCredentialsStorage>().getUser()?.id }.getOrNull()
        clarityTracker.initialize(userId)

        // Schedule date notification worker if enabled (first time & subsequent starts)
        val settings = koinApp.koin.get<Settings>()
        // On the first launch the flag is written as true and the worker is scheduled. Later
        // launches schedule it only while the stored value is true, so false leaves it unscheduled
        // here.
        if (!settings.hasKey("date_notification_enabled")) {
            // First launch – enable by default and schedule
            settings.putBoolean("date_notification_enabled", true)
            DateNotificationWorkerScheduler.schedule(true)
        } else if (settings.getBoolean("date_notification_enabled", true)) {
            // Re-schedule on every start
            DateNotificationWorkerScheduler.schedule(true)
        }
    }
}
