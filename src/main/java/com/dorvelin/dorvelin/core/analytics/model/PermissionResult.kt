package com.dorvelin.dorvelin.core.analytics.model

object PermissionResult {
    /** The permission was granted. */
    const val GRANTED = "granted"
    /** The permission was denied. */
    const val DENIED = "denied"
    /** The permission was permanently denied. */
    const val PERMANENTLY_DENIED = "permanently_denied"
    /**
     * Unlike the other values, this one is not an outcome of a request.
     */
    const val REQUESTED = "requested"
}
