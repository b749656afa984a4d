/*
 * Shows a page's announcements in three forms: stories in a row that opens a full-screen viewer,
 * banner cards, and one dialog. AnnouncementPageWrapper splits state.announcements by display type
 * and passes each part to its own composable. Every user action leaves through the onIntent
 * callback. Two values are held only in local remembered state: which story is open and which
 * stories were viewed. Banners and the dialog show whatever the state currently holds, and
 * dismissing them only sends an intent, so they disappear only when the caller updates the state.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.announcements.entity.isBannerDisplayType
import com.dorvelin.dorvelin.domain.feature.announcements.entity.isStoryDisplayType
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_close
import ixsalor.composeapp.generated.resources.action_view

import org.jetbrains.compose.resources.stringResource

/**
 * Close label in the secondary text color. The dialog's plain Close button uses it, so that button
 * reads as less prominent than the View button beside it.
 */
private val closeActionSecondaryText: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(Res.string.action_close),
        color = LocalAppColorScheme.current.textSecondary,
        style = MaterialTheme.typography.titleMedium,
    )
}

private val closeActionText: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(Res.string.action_close),
        style = MaterialTheme.typography.titleMedium,
    )
}

/**
 * The contentDescription makes screen readers announce the icon-only close button by the same
 * Close string. The 18dp size applies to the glyph, not to the IconButton that holds it.
 */
private val closeIcon: @Composable (() -> Unit) = {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = stringResource(Res.string.action_close),
        modifier = Modifier.size(18.dp),
    )
}

private val closeActionSemiBoldText: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(Res.string.action_close),
        style = MaterialTheme.typography.titleMedium.copy(
            color = LocalAppColorScheme.current.textSecondary,
            fontWeight = FontWeight.SemiBold,
        ),
    )
}

/**
 * The announcements of one page: the story row, then one card per banner, then the active dialog
 * announcement. Every user action goes out through onIntent; only the open story and the stories
 * seen on this screen are kept here.
 */
@Composable
fun AnnouncementPageWrapper(
    state: AnnouncementUiState,
    onIntent: (AnnouncementUiIntent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both lists are rebuilt from state on every recomposition. Story indices below always refer
    // to this filtered list, not to state.announcements.
    val stories = state.announcements.filter { it.isStoryDisplayType }
    val banners = state.announcements.filter { it.isBannerDisplayType }
    // The set of viewed stories is not sent through onIntent, so it starts empty again whenever
    // this wrapper leaves and re-enters composition. Adding an id that is already there changes
    // nothing.
    var seenStoryIds by remember { mutableStateOf(emptySet<String>()) }
    // A null value means the story viewer is closed. Any other value is an index into stories.
    var openStoryIndex by remember { mutableStateOf<Int?>(null) }

    // Only the inline column is skipped when both lists are empty. The viewer and the dialog below
    // sit outside this check.
    if (stories.isNotEmpty() || banners.isNotEmpty()) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (stories.isNotEmpty()) {
                AnnouncementStoriesRow(
                    stories = stories,
                    seenStoryIds = seenStoryIds,
                    onStoryClick = { id -> openStoryIndex = stories.indexOfFirst { it.id == id }.coerceAtLeast(0) },
                )
            }
            banners.forEach { banner ->
                AnnouncementBanner(announcement = banner, onIntent = onIntent)
            }
        }
    }

    // When a story's link is opened, the viewer is closed before the intent is sent, so navigation
    // never happens with the viewer still on screen.
    openStoryIndex?.let { index ->
        AnnouncementStoryViewer(
            stories = stories,
            initialStoryIndex = index,
            onDismiss = { openStoryIndex = null },
            onStoryViewed = { id -> seenStoryIds = seenStoryIds + id },
            onOpenDeepLink = { url, id ->
                openStoryIndex = null
                onIntent(AnnouncementUiIntent.OpenStoryDeepLink(url, id))
            },
        )
    }

    // The dialog appears whenever the state names one, even on a page with no stories or banners.
    state.activeDialogAnnouncement?.let { announcement ->
        AnnouncementDialog(announcement = announcement, onIntent = onIntent)
    }
}

/**
 * A tap opens the deeplink when there is one; the close button dismisses the banner for good.
 */
