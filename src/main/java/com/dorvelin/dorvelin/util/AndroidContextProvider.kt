package com.dorvelin.dorvelin.util

import android.content.Context

/**
 * Holds the application context for code that has no other way to reach it. MainApplication
 * sets it first thing in onCreate.
 */
object AndroidContextProvider {
    private var appContext: Context? = null

    val isInitialized: Boolean
        get() = appContext != null

    /**
     * Throws until init has run.
     */
    val context: Context
        get() = checkNotNull(appContext) { "AndroidContextProvider.init has not been called" }

    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }
}
