/*
 * Offers FCM token sync as suspending calls that return an outcome, or background calls that
 * return nothing.
 */
package com.dorvelin.dorvelin.domain.feature.users.useCase

interface SyncFcmTokenUseCase {
    suspend operator fun invoke(token: String): FcmTokenSyncResult
    suspend fun syncCurrentToken(): FcmTokenSyncResult
    fun syncCurrentTokenInBackground()
    fun syncInBackground(token: String)
}
