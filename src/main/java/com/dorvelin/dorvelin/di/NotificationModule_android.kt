/*
 * Supplies the Android implementation behind PlatformNotificationManager, built from the Android
 * context that Koin holds.
 */
package com.dorvelin.dorvelin.di

import com.dorvelin.dorvelin.domain.feature.notification.PlatformNotificationManager
import com.dorvelin.dorvelin.domain.feature.notification.PlatformNotificationManagerAndroid
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

internal val notificationModule: Module = module {
    // createdAtStart builds it when Koin starts, not on first lookup.
    single<PlatformNotificationManager>(createdAtStart = true) {
        PlatformNotificationManagerAndroid(androidContext())
    }
}
