/*
 * Koin module that registers the Android implementations of crash reporting, biometrics, image and
 * public file saving, the database driver factory and key-value settings. Each binding is a
 * `single`, so Koin builds it once, on first request, and then shares it. Bindings that call
 * androidContext() need Koin to have been started with an Android context.
 */
package com.dorvelin.dorvelin.di

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.dorvelin.dorvelin.data.local.DatabaseDriverFactory
import com.dorvelin.dorvelin.util.AndroidImageSaver
import com.dorvelin.dorvelin.util.AndroidPublicFileSaver
import com.dorvelin.dorvelin.util.ImageSaver
import com.dorvelin.dorvelin.util.PublicFileSaver
import com.dorvelin.dorvelin.util.biometric.BiometricAuthenticator
import com.dorvelin.dorvelin.util.biometric.BiometricAuthenticatorImpl
import com.dorvelin.dorvelin.util.crash.AndroidCrashReporter
import com.dorvelin.dorvelin.util.crash.CrashReporter
import com.russhwolf.settings.Settings
import com.russhwolf.settings.SharedPreferencesSettings
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val commonAndroidModule: Module = module {
    single<CrashReporter> { AndroidCrashReporter() }
    single<BiometricAuthenticator> { BiometricAuthenticatorImpl() }
    single<ImageSaver> { AndroidImageSaver(androidContext()) }
    single<PublicFileSaver> { AndroidPublicFileSaver(androidContext()) }
    single<DatabaseDriverFactory> { DatabaseDriverFactory(androidContext()) }
    // The master key uses AES-256-GCM. Preference names are encrypted with AES256_SIV, which is
    // deterministic, so a given name always finds the same stored entry. Values are encrypted with
    // AES256_GCM.
    single<Settings> {
        val masterKey = MasterKey.Builder(androidContext())
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        val prefs = EncryptedSharedPreferences.create(
            androidContext(),
            "dorvelin_settings_1",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        // Exposes the encrypted preferences through the Settings interface that other code reads
        // and writes.
        SharedPreferencesSettings(prefs)
    }
}
