/*
 * Lists the actions the entertainments screen sends to its view model: refresh, load more, a
 * wrapped announcement action, and opening a link.
 */
package com.dorvelin.dorvelin.presentation.feature.entertainments

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent

sealed interface EntertainmentsIntent : UiIntent {

    data object Refresh : EntertainmentsIntent

    data object LoadMore : EntertainmentsIntent

    data class Announcement(val intent: AnnouncementUiIntent) : EntertainmentsIntent

    /**
     * The flag picks whether the link opens in a web view.
     */
    data class OpenUrl(
        val id: String,
        val url: String,
        val title: String,
        val openInWebview: Boolean,
    ) : EntertainmentsIntent
}
