package com.dorvelin.dorvelin.presentation.feature.webview

import kotlinx.serialization.Serializable

// JavaScript status of a WebView page: jQuery/Slick presence, slider targets and errors.
@Serializable
data class WebviewJsReport(
    val path: String = "",
    val hasJQuery: Boolean = false,
    val hasSlick: Boolean = false,
    val sliderTargets: Int = 0,
    val errors: List<String> = emptyList(),
)
