package com.dorvelin.dorvelin.presentation.feature.conversations

import androidx.compose.foundation.lazy.LazyListState
import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.conversation.model.Conversations
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * MVI-сущность состояния для экрана чатов (только вкладка "Все чаты").
 * @property isRefreshing - флаг обновления состояния для вкладки "Все чаты"
 * @property allTabIsLoading - флаг загрузки состояния вкладки "Все чаты"
 * @property isLoadingMore - флаг подгрузки следующей страницы
 * @property allTabErrorMessage - сообщение об ошибке на вкладке "Все чаты"
 * @property page - номер страницы для пагинации на вкладке "Все чаты"
 * @property endReached - признак окончания подгрузки новых страниц для вкладки "Все чаты"
 * @property allConversations - immutable holder (PersistentList) для списка для вкладки "Все чаты"
 * @property selectedTab - активная вкладка (0 = Все чаты)
 * @property scrollState - состояние скролла для вкладки "Все чаты"
 * @property announcements - список анонсов
 * @property activeDialogAnnouncement - анонс, который сейчас показывается пользователю (для диалога)
 */
data class ConversationsUiState(
    val isRefreshing: Boolean = false,
    val allTabIsLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val allTabErrorMessage: String? = null,
    val page: Int = 1,
    val endReached: Boolean = false,
    val allConversations: ImmutableList<Conversations> = persistentListOf(),
    val selectedTab: Int = 0,
    val scrollState: LazyListState = LazyListState(),
    override val announcements: List<Announcement> = emptyList(),
    override val activeDialogAnnouncement: Announcement? = null,
) : AnnouncementUiState {

    /**
     * Replaces both announcement fields at once. The declared return type is AnnouncementUiState,
     * so a caller needing the conversation fields must cast the result back to
     * ConversationsUiState.
     */
    override fun updateWithAnnouncements(
        announcements: List<Announcement>,
        activeDialogAnnouncement: Announcement?
    ): AnnouncementUiState {
        // copy is shallow: the new state shares the same LazyListState and conversation list, so
        // scroll position, page and loading flags carry over unchanged.
        return copy(
            announcements = announcements,
            activeDialogAnnouncement = activeDialogAnnouncement
        )
    }

    /**
     * Only the dialog changes; the announcements list stays as it was. Passing null clears the
     * active dialog.
     */
    override fun updateWithActiveDialog(activeDialogAnnouncement: Announcement?): AnnouncementUiState {
        return copy(activeDialogAnnouncement = activeDialogAnnouncement)
    }
}
