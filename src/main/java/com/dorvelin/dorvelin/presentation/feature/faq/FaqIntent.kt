/*
 * Defines the FAQ screen's UiIntent actions: load, refresh, search by query, go to support, and
 * forward a wrapped AnnouncementUiIntent.
 */
package com.dorvelin.dorvelin.presentation.feature.faq

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent

sealed class FaqIntent : UiIntent {
    data object Load : FaqIntent()

    data object Refresh : FaqIntent()

    data class Announcement(val intent: AnnouncementUiIntent) : FaqIntent()

    data class Search(val query: String) : FaqIntent()

    data object NavigateToSupport : FaqIntent()
}
