package com.dorvelin.dorvelin.update

import com.dorvelin.dorvelin.util.ActivityProvider
import com.dorvelin.dorvelin.util.expect.showToast
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import io.github.aakira.napier.Napier
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.app_is_already_updated
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.tasks.await
import org.jetbrains.compose.resources.getString

enum class AppUpdateLaunchResult {
    /** The store's update screen is showing. */
    Launched,

    /** The store has no newer version. */
    NoUpdate,

    /** No update flow could be run: no activity, no Play services, or the store refused. */
    Failed,
}

/**
 * Google Play's in-app (immediate) update flow.
 */
class AppUpdateService {
    suspend fun checkForUpdate(showNoUpdateMessage: Boolean = true): AppUpdateLaunchResult {
        val activity = ActivityProvider.currentActivity ?: return AppUpdateLaunchResult.Failed
        return try {
            val manager = AppUpdateManagerFactory.create(activity)
            val info = manager.appUpdateInfo.await()
            val availability = info.updateAvailability()
            val canStart = availability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ||
                (availability == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE))
            when {
                canStart -> {
                    val options = AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                    if (manager.startUpdateFlowForResult(info, activity, options, UPDATE_REQUEST_CODE)) {
                        AppUpdateLaunchResult.Launched
                    } else {
                        AppUpdateLaunchResult.Failed
                    }
                }
                availability == UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                    if (showNoUpdateMessage) showToast(getString(Res.string.app_is_already_updated))
                    AppUpdateLaunchResult.NoUpdate
                }
                else -> AppUpdateLaunchResult.Failed
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Napier.w("In-app update unavailable", e)
            AppUpdateLaunchResult.Failed
        }
    }

    private companion object {
        const val UPDATE_REQUEST_CODE = 7301
    }
}
