/*
 * Contract for update checks: a suspending remote lookup by version, platform and flavor, plus
 * synchronous queries and writes of ignored versions.
 */
package com.dorvelin.dorvelin.domain.feature.appupdate.repository

import com.dorvelin.dorvelin.domain.feature.appupdate.model.AppUpdateInfo
import com.dorvelin.dorvelin.domain.utils.ApiResponse

interface AppUpdateRepository {
    suspend fun checkAppUpdate(currentVersion: String, platform: String, flavor: String): ApiResponse<AppUpdateInfo>
    fun isUpdateIgnored(version: String): Boolean
    fun ignoreUpdate(version: String)
}
