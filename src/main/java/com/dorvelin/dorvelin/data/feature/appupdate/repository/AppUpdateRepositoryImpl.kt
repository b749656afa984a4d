/*
 * Asks the backend whether a given app version is current and maps its answer into an
 * AppUpdateInfo that also says whether the user dismissed the latest version. checkAppUpdate reads
 * that dismissal flag through isUpdateIgnored, and ignoreUpdate writes it, both under a Settings
 * key built from the version string, so dismissing one version leaves any later version unflagged.
 * Each outcome of the check is timed and reported to analytics.
 */
package com.dorvelin.dorvelin.data.feature.appupdate.repository

import com.dorvelin.dorvelin.data.network.get
import com.dorvelin.dorvelin.core.analytics.logPerformance
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.domain.feature.appupdate.model.AppUpdateInfo
import com.dorvelin.dorvelin.domain.feature.appupdate.model.AppVersionCheckResponse
import com.dorvelin.dorvelin.domain.feature.appupdate.repository.AppUpdateRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.russhwolf.settings.Settings
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Clock

/**
 * Implementation of [AppUpdateRepository] backed by [NetworkClient] and [Settings].
 */
class AppUpdateRepositoryImpl(
    private val networkClient: NetworkClient,
    private val settings: Settings,
    private val analytics: AnalyticsManager,
) : AppUpdateRepository {

    override suspend fun checkAppUpdate(
        currentVersion: String,
        platform: String,
        flavor: String
    ): ApiResponse<AppUpdateInfo> {
        // Only the platform is lowercased; version and flavor go into the path and query as
        // passed, so platform "Android" yields platform=android.
        val platformLower = platform.lowercase()
        val url = "app-versions/check/$currentVersion?platform=$platformLower&flavor=$flavor"

        // Epoch-millis start time; the success and failure logging both measure duration from
        // here.
        val start = Clock.System.now().toEpochMilliseconds()
        try {
            val response = networkClient.get<AppVersionCheckResponse>(url)

            // A success flag with null data counts as a failure, so callers only see success=true
            // together with non-null mapped data.
            return if (response.success && response.data != null) {
                val data = response.data
                // Looked up by the server's latest version rather than currentVersion, matching
                // the key ignoreUpdate writes for that version.
                val isIgnored = isUpdateIgnored(data.version)
                
                val mappedData = AppUpdateInfo(
                    isUpdateAvailable = !data.isCurrent,
                    isForcedUpdate = data.forceUpdate,
                    latestVersion = data.version,
                    updateUrl = data.updateUrl,
                    platform = data.platform,
                    isIgnored = isIgnored,
                    changes = data.changes,
                    dialogTitle = data.dialog.title,
                    dialogText = data.dialog.text,
                    dialogImageUrl = data.dialog.image?.url
                )
                
                analytics.logPerformance("app_update_check", Clock.System.now().toEpochMilliseconds() - start, success = true, "isCurrent=${data.isCurrent}")
                ApiResponse(
                    success = true,
                    data = mappedData
                )
            } else {
                analytics.logApiFailure("app_update_check", start, response.message ?: "")
                ApiResponse(false, null, response.message)
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still cancels; any other exception becomes
            // a failed ApiResponse instead of escaping.
            if (e is CancellationException) throw e
            analytics.logApiFailure("app_update_check", start, e.message ?: "")
            return ApiResponse(false, null, e.message)
        }
    }

    override fun ignoreUpdate(version: String) {
        // Flag persists per exact version string; nothing here clears it.
        settings.putBoolean("update_ignored_$version", true)
    }

    override fun isUpdateIgnored(version: String): Boolean {
        return settings.getBoolean("update_ignored_$version", false)
    }
}
