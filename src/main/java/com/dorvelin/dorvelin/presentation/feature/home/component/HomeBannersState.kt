/*
 * Holds the optional app update info for the home banners, null when there is none.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import com.dorvelin.dorvelin.domain.feature.appupdate.model.AppUpdateInfo

data class HomeBannersState(
  val appUpdateInfo: AppUpdateInfo? = null
)
