/*
 * Shows a horizontally scrolling row of chips and a search field that read flows from a
 * KPdfViewerState and trigger its zoom, search, result navigation, clear and save actions.
 * KPdfViewerToolbar collects the load, page, zoom and search flows on each recomposition. From
 * them it derives labels and enabled flags, then passes each control to ToolbarChip, which picks
 * one of three color sets from KPdfViewerToolbarStyle by appearance. The toolbar keeps the search
 * text itself unless onSearchQueryChange is given, in which case the caller holds it. The search
 * field stays hidden until the search chip is pressed or a non-blank query is supplied.
 */
package com.velleto.kpdf_compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import com.velleto.kpdf_core.api.KPdfLoadState
import com.velleto.kpdf_core.api.KPdfSearchState
import com.velleto.kpdf_core.api.KPdfViewerState

/**
 * Toolbar that controls a [KPdfViewerState].
 *
 * @param state Runtime state the controls read from and act on.
 * @param isThumbnailStripVisible Current visibility of the viewer thumbnail strip.
 * @param onThumbnailToggle Callback to toggle the viewer thumbnail strip.
 * @param modifier Optional modifier used to place the toolbar.
 * @param searchQuery Controlled search query, used when [onSearchQueryChange] is set.
 * @param onSearchQueryChange Callback for controlled query changes. When null, the toolbar owns the field text.
 * @param onZoomInClick Callback override for zooming in. Defaults to state zoom.
 * @param onZoomOutClick Callback override for zooming out. Defaults to state zoom.
 * @param onSearchClick Callback override for search submission. Defaults to `state.searchText(query)`.
 * @param onPreviousSearchResultClick Callback override for previous result. Defaults to state navigation.
 * @param onNextSearchResultClick Callback override for next result. Defaults to state navigation.
 * @param onClearSearchClick Callback override for clearing search. Defaults to state clear.
 * @param onSaveClick Callback override for the save action. Defaults to `state.requestSave()`.
 * @param onShareClick Callback for the share action.
 * @param config Toolbar content configuration covering strings, icons and visible controls.
 * @param style Toolbar visual style configuration.
 */
