/*
 * Builds the home screen's blog block as one full-width lazy-grid item. The block holds a header,
 * a horizontally scrolling row of post cards and a "view all" button, all inside an entrance
 * animation that starts after the caller's delay. Each card formats its post's date, reads its
 * label and builds one accessibility description, then hands the cover and the
 * author/date/reading-time footer to two private composables. Card clicks pass only the post id
 * upward, and nothing is added to the grid when the post list is empty.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Article
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.blog.model.Post
import com.dorvelin.dorvelin.presentation.component.AnimateEntrance
import com.dorvelin.dorvelin.presentation.component.CafeButton
import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.theme.color.AppColorScheme
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.formatBlogDate
import com.dorvelin.dorvelin.presentation.utils.a11y.a11yDescription
import com.dorvelin.dorvelin.presentation.utils.a11y.cardSemantics

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.a11y_action_open_post
import ixsalor.composeapp.generated.resources.a11y_blog_reading_time
import ixsalor.composeapp.generated.resources.blog_home_section_title
import ixsalor.composeapp.generated.resources.blog_min_read
import ixsalor.composeapp.generated.resources.blog_view_all

import org.jetbrains.compose.resources.stringResource

/**
 * Home-page blog section: a horizontal carousel of posts followed by a "View all"
 * button. When [blogList] has no posts the block emits nothing.
 */
fun LazyGridScope.homeBlogSection(
    blogList: ImmutableBlogList,
    onPostClick: (postId: String) -> Unit,
    onViewAllClick: () -> Unit,
    delayMillis: Long
) {
    // Returning before item() means the grid gets no extra item at all, so no lone header or
    // button appears for an empty list.
    if (blogList.posts.isEmpty()) return
    // maxLineSpan makes this single item cover the whole grid row, whatever the grid's column
    // count.
    item(span = { GridItemSpan(maxLineSpan) }) {
        AnimateEntrance(delayMillis) {
            Column {
                ItemsHeader(
                    title = stringResource(Res.string.blog_home_section_title),
                    iconVector = Icons.AutoMirrored.Filled.Article,
                    color = LocalAppColorScheme.current.raw.primary100
                )
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Keying by post id lets the row keep each card's identity across list
                    // updates; ids must be unique within posts, because a lazy row rejects
                    // duplicate keys.
                    items(items = blogList.posts, key = { it.id }) { post ->
                        HomeBlogCard(
                            post = post,
                            onClick = onPostClick
                        )
                    }
                }
                // The 16dp padding lines the button up with the carousel's 16dp horizontal content
                // padding.
                CafeButton(
                    text = stringResource(Res.string.blog_view_all),
                    onClick = onViewAllClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    shape = RoundedCornerShape(18.dp),
                    textStyle = MaterialTheme.typography.titleMedium,
                )
            }
        }
    }
}

