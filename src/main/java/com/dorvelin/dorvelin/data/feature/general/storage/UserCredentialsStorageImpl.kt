/*
 * Stores auth tokens, phone number, province, city, user id and a cached User in a Settings store,
 * one string entry per value under fixed keys. Getters check hasKey first so a missing entry gives
 * null, and the phone, province and city getters also turn blank values into null. The token
 * getters return a stored blank value as is. The user is saved as JSON through the single Json
 * instance and decoded back when read.
 */
package com.dorvelin.dorvelin.data.feature.general.storage

import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.domain.feature.users.model.User
import com.dorvelin.dorvelin.util.expect.isDebug
import com.russhwolf.settings.Settings
import kotlinx.serialization.json.Json

/**
 * Implementation of [UserCredentialsStorage] that uses multiplatform-settings library
 * to store user credentials in a platform-independent way.
 */
class UserCredentialsStorageImpl(
    private val settings: Settings
) : UserCredentialsStorage {

    private val ACCESS_TOKEN_KEY = "ACCESS_TOKEN_KEY"
    private val REFRESH_TOKEN_KEY = "REFRESH_TOKEN_KEY"
    private val PHONE_NUMBER_KEY = "user_phone_number"
    private val USER_ID_KEY = "USER_ID_KEY"
    private val PROVINCE_KEY = "user_province"
    private val CITY_KEY = "user_city"
    private val USER_KEY = "USER_KEY"

    /**
     * ignoreUnknownKeys lets stored user JSON that has extra fields still decode, and
     * encodeDefaults writes default-valued properties so they round-trip.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        isLenient = true
    }

    override fun saveAccessToken(token: String) {
        settings.putString(ACCESS_TOKEN_KEY, token)
    }

    override fun saveRefreshToken(token: String) {
        settings.putString(REFRESH_TOKEN_KEY, token)
    }

    override fun getAccessToken(): String? {
        // hasKey is checked first because getString needs a default, so without it a missing token
        // would come back as "" instead of null.
        return if (settings.hasKey(ACCESS_TOKEN_KEY)) {
            settings.getString(ACCESS_TOKEN_KEY, "")
        } else {
            null
        }
    }

    override fun getRefreshToken(): String? {
        return if (settings.hasKey(REFRESH_TOKEN_KEY)) {
            settings.getString(REFRESH_TOKEN_KEY, "")
        } else {
            null
        }
    }

    override fun hasAccessToken(): Boolean {
        // A token holding only whitespace, such as "  ", counts as absent here even though
        // getAccessToken would return it.
        return settings.hasKey(ACCESS_TOKEN_KEY) &&
                settings.getString(ACCESS_TOKEN_KEY, "").isNotBlank()
    }

    override fun hasRefreshToken(): Boolean {
        return settings.hasKey(REFRESH_TOKEN_KEY) &&
                settings.getString(REFRESH_TOKEN_KEY, "").isNotBlank()
    }

    override fun clearAccessToken() {
        if (settings.hasKey(ACCESS_TOKEN_KEY)) {
            settings.remove(ACCESS_TOKEN_KEY)
        }
    }

    override fun clearRefreshToken() {
        if (settings.hasKey(REFRESH_TOKEN_KEY)) {
            settings.remove(REFRESH_TOKEN_KEY)
        }
    }

    override fun savePhoneNumber(phoneNumber: String) {
        settings.putString(PHONE_NUMBER_KEY, phoneNumber)
    }

    override fun saveUserId(id: String) {
        settings.putString(USER_ID_KEY,id)
    }


    override fun getPhoneNumber(): String? {
        return if (settings.hasKey(PHONE_NUMBER_KEY)) {
            val phoneNumber = settings.getString(PHONE_NUMBER_KEY, "")
            if (phoneNumber.isNotBlank()) phoneNumber else null
        } else {
            null
        }
    }

    override fun clearPhoneNumber() {
        if (settings.hasKey(PHONE_NUMBER_KEY)) {
            settings.remove(PHONE_NUMBER_KEY)
        }
    }

    override fun saveProvince(province: String) {
        settings.putString(PROVINCE_KEY, province)
    }

    override fun getProvince(): String? {
        return if (settings.hasKey(PROVINCE_KEY)) {
            val province = settings.getString(PROVINCE_KEY, "")
            if (province.isNotBlank()) province else null
        } else {
            null
        }
    }

    override fun clearProvince() {
        if (settings.hasKey(PROVINCE_KEY)) {
            settings.remove(PROVINCE_KEY)
        }
    }

    override fun saveCity(city: String?) {

       // A null city leaves any stored city in place instead of removing it, so clearCity is the
       // way to drop it.
       city?.let {
           settings.putString(CITY_KEY, city)
       }

    }

    override fun getCity(): String? {

        return if (settings.hasKey(CITY_KEY)) {
            val province = settings.getString(CITY_KEY, "")
            if (province.isNotBlank()) province else null
        } else {
            null
        }
    }

    override fun clearCity() {
        if (settings.hasKey(CITY_KEY)) {
            settings.remove(CITY_KEY)
        }
    }

    override fun saveUser(user: User?) {
        // A null user removes the cached entry, so saveUser(null) works as a clear.
        if (user == null) {
            if (settings.hasKey(USER_KEY)) {
                settings.remove(USER_KEY)
            }
            return
        }
        val userJson = json.encodeToString(User.serializer(), user)
        settings.putString(USER_KEY, userJson)
    }

    override fun getUser(): User? {
        if (!settings.hasKey(USER_KEY)) return null
        val userJson = settings.getString(USER_KEY, "")
        if (userJson.isBlank()) return null

        // Any decode failure, such as stored JSON that no longer matches User's fields, gives
        // null, and the unreadable string stays stored until overwritten or cleared.
        return try {
            json.decodeFromString(User.serializer(), userJson)
        } catch (e: Throwable) {
            // Logging happens only in debug builds, and the stack trace is printed from the also
            // block chained on println.
            if (isDebug()) println("Error decoding user from storage: ${e.message}").also {
                e.printStackTrace()
            }
            null
        }
    }

    override fun clearAll() {
        // Removes every key in this Settings instance, not only the keys declared above.
        settings.clear()
    }

}
