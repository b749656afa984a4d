/*
 * Shows a short Android toast through the application context held by AndroidContextProvider.
 */
package com.dorvelin.dorvelin.util.expect

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.dorvelin.dorvelin.config.Flavor
import com.dorvelin.dorvelin.config.FlavorConfig
import com.dorvelin.dorvelin.util.AndroidContextProvider

/**
 * isSuccess marks a confirmation rather than a notice; an Android toast looks the same either way.
 */
fun showToast(
    message: String,
    onlyDev: Boolean = false,
    isSuccess: Boolean = false,
) {
    // Dev-only messages are dropped in every flavor other than DevelopmentServer.
    if (onlyDev && FlavorConfig.currentFlavor != Flavor.DevelopmentServer) {
        return
    }

    // The message is dropped quietly before the context provider is set up.
    if (!AndroidContextProvider.isInitialized) {
        return
    }

    val context: Context = AndroidContextProvider.context
    
    // A toast must be created on a thread with a Looper, so calls from other threads are posted to
    // the main thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    } else {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
