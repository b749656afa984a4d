/*
 * Publishes bottom-bar destinations as a flow that replays the latest one to new collectors,
 * starting from Home, and also keeps the last destination requested.
 */
package com.dorvelin.dorvelin.presentation.navigation.bottomBarNavigation

import com.dorvelin.dorvelin.presentation.navigation.Router
import com.dorvelin.dorvelin.presentation.navigation.Screens

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class BottomRouterImpl : Router {

  /**
   * With a replay of one and drop-oldest, emit never suspends, and each new destination replaces
   * the replayed one.
   */
  private val _events: MutableSharedFlow<Screens> =
    MutableSharedFlow(
      replay = 1,
      extraBufferCapacity = 0,
      onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

  override val collector: kotlinx.coroutines.flow.Flow<Screens> = _events.asSharedFlow()
  private var lastEmitted: Screens = Screens.Home

  override suspend fun goto_(destination: Screens) {
    lastEmitted = destination
    _events.emit(destination)
    // A back-stack pop must not be replayed to later collectors
    if (destination == Screens.PopBackStack) {
      _events.resetReplayCache()
    }
  }

  /**
   * After a pop, this still returns PopBackStack even though the replay cache has been cleared.
   */
  override fun currentDestination(): Screens = lastEmitted

  init {
    _events.tryEmit(Screens.Home)
  }
}
