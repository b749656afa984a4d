/*
 * Immutable snapshot of player status; the defaults describe a stopped player at 1.0 speed with
 * zero position, no error and no known aspect ratio.
 */
package com.dorvelin.dorvelin.presentation.player

data class MediaPlayerState(
    val isPlaying: Boolean = false,
    val duration: Long = 0L,
    val currentPosition: Long = 0L,
    val isBuffering: Boolean = false,
    val error: String? = null,
    val playbackSpeed: Float = 1.0f,
    val videoAspectRatio: Float? = null,
)
