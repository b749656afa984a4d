/*
 * Backs the profile screen by loading the user's profile and the province list into
 * ProfileUiState, applying edits sent as ProfileIntent, checking the form and saving it back
 * through UserUseCase. Each field edit copies the profile into new state and, for the fields the
 * form checks, reruns derive() so the validity flags and the formatted birthday stay in step with
 * the data. Loads, saves and the avatar upload each run in a coroutine that collects a DataResult
 * flow, turning Loading, Success and Error into state flags and messages and logging errors to
 * analytics. Removing or uploading an avatar saves at once and stays on the screen, while the save
 * button must pass validation first and then navigates to Main.
 */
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
import com.dorvelin.dorvelin.presentation.navigation.gotoAndClearBackStack
import com.dorvelin.dorvelin.presentation.navigation.popBackStack
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts from a default ProfileUiState; the use cases supply and persist the data, and analytics
 * receives click, input, error and custom events from the handlers below.
 */
class ProfileViewModel(
    private val userUseCase: UserUseCase,
    private val provinceUseCase: ProvinceUseCase,
    private val uploadFileStorageUseCase: UploadFileStorageUseCase,
    private val analytics: AnalyticsManager
) : BaseVM<ProfileUiState, ProfileIntent, ProfileAction>(
    ProfileUiState()
) {
    /**
     * Each helper launches its own coroutine, so the stored phone number, the profile and the
     * provinces load side by side rather than one after another.
     */
    init {
        getPhoneNumerFromStorage()
        loadProfile()
        loadProvince()

        observeAnnouncements(AnnouncementPage.Profile)

        // The reload reuses loadProfile and loadProvince, and both cancel their running job first,
        // so repeated reconnects replace the collectors instead of stacking them.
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
            // Every edit goes through profile?.copy, so while profile is still null, before the
            // first successful load, the edit is dropped and profile stays null.
            it.copy(
                profile = it.profile?.copy(
                    name = intent.value
                )
            ).derive()
        }

        is ProfileIntent.UpdateLastName -> updateState {
            it.copy(
                profile = it.profile?.copy(
                    lastName = intent.value
                )
            ).derive()
        }

        is ProfileIntent.UpdateGender -> {
            analytics.logInteraction(
                screenName = "ProfileScreen",
                targetId = "gender",
                type = "input",
                value = intent.value
            )
            updateState {
                it.copy(
                    profile = it.profile?.copy(
                        gender = intent.value
                    )
                ).derive()
            }
        }

        is ProfileIntent.UpdatePhone -> updateState {
            // derive() never reads the phone, so skipping it here leaves the validity flags
            // correct.
            it.copy(
                profile = it.profile?.copy(
                    phone = intent.value
                )
            )
        }

        is ProfileIntent.UpdateBirthday -> {
            // Only the fact that a date was picked is logged, not the date itself.
            analytics.logInteraction(
                screenName = "ProfileScreen",
                targetId = "birthday",
                type = "input",
                value = "date_selected"
            )
            updateState {
                it.copy(
                    profile = it.profile?.copy(
                        birthday = intent.value
                    )
                ).derive()
            }
        }

        is ProfileIntent.UpdateCity -> {
            analytics.logInteraction(
                screenName = "ProfileScreen",
                targetId = "city",
                type = "input",
                value = intent.cityId
            )
            updateState {
                it.copy(
                    profile = it.profile?.copy(
                        province = Province(intent.provId, intent.provTitle),
                        city = City(intent.cityId, intent.cityTitle)
                    )
                ).derive()
            }
        }

        is ProfileIntent.UploadAvatar -> {
            analytics.logClick(
                screenName = "ProfileScreen",
                targetId = "btn_upload_avatar"
            )
            uploadAvatar(
                fileName = intent.fileName,
                bytes = intent.bytes
            )
        }

        ProfileIntent.RemoveAvatar -> {
            analytics.logClick(
                screenName = "ProfileScreen",
                targetId = "btn_remove_avatar"
            )
            // The avatar is cleared in state before saveProfile runs because saveProfile builds
            // its request from uiState at call time; in the other order the request would still
            // carry the old avatar id.
            updateState {
                it.copy(
                    profile = it.profile?.copy(avatar = null)
                )
            }
            // true keeps the user on this screen after the save succeeds instead of navigating to
            // Main.
            saveProfile(true)
        }

        ProfileIntent.SaveProfile -> {
            analytics.logClick(
                screenName = "ProfileScreen",
                targetId = "btn_save_profile"
            )
            // Validation happens inside onSaveClicked, which only calls saveProfile when the form
            // is valid.
            onSaveClicked()
        }

        ProfileIntent.Logout -> {
            analytics.logClick(
                screenName = "ProfileScreen",
                targetId = "btn_logout"
            )
            logout()
        }

        ProfileIntent.Back -> {
            analytics.logClick(
                screenName = "ProfileScreen",
                targetId = "btn_back"
            )
            appRouter.popBackStack()
        }

        ProfileIntent.RetryLoadProvinces -> {
            analytics.logClick(
                screenName = "ProfileScreen",
                targetId = "btn_retry_provinces"
            )
            loadProvince()
        }
    }

    private fun uploadAvatar(fileName: String, bytes: ByteArray) {
        viewModelScope.launch {
            // Each DataResult from the upload flow drives one of three state changes: progress
            // while loading, the new avatar on success, or the error flag and message on failure.
            uploadFileStorageUseCase(fileName, bytes, true, fileName)
                .collect { result ->
                    when (result) {
                        is DataResult.Loading -> updateState {
                            it.copy(
                                avatarUploadInProgress = result.inLoading,
                                uploadProgress = result.progress
                            )
                        }

                        is DataResult.Success -> {
                            // A missing url or id is passed on as an empty string.
                            userUseCase.updateAvatar(result.data.url ?: "", result.data.id ?: "")
                            updateState {
                                it.copy(
                                    avatarUploadInProgress = false,
                                    avatarUploadError = false,
                                    profile = it.profile?.copy(
                                        avatar = User.Avatar(
                                            id = result.data.id,
                                            url = result.data.url
                                        )
                                    )
                                )
                            }
                            // Runs after the state update so the request built from uiState
                            // carries the new avatar id; true keeps the screen open afterwards.
                            saveProfile(true)
                        }

                        is DataResult.Error -> {
                            // simpleName is null for anonymous exception classes, hence the
                            // fallback name; the same pattern is used for every error below.
                            analytics.logError(
                                result.exception::class.simpleName ?: "network_error",
                                result.exception.message ?: "no message",
                                screenName = "ProfileScreen"
                            )
                            updateState {
                                it.copy(
                                    avatarUploadInProgress = false,
                                    avatarUploadError = true,
                                    errorMessage = result.exception.message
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
            // Navigation runs only after logout returns, and the back stack is cleared so Back
            // can't return to the profile.
            appRouter.gotoAndClearBackStack(Screens.Splash)
        }
    }

    /**
     * Holds the running profile collector so the next load can cancel it; without it a reload and
     * the earlier load could both keep writing profile and loading state.
     */
    private var profileJob: Job? = null

    private fun loadProfile() {
        profileJob?.cancel()
        profileJob = viewModelScope.launch {
            userUseCase.getProfile().collect { result ->
                when (result) {
                    is DataResult.Loading -> updateState {
                        it.copy(
                            inLoading = result.inLoading,
                            errorMessage = null
                        )
                    }

                    is DataResult.Success -> updateState {
                        // derive() runs on the loaded profile so the validity flags reflect server
                        // data before the user edits anything.
                        it.copy(
                            profile = result.data,
                            inLoading = false,
                            errorMessage = null
                        ).derive()
                    }

                    is DataResult.Error -> {
                        analytics.logError(
                            result.exception::class.simpleName ?: "network_error",
                            result.exception.message ?: "no message",
                            screenName = "ProfileScreen"
                        )
                        // The profile already in state is kept on error; only the loading flag and
                        // the message change.
                        updateState {
                            it.copy(
                                inLoading = false,
                                errorMessage = result.exception.message
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Same role as profileJob, for the province collector started by init, reconnect and the retry
     * intent.
     */
    private var provinceJob: Job? = null

    private fun loadProvince() {
        provinceJob?.cancel()
        provinceJob = viewModelScope.launch {
            provinceUseCase.getProvinces().collect { result ->
                when (result) {
                    is DataResult.Loading -> updateState {
                        it.copy(
                            provinceInLoading = result.inLoading,
                            provinceErrorMessage = null
                        )
                    }

                    is DataResult.Success -> updateState {
                        it.copy(
                            provinces = result.data,
                            provinceErrorMessage = null
                        )
                    }

                    is DataResult.Error -> {
                        analytics.logError(
                            result.exception::class.simpleName ?: "network_error",
                            result.exception.message ?: "no message",
                            screenName = "ProfileScreen"
                        )
                        // Province errors go to provinceErrorMessage, so they don't overwrite the
                        // main errorMessage.
                        updateState {
                            it.copy(
                                provinceErrorMessage = result.exception.message
                            )
                        }
                    }
                }
            }
        }
    }

    private fun onSaveClicked() {
        val state = uiState.value
        // isFormValid is only as current as the last derive(); every field edit the form checks
        // reruns it.
        if (!state.isFormValid) {
            val firstField = firstInvalidField(state)
            analytics.logCustom(
                "profile_validation_failed",
                "invalid_field" to (firstField?.name ?: "unknown")
            )
            // showValidationErrors lets the screen show field errors only after the first failed save.
            updateState { it.copy(showValidationErrors = true) }
            if (firstField != null) {
                // onSaveClicked isn't a suspend function, so the scroll action is sent from a
                // launched coroutine.
                viewModelScope.launch { sendAction(ProfileAction.ScrollToInvalidField(firstField)) }
            }
            return
        }
        saveProfile()
    }

    /**
     * Checks run in a fixed order and the first failure wins: a name of "A" together with an empty
     * birthday yields Name, because the name check comes first. Province and city share the single
     * Location field, and null comes back only when every check passes.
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
     * With the default false, a successful save navigates to Main and clears the back stack;
     * avatar changes pass true to stay here.
     */
    fun saveProfile(fromSaveProfile: Boolean = false) {
        // Does nothing while no profile has loaded.
        val profile = uiState.value.profile ?: return
        viewModelScope.launch {
            // The request is built from the profile read at call time, so edits made while the
            // save is running aren't sent.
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
                            it.copy(
                                savingInProgress = result.inLoading,
                                saveErrorMessage = null
                            )
                        }
                    }
                    is DataResult.Success -> {
                        analytics.logCustom("profile_saved")
                        updateState {
                            it.copy(
                                savingInProgress = false,
                                saveErrorMessage = null
                            )
                        }
                        // A failed save never navigates; the user stays with saveErrorMessage
                        // shown.
                        if (!fromSaveProfile) {
                            appRouter.gotoAndClearBackStack(Screens.Main)
                        }
                    }
                    is DataResult.Error -> {
                        analytics.logError(
                            result.exception::class.simpleName ?: "network_error",
                            result.exception.message ?: "no message",
                            screenName = "ProfileScreen"
                        )
                        updateState {
                            it.copy(
                                savingInProgress = false,
                                saveErrorMessage = result.exception.message
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * The stored number goes into phoneNumber, which is kept apart from profile.phone and isn't
     * changed by UpdatePhone.
     */
    private fun getPhoneNumerFromStorage() {
        viewModelScope.launch {
            updateState {
                it.copy(
                    phoneNumber = userUseCase.getPhoneNumber()
                )
            }
        }
    }

    /**
     * Recomputes every validity flag and formattedBirthday from the current profile and leaves the
     * other state fields as they are; a null profile gives all flags false and formattedBirthday
     * null.
     */
    private fun ProfileUiState.derive(): ProfileUiState {
        // Names are trimmed before the length check, so "  Al " becomes "Al", which has length 2
        // and passes, while "   " becomes empty and fails.
        val name = profile?.name.orEmpty().trim()
        val lastName = profile?.lastName.orEmpty().trim()
        val gender = profile?.gender
        // Either an id or a title is enough to count as chosen, so a province known only by its
        // title still passes.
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
            formattedBirthday = profile?.birthday
                ?.substringBefore('T')
                ?.replace("-", "/")
        )
    }

}
