/*
 * Registers the analytics graph with Koin: three AnalyticsProvider singletons told apart by name,
 * a Clarity tracker, a device metadata source, and a manager that takes the three providers as one
 * list. Each single is built on first request and then reused, so the debug check and tracker
 * creation run once per container.
 */
package com.dorvelin.dorvelin.di

import com.dorvelin.dorvelin.core.analytics.clarity.ClarityTracker
import com.dorvelin.dorvelin.core.analytics.clarity.createClarityTracker
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsIdentitySync
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManagerImpl
import com.dorvelin.dorvelin.core.analytics.manager.DefaultDeviceMetadataProvider
import com.dorvelin.dorvelin.core.analytics.manager.DeviceMetadataProvider
import com.dorvelin.dorvelin.core.analytics.provider.AnalyticsProvider
import com.dorvelin.dorvelin.core.analytics.provider.ClarityAnalyticsProvider
import com.dorvelin.dorvelin.core.analytics.provider.ConsoleAnalyticsProvider
import com.dorvelin.dorvelin.core.analytics.provider.CrashReporterAnalyticsProvider
import com.dorvelin.dorvelin.core.analytics.provider.NoOpAnalyticsProvider
import com.dorvelin.dorvelin.util.expect.isDebug
import org.koin.core.qualifier.named
import org.koin.dsl.module

val analyticsModule = module {
    single<AnalyticsProvider>(named("console")) {
        // In release builds a no-op provider fills the console slot, so the manager's list still
        // has three entries.
        if (isDebug()) ConsoleAnalyticsProvider() else NoOpAnalyticsProvider()
    }
    single<ClarityTracker> { createClarityTracker() }
    // The qualifiers are needed because all three providers share the AnalyticsProvider type;
    // get() fills each constructor argument by its type.
    single<AnalyticsProvider>(named("clarity")) {
        ClarityAnalyticsProvider(get())
    }
    single<AnalyticsProvider>(named("crashlytics")) {
        CrashReporterAnalyticsProvider(get())
    }
    single<DeviceMetadataProvider> { DefaultDeviceMetadataProvider() }
    single<AnalyticsManager> {
        AnalyticsManagerImpl(
            providers = listOf(
                get<AnalyticsProvider>(named("console")),
                get<AnalyticsProvider>(named("clarity")),
                get<AnalyticsProvider>(named("crashlytics"))
            ),
            deviceMetadataProvider = get()
        )
    }
    single<AnalyticsIdentitySync> { AnalyticsIdentitySync(get(), get()) }
}
