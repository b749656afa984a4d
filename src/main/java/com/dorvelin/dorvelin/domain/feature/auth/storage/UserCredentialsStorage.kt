package com.dorvelin.dorvelin.domain.feature.auth.storage

import com.dorvelin.dorvelin.domain.feature.users.model.User

/**
 * Getters return null for a missing value. Check hasAccessToken or hasRefreshToken for presence
 * rather than judging it from the value returned, since a stored blank token reads as non-null.
 */
interface UserCredentialsStorage {

    fun getPhoneNumber(): String?
    fun getAccessToken(): String?
    fun getRefreshToken(): String?
    fun getUser(): User?
    fun getProvince(): String?
    fun getCity(): String?

    fun clearPhoneNumber()
    fun clearAccessToken()
    fun clearRefreshToken()
    fun clearProvince()
    fun clearCity()
    fun saveUser(user: User?)
    fun saveUserId(id: String)
    fun hasAccessToken(): Boolean
    fun hasRefreshToken(): Boolean
    fun saveAccessToken(token: String)
    fun saveRefreshToken(token: String)

    fun savePhoneNumber(phoneNumber: String)

    fun saveProvince(province: String)
    fun saveCity(city: String?)

    fun clearAll()
}
