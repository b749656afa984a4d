/*
 * Sends the given router to the debug screen; it is suspending, so it must be called from a
 * coroutine.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import com.dorvelin.dorvelin.presentation.navigation.Router
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto

suspend fun openDebugScreen(router: Router) {
    router.goto(Screens.Debug)
}
