/*
 * Sets the close loading flag, then collects the close use case into CloseConversationCollector; a
 * null id is skipped.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

internal suspend fun ConversationViewModel.closeConversation(id: String?, reason: String?) {
    if (id == null) return

    updateState { it.copy(isCancelOrderLoading = true) }
    closeConversationUseCase(id, reason.orEmpty()).collect(CloseConversationCollector(this))
}
