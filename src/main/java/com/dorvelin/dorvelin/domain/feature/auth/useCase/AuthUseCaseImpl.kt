/*
 * Handles sign-in: it requests an OTP, logs in with the phone number and OTP, refreshes the access
 * token, and reads or clears the stored credentials. Each suspend operation returns a cold flow
 * wrapped by BaseUseCase's execute. The flow calls AuthRepository, turns an explicit `success ==
 * false` into a DataResult.Error carrying the server's message, and on success writes results into
 * UserCredentialsStorage before handing the access token to SocketRepository. A missing payload or
 * a missing token is thrown inside the flow instead of being emitted, so how it reaches the caller
 * rests on execute.
 */
package com.dorvelin.dorvelin.domain.feature.auth.useCase

import com.dorvelin.dorvelin.core.network.logger.NetworkLogger
import com.dorvelin.dorvelin.domain.feature.auth.model.OtpData
import com.dorvelin.dorvelin.domain.feature.auth.repository.AuthRepository
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.domain.feature.socket.repository.SocketRepository
import com.dorvelin.dorvelin.domain.feature.users.useCase.SyncFcmTokenUseCase
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.util.expect.showToast
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_data_not_found
import ixsalor.composeapp.generated.resources.error_empty_access_token
import ixsalor.composeapp.generated.resources.error_empty_refresh_token
import ixsalor.composeapp.generated.resources.error_no_refresh_token_found
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AuthUseCaseImpl(
    private val authRepository: AuthRepository,
    private val userCredentialsStorage: UserCredentialsStorage,
    private val socketRepository: SocketRepository,
    private val stringProvider: StringResourceProvider,
    private val networkLogger: NetworkLogger,
    private val syncFcmTokenUseCase: SyncFcmTokenUseCase
) : AuthUseCase, BaseUseCase() {

    /**
     * Login state is judged only by whether storage reports an access token; no request is made
     * and the token's age is not checked.
     */
    override fun isLogin(): Boolean {
        return userCredentialsStorage.hasAccessToken()
    }

    override suspend fun requestOtp(phoneNumber: String): Flow<DataResult<OtpData>> {
        return execute {
            flow {
                val response = authRepository.requestOtp(phoneNumber)
                // A null `success` fails this check and falls through to the success branch, so
                // only an explicit false counts as a failure.
                if (response.success == false) {
                    emit(DataResult.Error(Throwable(response.persianMessage)))
                } else {
                    // A successful response with null data throws rather than emitting an Error.
                    emit(
                        DataResult.Success(
                            data = response.data
                                ?: throw Throwable(stringProvider.getString(Res.string.error_data_not_found))
                        )
                    )
                }
            }
        }
    }

    override suspend fun login(
        phoneNumber: String,
        otp: String
    ): Flow<DataResult<Unit>> {
        return execute {
            flow {
                val response = authRepository.login(phoneNumber, otp)
                if (response.success == false) {
                    // Login failed
                    emit(DataResult.Error(Throwable(response.persianMessage)))
                } else {
                    // Writes happen in this order: user, city, access token check, refresh token,
                    // phone number. If the access token is missing, the user and city are already
                    // saved, but neither token nor the phone number is.
                    response.data.also {
                        if (it != null) {
                            userCredentialsStorage.saveUser(it.user)
                            userCredentialsStorage.saveCity(it.user?.city?.title)
                            val accessToken = it.accessToken
                                ?: throw Throwable(stringProvider.getString(Res.string.error_empty_access_token))
                            // The token is saved only after both tokens have been checked. A
                            // missing refresh token therefore throws before this call runs.
                            userCredentialsStorage.saveAccessToken(
                                token = accessToken
                            )
                            userCredentialsStorage.saveRefreshToken(
                                token = it.refreshToken
                                    ?: throw Throwable(stringProvider.getString(Res.string.error_empty_refresh_token))
                            )
                            userCredentialsStorage.savePhoneNumber(phoneNumber)

                            networkLogger.logSocket(
                                "AUTH",
                                "login",
                                "***REDACTED***",
                                "User logged in. Setting socket token."
                            )
                            // The socket receives the same access token that was just stored, so
                            // its connection uses the new session.
                            socketRepository.setToken(
                                accessToken
                            )
                            // `emit` suspends until the collector has handled Success, so the FCM
                            // sync starts only after that.
                            emit(DataResult.Success(Unit))
                            // Sync FCM token in background.
                            syncFcmTokenUseCase.syncCurrentTokenInBackground()
                        } else {
                            // Unexpected error
                            throw Throwable(stringProvider.getString(Res.string.error_data_not_found))
                        }
                    }
                }
            }
        }
    }

    override suspend fun refreshToken(): Flow<DataResult<String>> {
        return execute {
            flow {
                // A null or empty stored refresh token emits an Error without calling the server.
                val refreshToken = userCredentialsStorage.getRefreshToken()
                if (refreshToken.isNullOrEmpty()) {
                    emit(
                        DataResult.Error(
                            Throwable(
                                stringProvider.getString(Res.string.error_no_refresh_token_found)
                            )
                        )
                    )
                } else {
                    val response = authRepository.refreshToken(refreshToken)
                    // As in the other operations, only an explicit false counts as failure here.
                    if (response.success == false) {
                        emit(
                            DataResult.Error(
                                Throwable(
                                    response.persianMessage
                                )
                            )
                        )
                    } else {
                        val data = response.data
                        if (data != null) {
                            // A response with data but no access token throws before anything is
                            // stored.
                            val newToken = data.accessToken
                                ?: throw Throwable(stringProvider.getString(Res.string.error_empty_access_token))
                            networkLogger.logSocket(
                                "AUTH",
                                "refresh_token",
                                "***REDACTED***",
                                "New token received. Updating storage and socket."
                            )

                            userCredentialsStorage.saveAccessToken(newToken)

                            // Update refresh token if provided
                            data.refreshToken?.let {
                                userCredentialsStorage.saveRefreshToken(it)
                            }

                            // Storage is updated before the socket, so anything reading the token
                            // after this point sees the new value.
                            socketRepository.setToken(newToken)

                            showToast("RefreshToken", true)

                            // The Success value is the new access token itself, not Unit as in
                            // login.
                            emit(DataResult.Success(newToken))
                        } else {
                            throw Throwable(
                                stringProvider.getString(
                                    Res.string.error_data_not_found
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    override fun getToken(): String? {
        return userCredentialsStorage.getAccessToken()
    }

    /**
     * Only the access token and the phone number are cleared. The refresh token, user and city
     * stay in storage.
     */
    override fun clearToken() {
        userCredentialsStorage.clearAccessToken()
        userCredentialsStorage.clearPhoneNumber()
    }

    override fun getPhoneNumber(): String? {
        return userCredentialsStorage.getPhoneNumber()
    }
}
