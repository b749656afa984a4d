/*
 * Serializable dialog content; title and text are required, while image stays null when absent.
 */
package com.dorvelin.dorvelin.domain.feature.appupdate.model

import kotlinx.serialization.Serializable

@Serializable
data class AppVersionDialog(
    val title: String,
    val text: String,
    val image: AppVersionImage? = null,
)
