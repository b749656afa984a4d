/*
 * Binds a router to one fixed conversation screen, so every navigate call sends that same
 * destination to goto_.
 */
package com.dorvelin.dorvelin.presentation.navigation.appNavigation

import com.dorvelin.dorvelin.presentation.navigation.Router
import com.dorvelin.dorvelin.presentation.navigation.Screens

class ConversationNavigator(
    private val router: Router,
    private val screen: Screens.Conversation
) {
    suspend fun navigate() = router.goto_(screen)
}
