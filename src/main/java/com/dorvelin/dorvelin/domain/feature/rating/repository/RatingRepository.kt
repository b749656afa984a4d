/*
 * Holds rating prompt state: launch count, rated flag, opt-out flag, plus an increment.
 */
package com.dorvelin.dorvelin.domain.feature.rating.repository

interface RatingRepository {
    val appLaunchCount: Int
    var hasRated: Boolean
    var neverAskAgain: Boolean
    fun incrementAppLaunchCount(): Int
}
