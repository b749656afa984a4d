package com.dorvelin.dorvelin.presentation.navigation.appNavigation

import com.dorvelin.dorvelin.presentation.navigation.Router
import com.dorvelin.dorvelin.presentation.navigation.Screens
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * AppRouterImpl
 *
 * Router implementation backed by a [SharedFlow].
 *
 * The last navigation command is replayed to new collectors; a
 * [Screens.PopBackStack] command clears the replay cache once it is emitted, so it is never
 * replayed.
 */
class AppRouterImpl: Router {
    /**
     * Replay 1 hands the latest command to late collectors. With DROP_OLDEST, emit never suspends,
     * and once more than 17 commands are pending the oldest is lost.
     */
    private val _events = MutableSharedFlow<Screens>(
        replay = 1,
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private var lastEmitted: Screens = Screens.Splash

    override val collector: Flow<Screens> = _events.asSharedFlow()

    override suspend fun goto_(destination: Screens) {
        // This is set even for PopBackStack, so currentDestination then reports the pop, not the
        // screen beneath.
        lastEmitted = destination

        _events.emit(destination)

        if (destination == Screens.PopBackStack) {
            _events.resetReplayCache()
        }
    }

    override fun currentDestination(): Screens {
        return lastEmitted
    }

    override fun reset() {
        lastEmitted = Screens.Splash
        _events.resetReplayCache()
    }
}
