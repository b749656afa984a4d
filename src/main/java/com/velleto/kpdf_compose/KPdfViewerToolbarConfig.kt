/*
 * Describes the toolbar's configuration as plain data. KPdfViewerToolbarConfig bundles texts,
 * icons and visibility flags, while KPdfViewerToolbarStyle holds shapes, sizes and colours apart
 * from them. Texts that depend on figures are functions the toolbar calls with its current
 * numbers, so a caller can reword or translate one by replacing a single lambda. Strings and
 * visibility have full defaults but icons has none, so a config comes either from defaults() or
 * from a complete KPdfViewerToolbarIcons. The style defaults need a composition because they read
 * MaterialTheme, while the config defaults are an ordinary function.
 */
package com.velleto.kpdf_compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velleto.kpdf_core.api.KPdfSearchState

/** Colour set of a [KPdfViewerToolbar] chip. */
enum class KPdfToolbarChipAppearance {
    /**
     * Each appearance has a colour, border colour and content colour trio of the same prefix in
     * KPdfViewerToolbarStyle. Default uses the chip fields, which sit on surface with an outline
     * border.
     */
    Default,
    /**
     * Accent uses the accent fields, built from the primary container and primary colours.
     */
    Accent,
    /**
     * Tonal uses the tonal fields, built from the secondary container and secondary colours.
     */
    Tonal,
}

/** Texts of [KPdfViewerToolbar]; the counted ones are built from the toolbar's figures. */
data class KPdfViewerToolbarStrings(
    val pageSummaryText: (currentPage: Int, pageCount: Int) -> String = { page, count -> "$page / $count" },
    val searchPlaceholderText: String = "Search in document",
    val searchText: String = "Search",
    val searchSummaryText: (KPdfSearchState) -> String = { state ->
        when (state) {
            // The summary follows the search state: Idle gives an empty string, Loading a progress
            // text, Success either "No matches" or a count (4 results give "4 matches"), and Error
            // the message of its KPdfError. The other counted defaults work alike:
            // pageSummaryText(3, 12) gives "3 / 12", clearSearchText(2, 7) gives "2 / 7", and
            // zoomPercentageText(150) gives "150%".
            KPdfSearchState.Idle -> ""
            is KPdfSearchState.Loading -> "Searching..."
            is KPdfSearchState.Success -> if (state.results.isEmpty()) "No matches" else "${state.results.size} matches"
            is KPdfSearchState.Error -> state.reason.message
        }
    },
    val previousSearchResultText: String = "Previous",
    val nextSearchResultText: String = "Next",
    val clearSearchText: (activeResult: Int, resultCount: Int) -> String = { active, count -> "$active / $count" },
    val zoomOutText: String = "Zoom out",
    val zoomPercentageText: (percent: Int) -> String = { percent -> "$percent%" },
    val zoomInText: String = "Zoom in",
    val saveText: String = "Save",
    val shareText: String = "Open with",
    val thumbnailToggleText: (visible: Boolean) -> String = { visible -> if (visible) "Hide pages" else "Pages" },
)

/** Which controls [KPdfViewerToolbar] shows. */
data class KPdfViewerToolbarVisibility(
    val showPageSummary: Boolean = true,
    val showSearch: Boolean = true,
    val showSearchSummary: Boolean = true,
    val showSearchResultNavigation: Boolean = true,
    val showClearSearch: Boolean = true,
    val showZoomOut: Boolean = true,
    val showZoomPercentage: Boolean = true,
    val showZoomIn: Boolean = true,
    val showSave: Boolean = true,
    val showShare: Boolean = true,
    val showThumbnailToggle: Boolean = true,
)

