package com.dorvelin.dorvelin.util

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The activity that registered last, for the platform services that need one (biometric prompt,
 * store review and update flows). Held weakly, so a destroyed activity is not kept alive.
 */
object ActivityProvider {
    private var activityRef: WeakReference<Activity>? = null

    val currentActivity: Activity?
        get() = activityRef?.get()?.takeUnless { it.isFinishing || it.isDestroyed }

    fun register(activity: Activity) {
        activityRef = WeakReference(activity)
    }
}
