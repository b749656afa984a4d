/*
 * Lowercase string constants for app lifecycle moments; multi-word values use snake_case, as in
 * session_start.
 */
package com.dorvelin.dorvelin.core.analytics.model

/**
 * Lifecycle State Values
 */
object LifecycleState {
    const val BACKGROUND = "background"
    const val FOREGROUND = "foreground"
    const val LAUNCH = "launch"
    const val SESSION_START = "session_start"
    const val SESSION_END = "session_end"
}
