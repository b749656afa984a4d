/*
 * String constants for media playback actions, covering play, pause, resume, seek, completion and
 * failure.
 */
package com.dorvelin.dorvelin.core.analytics.model

object MediaAction {
    const val PLAY = "play"
    const val PAUSE = "pause"
    const val COMPLETE = "complete"
    const val ERROR = "error"
    const val RESUME = "resume"
    const val SEEK = "seek"
}
