/*
 * Wraps the user repository and local credentials storage in flows of DataResult for profile,
 * push-token and session calls. Each network method builds a cold flow inside execute, calls the
 * repository once and maps the response to Success or Error. Profile results are saved to storage
 * before they are emitted, so later reads of the stored user see the server copy. Logout clears
 * storage and the database, while the avatar and phone-number calls touch only local storage.
 */
package com.dorvelin.dorvelin.domain.feature.users.useCase

import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.domain.feature.users.model.UpdateFcmRequest
import com.dorvelin.dorvelin.domain.feature.users.model.UpdateProfileRequest
import com.dorvelin.dorvelin.domain.feature.users.model.User
import com.dorvelin.dorvelin.domain.feature.users.repository.UserRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.DatabaseCleaner
import com.dorvelin.dorvelin.util.FCMService
import com.dorvelin.dorvelin.util.device.DeviceIdentifier
import com.dorvelin.dorvelin.util.getPlatformType

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_fetch_data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.getString

internal class UserUseCaseImpl(
    private val userRepository: UserRepository,
    private val userCredentialsStorage: UserCredentialsStorage,
    private val databaseCleaner: DatabaseCleaner,
) : BaseUseCase(), UserUseCase {

    /**
     * The device id is read twice, once for the repository argument and once for the request body.
     * Only status 200 counts as success, so any other code, including other 2xx codes, emits an
     * Error carrying persianMessage.
     */
    override suspend fun updateFcm(token: String): Flow<DataResult<Unit>> = execute {
        flow {
            val response = userRepository.updateFcm(
                DeviceIdentifier.getDeviceId(),
                UpdateFcmRequest(
                    token = token,
                    os = getPlatformType().name,
                    deviceId = DeviceIdentifier.getDeviceId()
                )
            )
            when (response.statusCode) {
                200 -> {
                    emit(DataResult.Success(Unit))
                }

                else -> {
                    emit(DataResult.Error(Throwable(response.persianMessage)))
                }

            }
        }
    }

    override suspend fun getProfile(): Flow<DataResult<User>> = execute {
        flow {
            // Emit the locally stored user first, then refresh from the server
            val cached = userCredentialsStorage.getUser()
            if (cached != null) {
                emit(DataResult.Success(cached))
            }
            // A collector can receive two Success values, or a Success followed by an Error if the
            // refresh fails.
            val response = userRepository.getProfile()
            // Only an explicit false marks failure. A null success flag falls to the else branch,
            // where the result depends on whether data is present.
            when {
                (response.success == false) -> {
                    emit(DataResult.Error(Throwable(response.persianMessage)))
                }

                else -> {
                    response.data?.let {
                        userCredentialsStorage.saveUser(it)
                        emit(DataResult.Success(it))
                    } ?: emit(DataResult.Error(Throwable(" ")))
                }
            }
        }
    }

    override suspend fun updateProfile(request: UpdateProfileRequest): Flow<DataResult<User>> =
        execute {
            flow {
                val response = userRepository.updateProfile(request)
                when {
                    (response.success == false) -> {
                        emit(DataResult.Error(Throwable(response.persianMessage)))
                    }

                    else -> {
                        response.data?.let {
                            userCredentialsStorage.saveUser(it)
                            emit(DataResult.Success(it))
                        } ?: run {
                            // Unlike getProfile, a missing body here produces the localized
                            // error_fetch_data text.
                            val errorMessage = getString(Res.string.error_fetch_data)
                            emit(DataResult.Error(Throwable(errorMessage)))
                        }
                    }
                }
            }
        }

    override suspend fun logout() {
        // Token deletion runs in its own scope on the Main dispatcher and is not awaited. The
        // storage and database clearing below goes ahead without waiting for it, and a failure in
        // it is only printed.
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            try {
                FCMService().deleteToken()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        userCredentialsStorage.clearAll()
        databaseCleaner.clearAll()
    }

    override fun updateAvatar(avatarId: String, id: String) {
        // Does nothing when no user is stored. Otherwise it replaces only the avatar, passing id
        // first and avatarId second to User.Avatar.
        val user = userCredentialsStorage.getUser()
        user?.let {
            val updated = it.copy(avatar = User.Avatar(id, avatarId))
            userCredentialsStorage.saveUser(updated)
        }
    }

    override fun getPhoneNumber(): String? {
        return userCredentialsStorage.getPhoneNumber()
    }
}