@Composable
internal fun HomeBlogCard(
    post: Post,
    onClick: (postId: String) -> Unit
) {
    val colors = LocalAppColorScheme.current
    // Keyed on publishedAt, so the date is formatted again only when the date changes, not on
    // every recomposition.
    val formattedDate = remember(post.publishedAt) { formatBlogDate(post.publishedAt) }
    // Recomputed only when category or tags change; other post changes reuse the cached label.
    val primaryLabel = remember(post.category, post.tags) { post.primaryLabel }
    // stringResource is composable, so it is resolved here rather than inside the remember block
    // below. A null, zero or negative reading time gives null and is left out of the description;
    // for example, 5 gives the reading-time string formatted with 5.
    val readingTimeDescription = post.readingTime?.takeIf { it > 0 }?.let {
        stringResource(Res.string.a11y_blog_reading_time, it)
    }
    // The spoken description is rebuilt whenever any of its six inputs changes.
    val a11yDesc = remember(
        post.title, post.excerpt, primaryLabel,
        post.authorName, formattedDate, readingTimeDescription
    ) {
        a11yDescription(
            post.title,
            primaryLabel,
            post.excerpt,
            post.authorName,
            formattedDate,
            readingTimeDescription
        )
    }
    // Clip comes before background so the card colour follows the rounded corners, and before
    // clickable so the press ripple is clipped too. cardSemantics then attaches the combined
    // description.
    Column(
        modifier = Modifier
            .width(CARD_WIDTH)
            .clip(RoundedCornerShape(18.dp))
            .background(colors.surfaceCard)
            .clickable(
                onClickLabel = stringResource(Res.string.a11y_action_open_post),
                onClick = { onClick(post.id) }
            )
            .cardSemantics(a11yDesc)
    ) {
        BlogCover(
            imageUrl = post.coverImageUrl,
            postId = post.id,
            categoryLabel = primaryLabel,
            colors = colors
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // With minLines and maxLines both 2, every title takes exactly two lines, so cards in
            // the row keep the same height even with a short or null title.
            Text(
                text = post.title ?: "",
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Bold,
                color = colors.textTitle,
                maxLines = 2,
                minLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            // The excerpt uses the same two-line rule, so a null excerpt still reserves its space.
            Text(
                text = post.excerpt ?: "",
                style = MaterialTheme.typography.bodySmall,
                color = colors.textSecondary,
                maxLines = 2,
                minLines = 2,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.height(2.dp))
            // The raw reading time is passed on; the footer applies its own greater-than-zero
            // check.
            BlogCardFooter(
                authorName = post.authorName,
                authorAvatarUrl = post.authorAvatarUrl,
                publishedDate = formattedDate,
                readingTime = post.readingTime,
                colors = colors
            )
        }
    }
}

@Composable
private fun BlogCover(
    imageUrl: String?,
    postId: String,
    categoryLabel: String?,
    colors: AppColorScheme
) {
    // The primary10 background shows behind the image while it loads or when there is no URL. Only
    // the top corners are rounded, matching the card's top edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(COVER_HEIGHT)
            .clip(RoundedCornerShape(topStart = 18.dp, topEnd = 18.dp))
            .background(colors.raw.primary10),
        contentAlignment = Alignment.TopStart
    ) {
        // Only null falls back to the centred icon; an empty URL string is still handed to
        // ImageLoader.
        if (imageUrl != null) {
            ImageLoader(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(COVER_HEIGHT),
                model = imageUrl,
                id = postId,
                contentDescription = null
            )
        } else {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.Article,
                contentDescription = null,
                tint = colors.raw.primary100,
                modifier = Modifier
                    .size(36.dp)
                    .align(Alignment.Center)
            )
        }
        // Drawn after the image inside the Box, so the label chip sits on top of the cover at its
        // top-left corner.
        if (!categoryLabel.isNullOrBlank()) {
            // The outer 8dp padding is the gap from the cover edge; the clip and background then
            // shape the chip, and the inner padding spaces the text inside it.
            Text(
                text = categoryLabel,
                style = MaterialTheme.typography.labelSmall,
                fontWeight = FontWeight.Bold,
                color = colors.raw.primary100,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(8.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(colors.surfaceCard)
                    .padding(horizontal = 8.dp, vertical = 3.dp)
            )
        }
    }
}

@Composable
private fun BlogCardFooter(
    authorName: String?,
    authorAvatarUrl: String?,
    publishedDate: String,
    readingTime: Int?,
    colors: AppColorScheme
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No placeholder is drawn for a missing avatar, so the row then starts directly with the
        // text column.
        if (authorAvatarUrl != null) {
            ImageLoader(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape),
                model = authorAvatarUrl,
                contentDescription = null
            )
        }
        // weight(1f) gives the name and date the remaining width, so a long name is ellipsized
        // instead of pushing the reading time off the end.
        Column(modifier = Modifier.weight(1f)) {
            if (!authorName.isNullOrBlank()) {
                Text(
                    text = authorName,
                    style = MaterialTheme.typography.labelSmall,
                    fontWeight = FontWeight.Medium,
                    color = colors.textBody,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // An empty formatted date hides this line, leaving only the author name.
            if (publishedDate.isNotEmpty()) {
                Text(
                    text = publishedDate,
                    style = MaterialTheme.typography.labelSmall,
                    color = colors.textSecondary,
                    maxLines = 1
                )
            }
        }
        // For example, 7 shows "7 " followed by the localized minutes suffix; null or 0 shows
        // nothing, the same rule HomeBlogCard uses for its spoken description.
        if (readingTime != null && readingTime > 0) {
            Text(
                text = "$readingTime ${stringResource(Res.string.blog_min_read)}",
                style = MaterialTheme.typography.labelSmall,
                color = colors.textSecondary,
                maxLines = 1
            )
        }
    }
}

/**
 * Fixed card width; the cover fills it, so each cover is 268dp by 148dp.
 */
private val CARD_WIDTH = 268.dp
private val COVER_HEIGHT = 148.dp
