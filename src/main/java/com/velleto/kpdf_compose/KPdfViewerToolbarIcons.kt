/*
 * Holds an optional composable slot for each of thirteen toolbar icons, where each slot is a
 * lambda that draws one icon when invoked inside a composition. The constructor defaults every
 * slot to null, so a bare instance supplies no icons at all. The companion's defaults() factory is
 * the only place that fills all thirteen. A caller can start from defaults() and replace selected
 * entries with the data class's generated copy(), leaving the rest as Material filled icons.
 */
package com.velleto.kpdf_compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.FindInPage
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Percent
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material.icons.filled.ZoomIn
import androidx.compose.material.icons.filled.ZoomOut
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Customizable icon set for KPdfViewerToolbar.
 * Each entry is optional.
 */
data class KPdfViewerToolbarIcons(
    val pageSummaryIcon: (@Composable () -> Unit)? = null,
    val searchIcon: (@Composable () -> Unit)? = null,
    val searchSummaryIcon: (@Composable () -> Unit)? = null,
    val previousSearchResultIcon: (@Composable () -> Unit)? = null,
    val nextSearchResultIcon: (@Composable () -> Unit)? = null,
    val clearSearchIcon: (@Composable () -> Unit)? = null,
    val zoomPercentageIcon: (@Composable () -> Unit)? = null,
    val zoomOutIcon: (@Composable () -> Unit)? = null,
    val zoomInIcon: (@Composable () -> Unit)? = null,
    val saveIcon: (@Composable () -> Unit)? = null,
    val shareIcon: (@Composable () -> Unit)? = null,
    val thumbnailVisibleIcon: (@Composable () -> Unit)? = null,
    val thumbnailHiddenIcon: (@Composable () -> Unit)? = null,
) {
    companion object {
        /** Icon set with every entry filled in. */
        @Composable
        fun defaults(): KPdfViewerToolbarIcons = KPdfViewerToolbarIcons(
            pageSummaryIcon = { Icon(Icons.Default.Description, contentDescription = null) },
            searchIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            searchSummaryIcon = { Icon(Icons.Default.FindInPage, contentDescription = null) },
            previousSearchResultIcon = { Icon(Icons.Default.KeyboardArrowUp, contentDescription = null) },
            nextSearchResultIcon = { Icon(Icons.Default.KeyboardArrowDown, contentDescription = null) },
            clearSearchIcon = { Icon(Icons.Default.Close, contentDescription = null) },
            zoomPercentageIcon = { Icon(Icons.Default.Percent, contentDescription = null) },
            zoomOutIcon = { Icon(Icons.Default.ZoomOut, contentDescription = null) },
            zoomInIcon = { Icon(Icons.Default.ZoomIn, contentDescription = null) },
            saveIcon = { Icon(Icons.Default.Save, contentDescription = null) },
            shareIcon = { Icon(Icons.Default.Share, contentDescription = null) },
            thumbnailVisibleIcon = { Icon(Icons.Default.Visibility, contentDescription = null) },
            thumbnailHiddenIcon = { Icon(Icons.Default.VisibilityOff, contentDescription = null) },
        )
    }
}
