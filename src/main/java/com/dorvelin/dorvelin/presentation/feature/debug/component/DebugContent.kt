package com.dorvelin.dorvelin.presentation.feature.debug.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.clear_database
import ixsalor.composeapp.generated.resources.debug_action_clear_logs
import ixsalor.composeapp.generated.resources.debug_cancel
import ixsalor.composeapp.generated.resources.debug_clear_database_confirm_desc
import ixsalor.composeapp.generated.resources.debug_clear_database_confirm_title
import ixsalor.composeapp.generated.resources.debug_confirm
import ixsalor.composeapp.generated.resources.debug_filters_reset
import ixsalor.composeapp.generated.resources.debug_more_actions
import ixsalor.composeapp.generated.resources.debug_search_clear
import ixsalor.composeapp.generated.resources.debug_search_hint

import org.jetbrains.compose.resources.stringResource

@Composable
internal inline fun clearDatabaseConfirmTitle(): kotlin.Unit = Text(stringResource(Res.string.debug_clear_database_confirm_title))

@Composable
internal inline fun clearDatabaseConfirmDesc(): kotlin.Unit = Text(stringResource(Res.string.debug_clear_database_confirm_desc))

/**
 * Like cancelButtonText, this needs a RowScope receiver, so it can only be placed inside a
 * Row-based slot such as a dialog button's content.
 */
@Composable
internal inline fun RowScope.confirmButtonText(): kotlin.Unit = Text(stringResource(Res.string.debug_confirm))

@Composable
internal inline fun RowScope.cancelButtonText(): kotlin.Unit = Text(stringResource(Res.string.debug_cancel))

/**
 * Unlike the decorative icons, this one carries a contentDescription so screen readers can
 * announce it. clearSearchIcon does the same.
 */
@Composable
internal inline fun moreActionsIcon(): kotlin.Unit = Icon(
    imageVector = Icons.Default.MoreVert,
    contentDescription = stringResource(Res.string.debug_more_actions),
    modifier = Modifier.size(20.dp),
    tint = LocalAppColorScheme.current.textSecondary
)

@Composable
internal inline fun clearLogsText(): kotlin.Unit = Text(
    text = stringResource(Res.string.debug_action_clear_logs),
    color = LocalAppColorScheme.current.textPrimary,
    fontSize = 13.sp
)

/**
 * A null contentDescription makes screen readers skip this icon, so the label must come from
 * nearby text. The same applies to deleteForeverIcon and searchIcon.
 */
@Composable
internal inline fun deleteIcon(): kotlin.Unit = Icon(
    imageVector = Icons.Default.Delete,
    contentDescription = null,
    modifier = Modifier.size(18.dp),
    tint = LocalAppColorScheme.current.textSecondary
)

/**
 * Uses the error color, matching deleteForeverIcon, to set this destructive action apart from
 * clearLogsText.
 */
@Composable
internal inline fun clearDatabaseText(): kotlin.Unit = Text(
    text = stringResource(Res.string.clear_database),
    color = LocalAppColorScheme.current.error,
    fontSize = 13.sp
)

@Composable
internal inline fun deleteForeverIcon(): kotlin.Unit = Icon(
    imageVector = Icons.Default.DeleteForever,
    contentDescription = null,
    modifier = Modifier.size(18.dp),
    tint = LocalAppColorScheme.current.error
)

/**
 * One line with an ellipsis stops a long hint from growing the search field's height.
 */
@Composable
internal inline fun searchHintText(): kotlin.Unit = Text(
    text = stringResource(Res.string.debug_search_hint),
    color = LocalAppColorScheme.current.textSecondary,
    fontSize = 12.sp,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1
)

@Composable
internal inline fun searchIcon(): kotlin.Unit = Icon(
    imageVector = Icons.Default.Search,
    contentDescription = null,
    modifier = Modifier.size(18.dp),
    tint = LocalAppColorScheme.current.textSecondary
)

@Composable
internal inline fun clearSearchIcon(): kotlin.Unit = Icon(
    imageVector = Icons.Default.Clear,
    contentDescription = stringResource(Res.string.debug_search_clear),
    modifier = Modifier.size(18.dp),
    tint = LocalAppColorScheme.current.textSecondary
)

/**
 * The RowScope receiver limits this to a Row context such as a button's content slot. No color is
 * set, so it takes the enclosing content color.
 */
@Composable
internal inline fun RowScope.filtersResetText(): kotlin.Unit = Text(
    text = stringResource(Res.string.debug_filters_reset),
    fontSize = 11.sp
)
