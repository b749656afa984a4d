package com.dorvelin.dorvelin.util.device

import android.content.Context
import android.provider.Settings
import androidx.core.content.edit
import com.dorvelin.dorvelin.util.AndroidContextProvider
import java.util.UUID

/**
 * Order: Android ID first, then a UUID kept in private preferences, generated once and reused.
 */
object DeviceIdentifier : DeviceIdProvider {
    private const val PREFS_NAME = "device_id_prefs"
    private const val KEY_DEVICE_ID = "device_uuid"

    override suspend fun getDeviceId(): String {
        // Fast path for tests / headless usage where AndroidContextProvider isn't initialized
        if (!AndroidContextProvider.isInitialized) {
            return "test_device_id"
        }

        val context = AndroidContextProvider.context
        // Try to get Android ID
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // Known Android issue: Settings.Secure.ANDROID_ID can occasionally return this specific hardcoded string
        if (!androidId.isNullOrEmpty() && androidId != "9774d56d682e549c") {
            return androidId
        }

        // Fallback: check or generate UUID persistently
        val sharedPref = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val cachedId = sharedPref.getString(KEY_DEVICE_ID, null)
        
        // An empty stored value counts as absent and gets replaced by a fresh UUID.
        if (!cachedId.isNullOrEmpty()) {
            return cachedId
        }

        // Generate and persist a new UUID
        val newId = UUID.randomUUID().toString()
        // edit {} applies asynchronously, so the new id is returned without waiting for the write.
        sharedPref.edit {
            putString(KEY_DEVICE_ID, newId)
        }
        return newId
    }
}
