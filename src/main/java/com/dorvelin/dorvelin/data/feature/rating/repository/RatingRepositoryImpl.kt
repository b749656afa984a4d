/*
 * Keeps the app-rating prompt state in a key-value Settings store: a launch counter plus has-rated
 * and never-ask-again flags, each read from storage on every access rather than cached in this
 * object.
 */
package com.dorvelin.dorvelin.data.feature.rating.repository

import com.dorvelin.dorvelin.domain.feature.rating.repository.RatingRepository
import com.russhwolf.settings.Settings

class RatingRepositoryImpl(private val settings: Settings) : RatingRepository {

    companion object {
        private const val KEY_APP_LAUNCH_COUNT = "app_launch_count"
        private const val KEY_HAS_RATED = "has_rated"
        private const val KEY_NEVER_ASK_AGAIN = "never_ask_again_rating"
    }

    override val appLaunchCount: Int
        get() = settings.getInt(KEY_APP_LAUNCH_COUNT, 0)

    /**
     * Reads the stored count, adds one and writes it back, returning the new value; on an empty
     * store the first call saves and returns 1.
     */
    override fun incrementAppLaunchCount(): Int {
        val count = appLaunchCount + 1
        settings.putInt(KEY_APP_LAUNCH_COUNT, count)
        return count
    }

    override var hasRated: Boolean
        get() = settings.getBoolean(KEY_HAS_RATED, false)
        set(hasRated) {
            settings.putBoolean(KEY_HAS_RATED, hasRated)
        }

    override var neverAskAgain: Boolean
        get() = settings.getBoolean(KEY_NEVER_ASK_AGAIN, false)
        set(neverAsk) {
            settings.putBoolean(KEY_NEVER_ASK_AGAIN, neverAsk)
        }

}
