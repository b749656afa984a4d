package com.dorvelin.dorvelin.util.platform

import android.app.Activity
import android.content.Context

/**
 * Finishes the activity's task affinity and moves the task to back.
 */
fun closeApplication(platformContext: Any?) {
    val activity = platformContext as? Activity
        ?: platformContext as? Context as? Activity
        ?: return

    // Exceptions from either call are swallowed, so a failed close leaves the app running.
    runCatching {
        activity.finishAffinity()
        activity.moveTaskToBack(true)
    }
}