@Composable
private fun AnnouncementBanner(
    announcement: Announcement,
    onIntent: (AnnouncementUiIntent) -> Unit,
) {
    val colorScheme = LocalAppColorScheme.current
    // A blank deeplink counts as no deeplink, so the card is not clickable.
    val deeplink = announcement.deeplink?.takeIf { it.isNotBlank() }
    val shape = RoundedCornerShape(12.dp)
    // Modifier order matters here. clip comes before border and clickable, so the outline and the
    // tap ripple follow the rounded corners. The inner padding comes after clickable, so it lies
    // inside the tap area. No end padding is set, so the close button sits against the card's
    // edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(shape)
            .border(1.dp, colorScheme.divider, shape)
            .then(
                if (deeplink != null) {
                    Modifier.clickable { onIntent(AnnouncementUiIntent.OpenDeepLink(deeplink, announcement.id)) }
                } else {
                    Modifier
                }
            )
            .padding(start = 12.dp, top = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val imageUrl = announcement.image?.url
        // The thumbnail is shown only for a non-null, non-blank url. The image id may still be
        // null.
        if (!imageUrl.isNullOrBlank()) {
            ImageLoader(
                modifier = Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)),
                model = imageUrl,
                id = announcement.image?.id,
                contentDescription = announcement.title,
            )
        }
        // weight(1f) gives the text all the width left over, which keeps the close button at the
        // end however long the title is.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                text = announcement.title,
                color = colorScheme.textTitle,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
            announcement.description?.takeIf { it.isNotBlank() }?.let { description ->
                Text(text = description, color = colorScheme.textBody, style = MaterialTheme.typography.bodySmall)
            }
        }
        // The close button handles its own tap. Pressing it sends only the dismiss intent, never
        // the card's deeplink intent.
        IconButton(
            onClick = { onIntent(AnnouncementUiIntent.DismissAnnouncementBanner(announcement.id)) },
            content = closeIcon,
        )
    }
}

/**
 * A required announcement can't be dismissed: closing it leaves the page instead.
 */
@Composable
private fun AnnouncementDialog(
    announcement: Announcement,
    onIntent: (AnnouncementUiIntent) -> Unit,
) {
    val colorScheme = LocalAppColorScheme.current
    // One lambda serves both the Close button and the dialog's dismiss request. The required check
    // therefore covers every way out: a back press (enabled by the DialogProperties default) also
    // triggers NavigateBack for a required announcement.
    val close = {
        onIntent(
            if (announcement.isRequired) AnnouncementUiIntent.NavigateBack
            else AnnouncementUiIntent.DismissAnnouncementDialog
        )
    }
    val deeplink = announcement.deeplink?.takeIf { it.isNotBlank() }
    Dialog(
        onDismissRequest = close,
        properties = DialogProperties(dismissOnClickOutside = !announcement.isRequired),
    ) {
        Surface(shape = RoundedCornerShape(16.dp), color = colorScheme.surface) {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                val imageUrl = announcement.image?.url
                if (!imageUrl.isNullOrBlank()) {
                    // The image spans the full width, and ContentScale.Fit shows it whole without
                    // cropping.
                    ImageLoader(
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)),
                        model = imageUrl,
                        id = announcement.image?.id,
                        contentDescription = announcement.title,
                        contentScale = ContentScale.Fit,
                        matchImageAspectRatio = true,
                    )
                }
                Text(
                    text = announcement.title,
                    color = colorScheme.textTitle,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                )
                announcement.description?.takeIf { it.isNotBlank() }?.let { description ->
                    Text(text = description, color = colorScheme.textBody, style = MaterialTheme.typography.bodyMedium)
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The View button is shown only when there is a real deeplink. Pressing it
                    // sends the intent but does not close the dialog itself.
                    if (deeplink != null) {
                        CafeButton(
                            text = stringResource(Res.string.action_view),
                            onClick = { onIntent(AnnouncementUiIntent.OpenDeepLink(deeplink, announcement.id)) },
                            modifier = Modifier.weight(1f),
                        )
                    }
                    TextButton(onClick = close, content = closeActionSecondaryText)
                }
            }
        }
    }
}
