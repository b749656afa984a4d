/*
 * Intents the terms view model accepts: Load re-fetches terms, Announcement wraps an
 * announcement-component intent.
 */
package com.dorvelin.dorvelin.presentation.feature.terms

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent

sealed interface TermsIntent : UiIntent {
    data object Load : TermsIntent
    data class Announcement(val intent: AnnouncementUiIntent) : TermsIntent
}
