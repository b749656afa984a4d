/*
 * Lays out the profile screen as a Box that holds a scrolling column (header, announcement banner
 * and form), then the dialog layer, then a loading overlay while uiState.inLoading is true. The
 * caller owns the MutableState flags. Header and form callbacks only set them to true, and the
 * same objects go to ProfileDialogs, so both sides read one shared record of what is open. All
 * other user actions leave as a ProfileIntent through onIntent.
 */
package com.dorvelin.dorvelin.presentation.feature.profile.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import com.dorvelin.dorvelin.presentation.component.AnnouncementPageWrapper
import com.dorvelin.dorvelin.presentation.component.PageLoading
import com.dorvelin.dorvelin.presentation.component.datePicker.utils.PersianDate
import com.dorvelin.dorvelin.presentation.feature.profile.ProfileAction
import com.dorvelin.dorvelin.presentation.feature.profile.ProfileIntent
import com.dorvelin.dorvelin.presentation.feature.profile.ProfileUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.clarityMask
import kotlinx.coroutines.flow.Flow

/**
 * Holds no state of its own. Every flag it flips belongs to the caller, and this function only
 * forwards events.
 */
@Composable
fun ProfileContent(
    uiState: ProfileUiState,
    isFromSplash: Boolean,
    selectedImage: ImageBitmap?,
    onIntent: (ProfileIntent) -> Unit,
    showPickDialog: MutableState<Boolean>,
    showLogoutDialog: MutableState<Boolean>,
    birthDateVisibility: MutableState<Boolean>,
    citySheetVisible: MutableState<Boolean>,
    pickerBirthDate: MutableState<PersianDate>,
    scrollActions: Flow<ProfileAction>,
    onCameraClick: () -> Unit,
    onGalleryClick: () -> Unit,
) {

    // Box children draw in declaration order, so the dialogs and the loading overlay sit on top of
    // the scrolling column.
    Box(modifier = Modifier.fillMaxSize().clarityMask()) {


        // imePadding sits inside verticalScroll, so the keyboard height is added as padding to the
        // scrolled content. This lets the last fields be scrolled above the keyboard.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .imePadding(),
        ) {

            // Tapping the avatar or logout only raises a local flag. The back action is the one
            // path here that goes straight out as an intent.
            ProfileHeader(
                uiState = uiState,
                isFromSplash = isFromSplash,
                onClick = {showPickDialog.value = true},
                onLogoutClick = {showLogoutDialog.value = true},
                onBackClick ={onIntent(ProfileIntent.Back)},
                selectedImage = selectedImage
            )

            // Announcement events are wrapped in ProfileIntent.Announcement, so the caller handles
            // a single intent type.
            AnnouncementPageWrapper(
                state = uiState,
                onIntent = {onIntent(ProfileIntent.Announcement(it))}
            )

            // scrollActions is passed through unchanged to the form.
            ProfileForm(
                uiState = uiState,
                onIntent = {onIntent(it)},
                onCityClick = {citySheetVisible.value = true},
                onBirthDateClick = {birthDateVisibility.value = true},
                scrollActions = scrollActions,
            )
        }


        // Kept outside the Column, so dialogs and sheets are not part of the scrolled content. It
        // receives the very state objects that the header and form set to true.
        ProfileDialogs(
            uiState = uiState,
            onIntent = {onIntent(it)},
            birthDateVisibility = birthDateVisibility,
            pickerBirthDate = pickerBirthDate,
            citySheetVisible = citySheetVisible,
            showPickDialog = showPickDialog,
            showLogoutDialog = showLogoutDialog,
            onCameraClick = onCameraClick,
            onGalleryClick = onGalleryClick,

        )

        // Dimmed full-screen overlay with a loader while a request is running
        if (uiState.inLoading) {

            // The empty clickable consumes taps, so nothing underneath reacts while the request
            // runs.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(LocalAppColorScheme.current.scrim)
                    .clickable(
                        enabled = true,
                        onClick = {}
                    ),
                contentAlignment = Alignment.Center
            ) {
                PageLoading()
            }
        }
    }
}
