package com.dorvelin.dorvelin.presentation.feature.form

import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.filestorage.model.UploadFileData
import com.dorvelin.dorvelin.domain.feature.forms.model.DuplicateOrder
import com.dorvelin.dorvelin.domain.feature.province.model.ProvinceData
import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.domain.feature.services.model.ServiceForm
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * UI State for the Form screen.
 *
 * This data class holds all state information required to render the form,
 * providing immutable state snapshots to the UI layer.
 *
 * @property isLoading Whether form data is being loaded
 * @property duplicateOrders List of active duplicate orders
 * @property showDuplicateOrdersDialog Whether to show duplicate orders dialog
 * @property service The service entity being viewed/submitted
 * @property form The form metadata
 * @property fieldValues Map of field ID to field value (user input data)
 * @property fieldErrors Map of field ID to error messages (validation errors)
 * @property errorMessage General error message to display (nullable)
 * @property isSubmitting Whether form submission is in progress
 * @property announcements List of active announcements
 * @property activeDialogAnnouncement The announcement currently being shown as a dialog (nullable)
 * @property fileUploadInProgressKeys Map of file upload keys to their progress (for loading indicators)
 * @property fileUploadErrorKeys Set of file upload keys that have errors
 * @property uploadedFiles Map of keys to lists of uploaded files
 * @property provinces Immutable list of provinces
 * @property isProvincesLoading Whether provinces are being loaded
 * @property isProvincesError Whether provinces loading failed
 * @property cities List of cities for the currently selected province
 * @property isNoticeDialogDismissed Whether the notice dialog was dismissed
 */
data class FormUiState(
    // ===== Loading states =====
    val isLoading: Boolean = false,
    // ===== Duplicate orders =====
    val duplicateOrders: ImmutableList<DuplicateOrder> = persistentListOf<DuplicateOrder>(),
    val showDuplicateOrdersDialog: Boolean = false,
    // ===== Entity & form data =====
    val service: Service? = null,
    val form: ServiceForm? = null,
    // ===== User input data =====
    // Key: Field ID (String)
    // Value: User's input
    val fieldValues: Map<String, Any> = emptyMap(),
    // ===== Validation errors =====
    // Key: Field ID (String)
    // Value: Error message to display
    val fieldErrors: Map<String, String> = emptyMap(),
    // ===== General error message =====
    val errorMessage: String? = null,
    // ===== Submission state =====
    val isSubmitting: Boolean = false,
    // ===== File upload state =====
    // Value: Upload progress
    val fileUploadInProgressKeys: Map<String, Float> = emptyMap(),
    val fileUploadErrorKeys: Set<String> = emptySet(),
    // Value: List of uploaded files
    val uploadedFiles: Map<String, List<UploadFileData>> = emptyMap(),
    // ===== Provinces =====
    val provinces: ImmutableList<ProvinceData.Province> = persistentListOf<ProvinceData.Province>(),
    val isProvincesLoading: Boolean = false,
    val isProvincesError: Boolean = false,
    // ===== Cities for the currently selected province =====
    val cities: List<ProvinceData.Province.City> = emptyList(),
    // Tracks if notice dialog was dismissed
    val isNoticeDialogDismissed: Boolean = false,
    // ===== Announcements =====
    // List of active announcements
    override val announcements: List<Announcement> = emptyList(),
    // Currently showing dialog for this announcement (nullable)
    override val activeDialogAnnouncement: Announcement? = null
) : AnnouncementUiState {
    
    /**
     * Returns a new FormUiState, typed as AnnouncementUiState, so code holding FormUiState must
     * cast the result back to reach the form fields. This state is never modified in place.
     */
    override fun updateWithAnnouncements(
        announcements: List<Announcement>,
        activeDialogAnnouncement: Announcement?
    ): AnnouncementUiState {
        // Both announcement fields are replaced together. Passing null for
        // activeDialogAnnouncement clears any open dialog even if the list is unchanged. Every
        // other property, such as fieldValues, fieldErrors, uploadedFiles, upload progress and
        // province data, is carried over unchanged. Refreshing announcements therefore never
        // discards the user's input.
        return copy(
            announcements = announcements,
            activeDialogAnnouncement = activeDialogAnnouncement
        )
    }
    
    /**
     * Only the dialog changes. The announcements list stays as it was, so passing null hides the
     * dialog without dropping the list it came from.
     */
    override fun updateWithActiveDialog(activeDialogAnnouncement: Announcement?): AnnouncementUiState {
        // The result is still a FormUiState at runtime. Any in-flight isSubmitting or isLoading
        // flags remain as they were.
        return copy(activeDialogAnnouncement = activeDialogAnnouncement)
    }
}
