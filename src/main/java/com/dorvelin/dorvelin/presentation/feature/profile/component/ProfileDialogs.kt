package com.dorvelin.dorvelin.presentation.feature.profile.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.dorvelin.dorvelin.presentation.component.LogoutConfirmDialog
import com.dorvelin.dorvelin.presentation.component.datePicker.PersianDatePickerDialog
import com.dorvelin.dorvelin.presentation.component.datePicker.utils.PersianDate
import com.dorvelin.dorvelin.presentation.feature.profile.ProfileIntent
import com.dorvelin.dorvelin.presentation.feature.profile.ProfileUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.select_date

/**
 * Visibility and picker state are owned by the caller. The date picker and city sheet always stay
 * composed and read their visibility state themselves, and the city sheet closes itself after a
 * city is chosen.
 */
@Composable
fun ProfileDialogs(
    uiState: ProfileUiState,
    onIntent: (ProfileIntent) -> Unit,
    birthDateVisibility: MutableState<Boolean>,
    pickerBirthDate: MutableState<PersianDate>,
    citySheetVisible: MutableState<Boolean>,
    showPickDialog: MutableState<Boolean>,
    showLogoutDialog: MutableState<Boolean>,
    onCameraClick: () -> Unit,
    onGalleryClick: () -> Unit,
) {
    // Read once here and passed into the image picker.
    val scheme = LocalAppColorScheme.current

    // date picker
    PersianDatePickerDialog(
        title = Res.string.select_date,
        showDialog = birthDateVisibility,
        presetDate = pickerBirthDate,
        1300,
        onDateSelected = { onIntent(ProfileIntent.UpdateBirthday(it.toString())) }
    )

    // city sheet
    CitySelectorBottomSheet(
        visible = citySheetVisible,
        provinces = uiState.provinces,
        isLoadingCities = uiState.provinceInLoading,
        loadProvinceResult = uiState.provinceErrorMessage,
        onRetryClick = { onIntent(ProfileIntent.RetryLoadProvinces) },
        onCityChange = { prov, cir, city, dis ->
            onIntent(ProfileIntent.UpdateCity(prov, cir, city, dis))
            citySheetVisible.value = false
        }
    )

    // avatar picker
    if (showPickDialog.value) {
        // A null profile, avatar or URL, or an empty URL, all count as no picture.
        ImagePickerDialog(
            localScheme = scheme,
            onDismiss = { showPickDialog.value = false },
            onClickCamera = onCameraClick,
            onClickGallery = onGalleryClick,
            thereExistProfilePic = !uiState.profile?.avatar?.url.isNullOrEmpty(),
            onClickDelete = { onIntent(ProfileIntent.RemoveAvatar) }
        )
    }

    // logout confirm
    if (showLogoutDialog.value) {
        // The flag is cleared before Logout is sent, so the dialog does not return on the next
        // recomposition.
        LogoutConfirmDialog(
            onDismiss = { showLogoutDialog.value = false },
            onConfirm = {
                showLogoutDialog.value = false
                onIntent(ProfileIntent.Logout)
            }
        )
    }
}
