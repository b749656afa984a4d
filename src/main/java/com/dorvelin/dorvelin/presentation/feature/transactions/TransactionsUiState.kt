/*
 * Holds the whole screen state for the transaction list, the wallet balance and the charge and
 * withdraw dialogs as one immutable value, which callers replace through copy. It also implements
 * AnnouncementUiState, so shared announcement handling can swap in announcement data without
 * touching the other fields.
 */
package com.dorvelin.dorvelin.presentation.feature.transactions

import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.transactions.model.Transaction
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class TransactionsUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val endReached: Boolean = false,
    val page: Int = 1,
    val error: String? = null,
    val transactions: ImmutableList<Transaction> = persistentListOf(),
    override val announcements: List<Announcement> = emptyList(),
    override val activeDialogAnnouncement: Announcement? = null,
    val userBalance: Double? = null,
    val showChargeDialog: Boolean = false,
    val isChargeLoading: Boolean = false,
    val chargeError: String? = null,
    val showWithdrawDialog: Boolean = false,
    val isWithdrawLoading: Boolean = false,
    val withdrawError: String? = null,
) : AnnouncementUiState {
    /**
     * Returns a copy with both announcement fields replaced and every other field kept.
     */
    override fun updateWithAnnouncements(
        announcements: List<Announcement>,
        activeDialogAnnouncement: Announcement?,
    ): AnnouncementUiState = copy(
        announcements = announcements,
        activeDialogAnnouncement = activeDialogAnnouncement,
    )

    override fun updateWithActiveDialog(
        activeDialogAnnouncement: Announcement?,
    ): AnnouncementUiState = copy(
        activeDialogAnnouncement = activeDialogAnnouncement,
    )
}
