package com.dorvelin.dorvelin.domain.feature.auth.storage

import com.dorvelin.dorvelin.domain.feature.users.model.User

/**
 * All values are non-null String or User. Check hasAccessToken or hasRefreshToken for presence
 * rather than judging it from the value returned.
 */
interface UserCredentialsStorage {

    val phoneNumber: String
    val accessToken: String
    val refreshToken: String
    val user: User
    val province: String
    val city: String

    fun clearPhoneNumber()
    fun clearAccessToken()
    fun clearRefreshToken()
    fun clearProvince()
    fun clearCity()
    fun saveUser(user: User)
    fun saveUserId(id: String)
    fun hasAccessToken(): Boolean
    fun hasRefreshToken(): Boolean
    fun saveAccessToken(token: String)
    fun saveRefreshToken(token: String)

    fun savePhoneNumber(phoneNumber: String)

    fun saveProvince(province: String)
    fun saveCity(city: String)

    fun clearAll()
}
