package com.dorvelin.dorvelin.presentation.feature.profile

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logInteraction
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.feature.filestorage.useCase.UploadFileStorageUseCase
import com.dorvelin.dorvelin.domain.feature.province.useCase.ProvinceUseCase
import com.dorvelin.dorvelin.domain.feature.users.model.City
import com.dorvelin.dorvelin.domain.feature.users.model.Province
import com.dorvelin.dorvelin.domain.feature.users.model.UpdateProfileRequest
import com.dorvelin.dorvelin.domain.feature.users.model.User
import com.dorvelin.dorvelin.domain.feature.users.useCase.UserUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.presentation.navigation.Screens
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val userUseCase: UserUseCase,
    private val provinceUseCase: ProvinceUseCase,
    private val uploadFileStorageUseCase: UploadFileStorageUseCase,
    private val analytics: AnalyticsManager
) : BaseVM<ProfileUiState, ProfileIntent, ProfileAction>(
    ProfileUiState()
) {
    /**
     * The stored phone number is read once. A reconnect only refetches the remote profile and the
     * province list.
     */
    init {
        getPhoneNumerFromStorage()
        loadProfile()
        loadProvince()

        observeAnnouncements(AnnouncementPage.Profile)

        // Runs the same remote loads again after connectivity returns, and logs each refetch.
        refetchOnReconnect {
            analytics.logCustom("profile_refetch_on_reconnect")
            loadProfile()
            loadProvince()
        }
    }

    override suspend fun onIntent(intent: ProfileIntent) = when (intent) {

        is ProfileIntent.Announcement -> handleAnnouncementIntent(intent.intent)

        ProfileIntent.LoadProfile -> loadProfile()

        is ProfileIntent.UpdateName -> updateState {
            copy(
                profile = profile?.copy(
                    name = intent.value
                )
            ).derive()
        }

        is ProfileIntent.UpdateLastName -> updateState {
            copy(
                profile = profile?.copy(
                    lastName = intent.value
                )
            ).derive()
        }

        is ProfileIntent.UpdateGender -> {
            analytics.logInteraction(
                screen = "ProfileScreen",
                itemId = "gender",
                action = "input",
                value = intent.value
            )
            updateState {
                copy(
                    profile = profile?.copy(
                        gender = intent.value
                    )
                ).derive()
            }
        }

        is ProfileIntent.UpdatePhone -> updateState {
            // The phone feeds no derived flag, so derive is not needed here.
            copy(
                profile = profile?.copy(
                    phone = intent.value
                )
            )
        }

        is ProfileIntent.UpdateBirthday -> {
            // Logs a fixed marker rather than the chosen date.
            analytics.logInteraction(
                screen = "ProfileScreen",
                itemId = "birthday",
                action = "input",
                value = "date_selected"
            )
            updateState {
                copy(
                    profile = profile?.copy(
                        birthday = intent.value
                    )
                ).derive()
            }
        }

        is ProfileIntent.UpdateCity -> {
            analytics.logInteraction(
                screen = "ProfileScreen",
                itemId = "city",
                action = "input",
                value = intent.cityId
            )
            updateState {
                copy(
                    profile = profile?.copy(
                        province = Province(intent.provId, intent.provTitle),
                        city = City(intent.cityId, intent.cityTitle)
                    )
                ).derive()
            }
        }

        is ProfileIntent.UploadAvatar -> {
            analytics.logClick(
                screen = "ProfileScreen",
                itemId = "btn_upload_avatar"
            )
            uploadAvatar(
                fileName = intent.fileName,
                bytes = intent.bytes
            )
        }

        ProfileIntent.RemoveAvatar -> {
            analytics.logClick(
                screen = "ProfileScreen",
                itemId = "btn_remove_avatar"
            )
            // The avatar must be cleared in state before saveProfile runs, because saveProfile
            // builds its request from the current profile; the request then carries a null
            // avatarId.
            updateState {
                copy(
                    profile = profile?.copy(avatar = null)
                )
            }
            // Passing true saves without the form-validity check and keeps the user on this
            // screen.
            saveProfile(true)
        }

        ProfileIntent.SaveProfile -> {
            analytics.logClick(
                screen = "ProfileScreen",
                itemId = "btn_save_profile"
            )
            onSaveClicked()
        }

        ProfileIntent.Logout -> {
            analytics.logClick(
                screen = "ProfileScreen",
                itemId = "btn_logout"
            )
            logout()
        }

        ProfileIntent.Back -> {
            analytics.logClick(
                screen = "ProfileScreen",
                itemId = "btn_back"
            )
            appRouter.popBackStack()
        }

        ProfileIntent.RetryLoadProvinces -> {
            analytics.logClick(
                screen = "ProfileScreen",
                itemId = "btn_retry_provinces"
            )
            loadProvince()
        }
    }

    private fun uploadAvatar(fileName: String, bytes: ByteArray) {
        viewModelScope.launch {
            uploadFileStorageUseCase(fileName, bytes, true, fileName)
                .collect { result ->
                    when (result) {
                        is DataResult.Loading -> updateState {
                            copy(
                                isUploadAvatar = result.inLoading,
                                uploadAvatarProgress = result.progress
                            )
                        }

                        is DataResult.Success -> {
                            // A missing url or id is passed as an empty string.
                            userUseCase.updateAvatar(result.data.url ?: "", result.data.id ?: "")
                            // The new avatar is written into state before saveProfile, so the
                            // request carries the uploaded file's id.
                            updateState {
                                copy(
                                    isUploadAvatar = false,
                                    uploadAvatarError = false,
                                    profile = profile?.copy(
                                        avatar = User.Avatar(
                                            id = result.data.id,
                                            url = result.data.url
                                        )
                                    )
                                )
                            }
                            saveProfile(true)
                        }

                        is DataResult.Error -> {
                            // simpleName is null for anonymous exception classes, hence the
                            // fallback name.
                            analytics.logError(
                                result.exception::class.simpleName ?: "network_error",
                                result.exception.message ?: "no message",
                                screen = "ProfileScreen"
                            )
                            updateState {
                                copy(
                                    isUploadAvatar = false,
                                    uploadAvatarError = true,
                                    loadProfileError = result.exception.message
                                )
                            }
                        }
                    }
                }
        }
    }

    private fun logout() {
        viewModelScope.launch {
            userUseCase.logout()
            // Clears the back stack so Back cannot return to profile screens after logout.
            appRouter.gotoAndClearBackStack(Screens.Splash)
        }
    }

    private fun loadProfile() {
        viewModelScope.launch {
            userUseCase.getProfile().collect { result ->
                when (result) {
                    is DataResult.Loading -> updateState {
                        // Starting a load clears any earlier error.
                        copy(
                            isLoadProfile = result.inLoading,
                            loadProfileError = null
                        )
                    }

                    is DataResult.Success -> updateState {
                        // Replaces the whole profile, which drops any unsaved local edits, and
                        // re-derives validity from the loaded data.
                        copy(
                            profile = result.data,
                            isLoadProfile = false,
                            loadProfileError = null
                        ).derive()
                    }

                    is DataResult.Error -> {
                        analytics.logError(
                            result.exception::class.simpleName ?: "network_error",
                            result.exception.message ?: "no message",
                            screen = "ProfileScreen"
                        )
                        updateState {
                            copy(
                                isLoadProfile = false,
                                loadProfileError = result.exception.message
                            )
                        }
                    }
                }
            }
        }
    }

    private fun loadProvince() {
        viewModelScope.launch {
            provinceUseCase.getProvinces().collect { result ->
                when (result) {
                    is DataResult.Loading -> updateState {
                        copy(
                            isLoadProvince = result.inLoading,
                            loadProvinceError = null
                        )
                    }

                    is DataResult.Success -> updateState {
                        copy(
                            province = result.data,
                            loadProvinceError = null
                        )
                    }

                    is DataResult.Error -> {
                        analytics.logError(
                            result.exception::class.simpleName ?: "network_error",
                            result.exception.message ?: "no message",
                            screen = "ProfileScreen"
                        )
                        updateState {
                            copy(
                                loadProvinceError = result.exception.message
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Only this entry point checks isFormValid; avatar changes save through saveProfile(true)
     * directly.
     */
    private fun onSaveClicked() {
        val state = uiState.value
        if (!state.isFormValid) {
            // May be null, in which case "unknown" is logged and no scroll action is sent.
            val firstField = firstInvalidField(state)
            analytics.logCustom(
                "profile_validation_failed",
                "invalid_field" to (firstField?.name ?: "unknown")
            )
            // submitAttempted lets the screen show field errors only after the first failed save.
            updateState { copy(submitAttempted = true) }
            if (firstField != null) {
                // Sent as a one-off action from a coroutine, so the screen can scroll to the first
                // invalid field.
                viewModelScope.launch { sendAction(ProfileAction.ScrollToInvalidField(firstField)) }
            }
            return
        }
        saveProfile()
    }

    /**
     * Checks run in a fixed order and the first failure wins. A missing province or a missing city
     * both map to the single Location field.
     */
    private fun firstInvalidField(state: ProfileUiState): ProfileField? = when {
        !state.isNameValid -> ProfileField.Name
        !state.isLastNameValid -> ProfileField.LastName
        !state.isGenderValid -> ProfileField.Gender
        !state.hasProvince || !state.hasCity -> ProfileField.Location
        !state.hasBirthday -> ProfileField.Birthday
        else -> null
    }

    /**
     * When fromSaveProfile is false, a successful save clears the back stack and goes to Main.
     * When it is true, the user stays here.
     */
    fun saveProfile(fromSaveProfile: Boolean = false) {
        // Does nothing if the profile has not loaded yet. The profile is read once, before the
        // coroutine starts, so edits made while the request is in flight are not sent.
        val profile = uiState.value.profile ?: return
        viewModelScope.launch {
            val requestBody = UpdateProfileRequest(
                name = profile.name,
                lastName = profile.lastName,
                phone = profile.phone,
                province = profile.province?.id,
                city = profile.city?.id,
                birthday = profile.birthday,
                avatar = profile.avatar?.id,
                gender = profile.gender
            )
            userUseCase.updateProfile(requestBody).collect { result ->
                when (result) {
                    is DataResult.Loading -> {
                        updateState {
                            copy(
                                isSaveProfile = result.inLoading,
                                saveProfileError = null
                            )
                        }
                    }
                    is DataResult.Success -> {
                        analytics.logCustom("profile_saved")
                        updateState {
                            copy(
                                isSaveProfile = false,
                                saveProfileError = null
                            )
                        }
                        if (!fromSaveProfile) {
                            appRouter.gotoAndClearBackStack(Screens.Main)
                        }
                    }
                    is DataResult.Error -> {
                        analytics.logError(
                            result.exception::class.simpleName ?: "network_error",
                            result.exception.message ?: "no message",
                            screen = "ProfileScreen"
                        )
                        updateState {
                            copy(
                                isSaveProfile = false,
                                saveProfileError = result.exception.message
                            )
                        }
                    }
                }
            }
        }
    }

    private fun getPhoneNumerFromStorage() {
        viewModelScope.launch {
            updateState {
                copy(
                    phoneInStorage = userUseCase.getPhoneNumber()
                )
            }
        }
    }

    /**
     * Recomputes the validation flags and birthday display text from the current profile, so every
     * edit that can change validity must end with this call. A null profile yields empty values
     * and a fully invalid form. Name and last name need at least 2 characters after trimming, so "
     * A " fails and "Al" passes. Province and city count as present when either the id or the
     * title is non-empty.
     */
    private fun ProfileUiState.derive(): ProfileUiState {
        val name = profile?.name.orEmpty().trim()
        val lastName = profile?.lastName.orEmpty().trim()
        val gender = profile?.gender
        val hasProvince = !profile?.province?.id.isNullOrEmpty() ||
            !profile?.province?.title.isNullOrEmpty()
        val hasCity = !profile?.city?.id.isNullOrEmpty() ||
            !profile?.city?.title.isNullOrEmpty()
        val hasBirthday = !profile?.birthday.isNullOrEmpty()
        val nameValid = name.length >= 2
        val lastNameValid = lastName.length >= 2
        val genderValid = !gender.isNullOrEmpty()
        return copy(
            isNameValid = nameValid,
            isLastNameValid = lastNameValid,
            isGenderValid = genderValid,
            hasProvince = hasProvince,
            hasCity = hasCity,
            hasBirthday = hasBirthday,
            isFormValid = nameValid && lastNameValid && genderValid &&
                hasProvince && hasCity && hasBirthday,
            birthdayDisplay = profile?.birthday
                ?.substringBefore('T')
                ?.replace("-", "/")
        )
    }

}
