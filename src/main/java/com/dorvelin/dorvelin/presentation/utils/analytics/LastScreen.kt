package com.dorvelin.dorvelin.presentation.utils.analytics

/**
 * Tracks the most recently logged screen name.
 */
public object LastScreen {
    /**
     * Null until the first screen view is logged; shared process-wide.
     */
    private var current: String? = null
    fun nameOrNull(): String? = current
    fun set(name: String) { current = name }
}
