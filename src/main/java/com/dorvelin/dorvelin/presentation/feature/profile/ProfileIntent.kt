/*
 * Defines the closed set of profile-screen intents as a sealed interface extending UiIntent, so a
 * `when` over ProfileIntent can be checked for exhaustiveness; objects carry no payload while
 * classes carry field values.
 */
package com.dorvelin.dorvelin.presentation.feature.profile

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent

sealed interface ProfileIntent : UiIntent {
    data object LoadProfile : ProfileIntent
    data object RetryLoadProvinces : ProfileIntent
    data object SaveProfile : ProfileIntent
    data object Back : ProfileIntent
    data object Logout : ProfileIntent

    data class UpdateName(val value: String) : ProfileIntent
    data class UpdateLastName(val value: String) : ProfileIntent
    data class UpdateGender(val value: String) : ProfileIntent
    /**
     * Birthday may be null, unlike the name, gender and phone values.
     */
    data class UpdateBirthday(val value: String?) : ProfileIntent

    data class UpdatePhone(val value: String) : ProfileIntent
    data class UpdateCity(
        val cityId: String?,
        val cityTitle: String?,
        val provId: String?,
        val provTitle: String?
    ) : ProfileIntent

    /**
     * Data-class equality compares the ByteArray by reference, not by content.
     */
    data class UploadAvatar(val fileName: String, val bytes: ByteArray) : ProfileIntent
    data object RemoveAvatar : ProfileIntent
    data class Announcement(val intent: AnnouncementUiIntent) : ProfileIntent
}
