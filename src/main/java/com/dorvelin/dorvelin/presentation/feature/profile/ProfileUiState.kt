/*
 * Immutable state for a profile screen: loading and error fields for the profile, province and
 * city lists, avatar upload progress, saving status, form validation flags and the announcements
 * to show. Because it is a data class, each update is a copy with a few fields changed. The
 * AnnouncementUiState overrides let shared announcement code update only those two fields and
 * leave every profile field as it was.
 */
package com.dorvelin.dorvelin.presentation.feature.profile

import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.city.model.CityData
import com.dorvelin.dorvelin.domain.feature.province.model.ProvinceData
import com.dorvelin.dorvelin.domain.feature.users.model.User
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState

/**
 * With the defaults, nothing is loaded: flags are false, lists are empty and values are null.
 * isFormValid starts false and is never derived here from the other validation flags.
 */
data class ProfileUiState(
    val inLoading: Boolean = false,
    val provinceInLoading: Boolean = false,
    val cityInLoading: Boolean = false,
    val avatarUploadInProgress: Boolean = false,
    val avatarUploadError: Boolean = false,
    val uploadProgress: Float? = null,
    val phoneNumber: String? = null,
    val provinces: List<ProvinceData.Province> = emptyList(),
    val cities: List<CityData.City> = emptyList(),
    val profile: User? = null,
    val errorMessage: String? = null,
    val provinceErrorMessage: String? = null,
    val cityErrorMessage: String? = null,
    val savingInProgress: Boolean = false,
    val saveErrorMessage: String? = null,
    // Validation states
    val isNameValid: Boolean = false,
    val isLastNameValid: Boolean = false,
    val isGenderValid: Boolean = false,
    val hasProvince: Boolean = false,
    val hasCity: Boolean = false,
    val hasBirthday: Boolean = false,
    val isFormValid: Boolean = false,
    // Track if we should show validation errors
    val showValidationErrors: Boolean = false,
    // Formatted birthday for display
    val formattedBirthday: String? = null,
    // Announcement state
    override val announcements: List<Announcement> = emptyList(),
    override val activeDialogAnnouncement: Announcement? = null
) : AnnouncementUiState {
    /**
     * The declared return type is the interface, so a caller needing ProfileUiState fields must
     * cast the result.
     */
    override fun updateWithAnnouncements(
        announcements: List<Announcement>,
        activeDialogAnnouncement: Announcement?
    ): AnnouncementUiState {
        return copy(
            announcements = announcements,
            activeDialogAnnouncement = activeDialogAnnouncement
        )
    }

    override fun updateWithActiveDialog(activeDialogAnnouncement: Announcement?): AnnouncementUiState {
        // Only the dialog changes and the announcements list is kept, so passing null closes the
        // dialog without dropping announcements.
        return copy(activeDialogAnnouncement = activeDialogAnnouncement)
    }
}
