/*
 * A closed set of intents for the tools feature: load more, refresh, a wrapped announcement
 * action, and opening a URL with its id and title.
 */
package com.dorvelin.dorvelin.presentation.feature.tools

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent

// ==================== Intent ====================

sealed interface ToolsIntent : UiIntent {
    data object LoadMore : ToolsIntent
    data object Refresh : ToolsIntent
    /**
     * Wraps an announcement intent so it can be sent as one of these intents.
     */
    data class Announcement(val intent: AnnouncementUiIntent) : ToolsIntent
    data class OpenUrl(
        val id: String,
        val url: String,
        val title: String,
        val openInWebview: Boolean
    ) : ToolsIntent
}
