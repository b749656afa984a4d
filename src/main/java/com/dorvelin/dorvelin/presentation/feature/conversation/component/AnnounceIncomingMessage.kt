/*
 * Sets the announcement text only when the latest incoming id is non-null and differs from the
 * last announced id, then records that id so the same message is never announced twice.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.runtime.MutableState

private suspend fun announceIncomingMessage(
  latestIncomingId: String?,
  newMessageText: String,
  lastAnnouncedIncomingId: MutableState<String?>,
  newMessageAnnouncement: MutableState<String?>,
) {
  if (
    latestIncomingId != null &&
      latestIncomingId != lastAnnouncedIncomingId.value
  ) {
    lastAnnouncedIncomingId.value = latestIncomingId
    newMessageAnnouncement.value = newMessageText
  }
}
