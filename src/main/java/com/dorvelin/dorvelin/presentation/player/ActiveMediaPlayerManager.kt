/*
 * Keeps at most one media controller active at a time: registering a different controller pauses
 * the previous one, and unregistering clears the slot only if that controller still holds it.
 */
package com.dorvelin.dorvelin.presentation.player

object ActiveMediaPlayerManager {
    private var activePlayer: MediaPlayerController? = null

    fun registerPlayer(player: MediaPlayerController) {
        if (activePlayer != null && activePlayer != player) {
            activePlayer?.pause()
        }
        activePlayer = player
    }

    fun unregisterPlayer(player: MediaPlayerController) {
        if (activePlayer == player) {
            activePlayer = null
        }
    }
}
