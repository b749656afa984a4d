/*
 * Draws one story circle for a lazy row index, marks it seen when its id is in seenStoryIds, and
 * passes that announcement to onStoryClick on click.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement

class AnnouncementStoriesRowItemContent(
    private val items: List<Announcement>,
    private val seenStoryIds: Set<String>,
    private val onStoryClick: (Announcement) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        items[index].let { announcement ->
            StoryCircleItem(
                announcement = announcement,
                isSeen = seenStoryIds.contains(element = announcement.id),
                onClick = { onStoryClick(announcement) }
            )
        }
    }
}
