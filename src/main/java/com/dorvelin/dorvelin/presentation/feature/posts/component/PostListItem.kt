package com.dorvelin.dorvelin.presentation.feature.posts.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.theme.color.AppColorScheme
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.a11y.a11yDescription
import com.dorvelin.dorvelin.presentation.utils.a11y.cardSemantics
import com.dorvelin.dorvelin.presentation.utils.formatBlogDate

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.a11y_action_open_post
import ixsalor.composeapp.generated.resources.a11y_blog_reading_time
import ixsalor.composeapp.generated.resources.blog_min_read

import org.jetbrains.compose.resources.stringResource

@Composable
fun PostListItem(
    post: Post,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalAppColorScheme.current
    // Keyed on publishedAt, so the date is formatted again only when that value changes, not on
    // every recomposition.
    val date = remember(post.publishedAt) { formatBlogDate(post.publishedAt) }
    // Recomputed only when category or tags change. If primaryLabel reads any other field, that
    // field must be added to the keys or the label goes stale.
    val label = remember(post.category, post.tags) { post.primaryLabel }
    // A null, zero or negative reading time gives no spoken text. This matches the visible check
    // in PostMetaRow, so screen readers and the screen agree.
    val readingTimeText = post.readingTime?.takeIf { it > 0 }?.let {
        stringResource(Res.string.a11y_blog_reading_time, it)
    }
    // Every value passed to a11yDescription is a key. readingTimeText comes from a string
    // resource, so a locale change also rebuilds the label.
    val a11yLabel = remember(post.title, post.excerpt, label, post.authorName, date, readingTimeText) {
        a11yDescription(
            post.title,
            label,
            post.excerpt,
            post.authorName,
            date,
            readingTimeText
        )
    }
    val actionLabel = stringResource(Res.string.a11y_action_open_post)

    // clip comes before background and clickable, so both the fill and the press ripple keep the
    // 20.dp rounded corners.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(colors.surfaceCard)
            .clickable(onClickLabel = actionLabel) { onClick(post.id) }
            .cardSemantics(a11yLabel)
    ) {
        // Hero image
        if (post.coverImageUrl != null) {
            // The image is left out of accessibility because the card's combined label already
            // describes the post.
            ImageLoader(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
                post.coverImageUrl,
                post.id,
                contentDescription = null
            )
        } else {
            // Placeholder when there is no cover image
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                    .background(colors.raw.primary10),
                contentAlignment = Alignment.Center
            ) {
                // The placeholder keeps the same 16:9 box as a real cover, so cards with and
                // without images line up in a list.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.Article,
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    tint = colors.raw.primary100
                )
            }
        }

        // Content
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Category/topic
            if (!label.isNullOrBlank()) {
                Text(
                    text = label,
                    style = MaterialTheme.typography.labelMedium,
                    color = colors.raw.primary100,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // Title
            Text(
                text = post.title ?: "",
                style = MaterialTheme.typography.titleMedium,
                color = colors.textTitle,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )

            // Excerpt
            if (!post.excerpt.isNullOrBlank()) {
                Text(
                    text = post.excerpt,
                    style = MaterialTheme.typography.bodyMedium,
                    color = colors.textSecondary,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // Meta row
            PostMetaRow(
                authorName = post.authorName,
                authorAvatarUrl = post.authorAvatarUrl,
                publishedAt = date,
                readingTime = post.readingTime,
                colors = colors
            )
        }
    }
}

/**
 * publishedAt is already formatted. An empty string hides the date line.
 */
@Composable
private fun PostMetaRow(
    authorName: String?,
    authorAvatarUrl: String?,
    publishedAt: String,
    readingTime: Int?,
    colors: AppColorScheme
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Author avatar
        if (authorAvatarUrl != null) {
            // Only a null URL hides the avatar. An empty URL still takes the 28.dp slot.
            ImageLoader(
                url = authorAvatarUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(28.dp)
                    .clip(CircleShape)
            )
        }

        // weight(1f) gives the author and date column the leftover width, which keeps the reading
        // time at the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            if (!authorName.isNullOrBlank()) {
                Text(
                    text = authorName,
                    style = MaterialTheme.typography.labelMedium,
                    color = colors.textBody,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            if (publishedAt.isNotEmpty()) {
                Text(
                    text = publishedAt,
                    style = MaterialTheme.typography.labelSmall,
                    color = colors.textSecondary
                )
            }
        }

        // Reading time
        if (readingTime != null && readingTime > 0) {
            // For example, a readingTime of 5 shows "5 " followed by the blog_min_read text.
            Text(
                text = "$readingTime ${stringResource(Res.string.blog_min_read)}",
                style = MaterialTheme.typography.labelSmall,
                color = colors.textSecondary
            )
        }
    }
}
