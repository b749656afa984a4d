/*
 * Defines the About Us intents: initial load, refresh, and a wrapper that carries an announcement
 * component intent.
 */
package com.dorvelin.dorvelin.presentation.feature.aboutus

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent

sealed interface AboutUsIntent : UiIntent {
  object Load : AboutUsIntent
  object Refresh : AboutUsIntent
  data class Announcement(val intent: AnnouncementUiIntent) : AboutUsIntent
}