@Composable
public fun KPdfViewerToolbar(
    state: KPdfViewerState,
    isThumbnailStripVisible: Boolean,
    onThumbnailToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    searchQuery: String = "",
    onSearchQueryChange: ((String) -> Unit)? = null,
    onZoomInClick: (() -> Unit)? = { state.zoomIn() },
    onZoomOutClick: (() -> Unit)? = { state.zoomOut() },
    onSearchClick: (() -> Unit)? = null,
    onPreviousSearchResultClick: (() -> Unit)? = { state.previousSearchResult() },
    onNextSearchResultClick: (() -> Unit)? = { state.nextSearchResult() },
    onClearSearchClick: (() -> Unit)? = { state.clearSearch() },
    onSaveClick: (() -> Unit)? = { state.requestSave() },
    onShareClick: (() -> Unit)? = null,
    config: KPdfViewerToolbarConfig = KPdfViewerToolbarConfig.defaults(),
    style: KPdfViewerToolbarStyle = KPdfViewerToolbarStyle.defaults(),
) {
    // Each flow is collected as Compose state, so a change to the load state, page, zoom or search
    // state recomposes the toolbar.
    val loadState by state.loadState.collectAsState()
    val currentPageIndex by state.currentPageIndex.collectAsState()
    val currentZoom by state.currentZoom.collectAsState()
    val searchState by state.searchState.collectAsState()

    // Page count stays 0 until loading reaches Ready; every other load state counts as no pages.
    val pageCount = (loadState as? KPdfLoadState.Ready)?.pageCount ?: 0
    // Turns the zero-based index into a one-based page number but keeps 0 when there are no pages,
    // e.g. index 0 of 12 pages reads 1 of 12, while an unloaded document reads 0 of 0.
    val currentPage = if (pageCount == 0) 0 else currentPageIndex + 1
    // Limits come from the state's config; at exactly maxZoom zoom in is disabled, and at exactly
    // minZoom zoom out is disabled.
    val canZoomIn = currentZoom < state.config.maxZoom
    val canZoomOut = currentZoom > state.config.minZoom
    // toInt truncates toward zero, so a zoom of 1.256 shows as 125 rather than 126.
    val zoomPercent = (currentZoom * 100f).toInt()

    // Only a Success state contributes results; any other search state counts as zero.
    val searchResultCount = (searchState as? KPdfSearchState.Success)?.results.orEmpty().size
    // A negative active index maps to 0 to mean nothing is selected; index 2 maps to 3, so a label
    // can read 3 of N.
    val activeSearchResultNumber =
        (searchState as? KPdfSearchState.Success)
            ?.activeResultIndex
            ?.takeIf { it >= 0 }
            ?.plus(1)
            ?: 0
    // Any state other than Idle, including ones without results, shows the summary, navigation and
    // clear chips and accents the search chip.
    val hasSearchState = searchState !is KPdfSearchState.Idle
    // Navigation is enabled only with two or more results; with one result or none, both chips are
    // disabled.
    val canNavigateSearchResults = searchResultCount > 1

    // Both remembers are keyed on searchQuery, so a new value from the caller resets the internal
    // text and the expanded flag, while typing into an internally owned field leaves the key
    // unchanged.
    var internalQuery by remember(searchQuery) { mutableStateOf(searchQuery) }
    var isSearchExpanded by remember(searchQuery) { mutableStateOf(searchQuery.isNotBlank()) }
    // Whether onSearchQueryChange is present decides ownership: when it is null the field edits
    // internalQuery and uses searchQuery only as the starting value; otherwise the field shows
    // searchQuery and reports each edit upward.
    val query = if (onSearchQueryChange == null) internalQuery else searchQuery
    // 1. Define the primary action used by the Search button and IME Search action
    val onSearchAction: () -> Unit = onSearchClick ?: { state.searchText(query) }

    // 2. Determine if the primary action should be enabled
    val canSearch = onSearchClick != null || query.isNotBlank()

    // 3. Handle expansion logic: if already expanded, search when allowed;
    //    otherwise, just expand the text field.
    val onSearchButtonClick: () -> Unit = {
        if (isSearchExpanded) {
            // When the query is blank and there is no custom handler, the click does nothing,
            // which matches the disabled state of the chip.
            if (canSearch) {
                onSearchAction()
            }
        } else {
            // The first press only reveals the text field; a search needs a second press or the
            // keyboard Search action.
            isSearchExpanded = true
        }
    }
    // When onClearSearchClick is null, clearSearch is null too, and ToolbarChip treats a null
    // onClick as not actionable, so the clear chip is disabled.
    val clearSearch: (() -> Unit)? = onClearSearchClick?.let { clearSearchCallback ->
        {
            clearSearchCallback()
            // Empties whichever source owns the query: the caller's callback receives an empty
            // string, or, when there is no callback, the internal text is reset.
            onSearchQueryChange?.invoke("") ?: run { internalQuery = "" }
            // Collapsing after a clear returns the search chip to its collapsed form, which shows
            // the icon and is always clickable.
            isSearchExpanded = false
        }
    }

    // Clipping comes before the background and border, so both follow containerShape.
    // horizontalScroll comes after padding, so the padding stays fixed while the chips scroll
    // inside it.
    Row(
        modifier = modifier
            .clip(style.containerShape)
            .background(
                brush = Brush.horizontalGradient(style.containerGradientColors),
                shape = style.containerShape,
            )
            .border(
                width = style.containerBorderWidth,
                color = style.containerBorderColor,
                shape = style.containerShape,
            )
            .fillMaxWidth()
            .padding(style.contentPadding)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(style.itemSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        // With onClick null this chip is not actionable, so its container and label use the
        // disabled colors, while the border color and SemiBold weight still follow Accent.
        if (config.visibility.showPageSummary) {
            ToolbarChip(
                text = config.strings.pageSummaryText(currentPage, pageCount),
                style = style,
                onClick = null,
                leadingIcon = config.icons.pageSummaryIcon,
                appearance = KPdfToolbarChipAppearance.Accent,
            )
        }

        if (config.visibility.showSearch) {
            if (isSearchExpanded) {
                // The field is placed before the search chip, so once the field is expanded the
                // chip after it works as its submit button.
                OutlinedTextField(
                    value = query,
                    onValueChange = { value ->
                        onSearchQueryChange?.invoke(value)
                            ?: run { internalQuery = value }
                    },
                    modifier = Modifier.widthIn(
                        min = style.searchFieldMinWidth,
                        max = style.searchFieldMaxWidth,
                    ),
                    placeholder = { Text(config.strings.searchPlaceholderText) },
                    leadingIcon = config.icons.searchIcon,
                    singleLine = true,
                    shape = style.chipShape,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(
                        onSearch = { if (canSearch) onSearchAction() },
                    ),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = style.accentChipBorderColor,
                        unfocusedBorderColor = style.chipBorderColor,
                        focusedContainerColor = style.chipColor,
                        unfocusedContainerColor = style.chipColor,
                        disabledContainerColor = style.disabledChipColor,
                        focusedTextColor = style.chipContentColor,
                        unfocusedTextColor = style.chipContentColor,
                        focusedPlaceholderColor = style.disabledChipContentColor,
                        focusedLeadingIconColor = style.chipContentColor,
                        unfocusedLeadingIconColor = style.chipContentColor,
                        unfocusedPlaceholderColor = style.disabledChipContentColor,
                    ),)
            }

            // Collapsed, the chip can always be clicked to expand the field; expanded, it is
            // disabled only when there is nothing to search.
            ToolbarChip(
                text = config.strings.searchText,
                style = style,
                onClick = onSearchButtonClick,
                leadingIcon = if (isSearchExpanded) null else config.icons.searchIcon,
                enabled = !isSearchExpanded || canSearch,
                appearance = if (hasSearchState) {
                    KPdfToolbarChipAppearance.Accent
                } else {
                    KPdfToolbarChipAppearance.Default
                },
            )

        }

        // The summary text is built from the whole search state rather than from the derived
        // counts.
        if (config.visibility.showSearchSummary && hasSearchState) {
            ToolbarChip(
                text = config.strings.searchSummaryText(searchState),
                style = style,
                onClick = null,
                leadingIcon = config.icons.searchSummaryIcon,
                appearance = KPdfToolbarChipAppearance.Tonal,
            )
        }

        // Both navigation chips appear together and share one enabled flag, so neither can be used
        // alone.
        if (config.visibility.showSearchResultNavigation && hasSearchState) {
            ToolbarChip(
                text = config.strings.previousSearchResultText,
                style = style,
                onClick = onPreviousSearchResultClick,
                leadingIcon = config.icons.previousSearchResultIcon,
                enabled = canNavigateSearchResults,
            )

            ToolbarChip(
                text = config.strings.nextSearchResultText,
                style = style,
                onClick = onNextSearchResultClick,
                leadingIcon = config.icons.nextSearchResultIcon,
                enabled = canNavigateSearchResults,
            )
        }

        // The label receives the one-based active number and the total, e.g. 3 and 7, or 0 and 7
        // when no result is active.
        if (config.visibility.showClearSearch && hasSearchState) {
            ToolbarChip(
                text = config.strings.clearSearchText(
                    activeSearchResultNumber,
                    searchResultCount,
                ),
                style = style,
                onClick = clearSearch,
                leadingIcon = config.icons.clearSearchIcon,
            )
        }

        // Disabled once the zoom reaches the configured minimum, even if a custom onZoomOutClick
        // is supplied.
        if (config.visibility.showZoomOut) {
            ToolbarChip(
                text = config.strings.zoomOutText,
                style = style,
                onClick = onZoomOutClick,
                leadingIcon = config.icons.zoomOutIcon,
                enabled = canZoomOut,
            )
        }

        // Shows the truncated percentage computed above, e.g. 200 for a zoom of 2.0.
        if (config.visibility.showZoomPercentage) {
            ToolbarChip(
                text = config.strings.zoomPercentageText(zoomPercent),
                style = style,
                onClick = null,
                leadingIcon = config.icons.zoomPercentageIcon,
                appearance = KPdfToolbarChipAppearance.Tonal,
            )
        }

        // Disabled once the zoom reaches the configured maximum, even if a custom onZoomInClick is
        // supplied.
        if (config.visibility.showZoomIn) {
            ToolbarChip(
                text = config.strings.zoomInText,
                style = style,
                onClick = onZoomInClick,
                leadingIcon = config.icons.zoomInIcon,
                enabled = canZoomIn,
            )
        }

        if (config.visibility.showSave) {
            ToolbarChip(
                text = config.strings.saveText,
                style = style,
                onClick = onSaveClick,
                leadingIcon = config.icons.saveIcon,
            )
        }

        // onShareClick defaults to null, so unless a handler is passed the share chip is shown but
        // disabled.
        if (config.visibility.showShare) {
            ToolbarChip(
                text = config.strings.shareText,
                style = style,
                onClick = onShareClick,
                leadingIcon = config.icons.shareIcon,
            )
        }

        // The toggle only passes the negated visibility to the caller; the strip flips only when
        // the caller stores that value and passes it back as isThumbnailStripVisible.
        if (config.visibility.showThumbnailToggle) {
            ToolbarChip(
                text = config.strings.thumbnailToggleText(isThumbnailStripVisible),
                style = style,
                onClick = { onThumbnailToggle(!isThumbnailStripVisible) },
                leadingIcon = if (isThumbnailStripVisible) {
                    config.icons.thumbnailVisibleIcon
                } else {
                    config.icons.thumbnailHiddenIcon
                },
                appearance = if (isThumbnailStripVisible) {
                    KPdfToolbarChipAppearance.Accent
                } else {
                    KPdfToolbarChipAppearance.Default
                },
            )
        }


    }
}

