/*
 * String constants for how a navigation happened, ranging from stack pushes and pops to deep links
 * and notifications.
 */
package com.dorvelin.dorvelin.core.analytics.model

object NavigationMethod {
    const val PUSH = "push"
    const val POP = "pop"
    const val REPLACE = "replace"
    const val TAB = "tab"
    const val DEEP_LINK = "deep_link"
    const val NOTIFICATION = "notification"
}