/** Content of [KPdfViewerToolbar]: texts, icons and visible controls. */
data class KPdfViewerToolbarConfig(
    val strings: KPdfViewerToolbarStrings = KPdfViewerToolbarStrings(),
    val icons: KPdfViewerToolbarIcons,
    val visibility: KPdfViewerToolbarVisibility = KPdfViewerToolbarVisibility(),
) {
    // defaults() leaves strings and visibility at their constructor defaults and supplies only the
    // required icons. To change one text, copy the result with new strings rather than building a
    // config from scratch, which would need all thirteen icons. Visible and hidden thumbnail
    // states get separate icons.
    companion object {
        /** Default texts and visibility, with the text glyphs as icons. */
        fun defaults(): KPdfViewerToolbarConfig = KPdfViewerToolbarConfig(
            icons = KPdfViewerToolbarIcons(
                pageSummaryIcon = ComposableSingletonsKPdfViewerToolbar.pageGlyph,
                searchIcon = ComposableSingletonsKPdfViewerToolbar.fGlyph,
                searchSummaryIcon = ComposableSingletonsKPdfViewerToolbar.hashGlyph,
                previousSearchResultIcon = ComposableSingletonsKPdfViewerToolbar.previousGlyph,
                nextSearchResultIcon = ComposableSingletonsKPdfViewerToolbar.nextGlyph,
                clearSearchIcon = ComposableSingletonsKPdfViewerToolbar.closeGlyph,
                zoomPercentageIcon = ComposableSingletonsKPdfViewerToolbar.percentGlyph,
                zoomOutIcon = ComposableSingletonsKPdfViewerToolbar.minusGlyph,
                zoomInIcon = ComposableSingletonsKPdfViewerToolbar.plusGlyph,
                saveIcon = ComposableSingletonsKPdfViewerToolbar.sGlyph,
                shareIcon = ComposableSingletonsKPdfViewerToolbar.shGlyph,
                thumbnailVisibleIcon = ComposableSingletonsKPdfViewerToolbar.tGlyph,
                thumbnailHiddenIcon = ComposableSingletonsKPdfViewerToolbar.tGlyph2,
            ),
        )
    }
}

/** Look of [KPdfViewerToolbar]. */
data class KPdfViewerToolbarStyle(
    val containerShape: Shape,
    val containerGradientColors: List<Color>,
    val containerBorderWidth: Dp,
    val containerBorderColor: Color,
    val contentPadding: PaddingValues,
    val itemSpacing: Dp,
    val chipShape: Shape,
    val chipBorderWidth: Dp,
    val minChipWidth: Dp,
    val searchFieldMinWidth: Dp,
    val searchFieldMaxWidth: Dp,
    val chipColor: Color,
    val chipBorderColor: Color,
    val chipContentColor: Color,
    val accentChipColor: Color,
    val accentChipBorderColor: Color,
    val accentChipContentColor: Color,
    val tonalChipColor: Color,
    val tonalChipBorderColor: Color,
    val tonalChipContentColor: Color,
    val disabledChipColor: Color,
    val disabledChipBorderColor: Color,
    val disabledChipContentColor: Color,
) {
    /**
     * Unlike the config's defaults, the style's defaults must be called from composable code,
     * because the colours come from the active theme.
     */
    companion object {
        /** Built from the current Material colour scheme. */
        @Composable
        fun defaults(): KPdfViewerToolbarStyle {
            // The container gradient runs from surface to surfaceVariant. The search field may
            // grow from 160 to 280 dp, and chips are never narrower than 48 dp. The disabled
            // colours are a separate trio that applies whatever the chip's appearance is.
            val colors = MaterialTheme.colorScheme
            return KPdfViewerToolbarStyle(
                containerShape = RoundedCornerShape(20.dp),
                containerGradientColors = listOf(colors.surface, colors.surfaceVariant),
                containerBorderWidth = 1.dp,
                containerBorderColor = colors.outlineVariant,
                contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                itemSpacing = 8.dp,
                chipShape = RoundedCornerShape(12.dp),
                chipBorderWidth = 1.dp,
                minChipWidth = 48.dp,
                searchFieldMinWidth = 160.dp,
                searchFieldMaxWidth = 280.dp,
                chipColor = colors.surface,
                chipBorderColor = colors.outline,
                chipContentColor = colors.onSurface,
                accentChipColor = colors.primaryContainer,
                accentChipBorderColor = colors.primary,
                accentChipContentColor = colors.onPrimaryContainer,
                tonalChipColor = colors.secondaryContainer,
                tonalChipBorderColor = colors.secondary,
                tonalChipContentColor = colors.onSecondaryContainer,
                disabledChipColor = colors.surfaceVariant,
                disabledChipBorderColor = colors.outlineVariant,
                disabledChipContentColor = colors.onSurfaceVariant,
            )
        }
    }
}