/**
 * Wraps AssistChip for every toolbar control. It combines the enabled flag with the presence of a
 * handler to decide whether the chip is active, and maps the appearance to container, border and
 * content colors from the style.
 */
@Composable
private fun ToolbarChip(
    text: String,
    style: KPdfViewerToolbarStyle,
    onClick: (() -> Unit)?,
    leadingIcon: @Composable (() -> Unit)? = null,
    enabled: Boolean = true,
    appearance: KPdfToolbarChipAppearance = KPdfToolbarChipAppearance.Default,
) {
    // A null onClick disables the chip even when enabled is true, so display-only chips are drawn
    // with the disabled container and label colors.
    val isActionable = enabled && onClick != null

    // These colors apply only while the chip is actionable; the disabled colors from the style
    // replace the container and label colors otherwise.
    val (chipColor, borderColor, contentColor) = when (appearance) {
        KPdfToolbarChipAppearance.Accent -> Triple(
            style.accentChipColor,
            style.accentChipBorderColor,
            style.accentChipContentColor,
        )

        KPdfToolbarChipAppearance.Tonal -> Triple(
            style.tonalChipColor,
            style.tonalChipBorderColor,
            style.tonalChipContentColor,
        )

        KPdfToolbarChipAppearance.Default -> Triple(
            style.chipColor,
            style.chipBorderColor,
            style.chipContentColor,
        )
    }

    // The wrapper lambda lets a nullable handler be passed to AssistChip's non-null onClick. The
    // border is built with enabled set to true, so the appearance's border color is used on
    // disabled chips as well.
    AssistChip(
        onClick = { onClick?.invoke() },
        label = {
            Text(
                text = text,
                fontWeight = if (appearance == KPdfToolbarChipAppearance.Accent) {
                    FontWeight.SemiBold
                } else {
                    FontWeight.Medium
                },
            )
        },
        modifier = Modifier.widthIn(min = style.minChipWidth),
        enabled = isActionable,
        leadingIcon = leadingIcon,
        shape = style.chipShape,
        colors = AssistChipDefaults.assistChipColors(
            containerColor = chipColor,
            labelColor = contentColor,
            leadingIconContentColor = contentColor,
            disabledContainerColor = style.disabledChipColor,
            disabledLabelColor = style.disabledChipContentColor,
            disabledLeadingIconContentColor = style.disabledChipContentColor,
        ),
        border = AssistChipDefaults.assistChipBorder(
            enabled = true,
            borderColor = borderColor,
            disabledBorderColor = style.disabledChipBorderColor,
            borderWidth = style.chipBorderWidth,
        ),
    )
}

/**
 * Draws short text in bold with the theme's labelMedium style, for use as a glyph inside chips.
 */
@Composable
internal fun ToolbarGlyph(text: String) {
    Text(
        text = text,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelMedium,
    )
}
