/*
 * Immutable state for a network log debug screen: all logs, a filtered list, the filter, search
 * and sort settings, dialog flags, the selected log and announcement data. Every change returns a
 * copy. filteredLogs is stored, not derived here, so any change to the filter fields must also
 * refresh it.
 */
package com.dorvelin.dorvelin.presentation.feature.debug

import com.dorvelin.dorvelin.core.network.logger.NetworkLogModel
import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState

/**
 * Expansion, sort order and the confirm flag are not counted as filters. For example, methodFilter
 * "GET" with slowOnly true and a blank query gives an activeFilterCount of 2.
 */
data class DebugUiState(
    val logs: List<NetworkLogModel> = emptyList(),
    val filteredLogs: List<NetworkLogModel> = emptyList(),
    val filterType: String? = null,
    val filterError: Boolean = false,
    val searchQuery: String = "",
    val methodFilter: String? = null,
    val statusGroupFilter: String? = null,
    val directionFilter: String? = null,
    val slowOnly: Boolean = false,
    val filtersExpanded: Boolean = false,
    val sortNewestFirst: Boolean = true,
    val showClearDatabaseConfirm: Boolean = false,
    val selectedLog: NetworkLogModel? = null,
    override val announcements: List<Announcement> = emptyList(),
    override val activeDialogAnnouncement: Announcement? = null,
) : AnnouncementUiState {

    // Number of filters currently set; inactive ones map to null and are dropped.
    val activeFilterCount: Int get() = listOfNotNull(
        filterType, filterError.takeIf { it },
        methodFilter, statusGroupFilter, directionFilter,
        slowOnly.takeIf { it }, searchQuery.takeIf { it.isNotBlank() },
    ).size

    /**
     * Replaces both announcement fields in one copy and leaves the log and filter state unchanged.
     * The return type is the interface, so callers that need DebugUiState must cast.
     */
    override fun updateWithAnnouncements(
        announcements: List<Announcement>, activeDialogAnnouncement: Announcement?
    ): AnnouncementUiState = copy(
        announcements = announcements, activeDialogAnnouncement = activeDialogAnnouncement
    )

    /**
     * Changes only the dialog announcement and keeps the announcements list; passing null clears
     * the dialog.
     */
    override fun updateWithActiveDialog(activeDialogAnnouncement: Announcement?): AnnouncementUiState =
        copy(activeDialogAnnouncement = activeDialogAnnouncement)
}
