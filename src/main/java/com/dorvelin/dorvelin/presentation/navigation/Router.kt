/*
 * Every navigation request goes through goto_. The extension helpers wrap back-stack commands as
 * special Screens values, so one flow carries both plain destinations and stack operations.
 */
package com.dorvelin.dorvelin.presentation.navigation

import kotlinx.coroutines.flow.Flow

/**
 * A stream of navigation commands that a [RouterHandler] turns into NavController calls.
 */
interface Router {
    val collector: Flow<Screens>

    suspend fun goto_(destination: Screens)

    fun currentDestination(): Screens

    /**
     * Defaults to doing nothing; implementations may override it.
     */
    fun reset() {}
}

suspend fun Router.goto(destination: Screens) = goto_(destination)

suspend fun Router.gotoAndClearBackStack(destination: Screens) = goto_(Screens.ClearBackStack(destination))

suspend fun Router.openAndClearBackstack(target: Screens, backDestination: Screens) =
    goto_(Screens.OpenAndClearBackstack(target, backDestination))

suspend fun Router.popBackStack() = goto_(Screens.PopBackStack)
