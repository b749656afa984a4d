/*
 * Renders a blog post detail screen from a PostUiState and sends back and retry clicks to the
 * caller as PostIntent values through onIntent. PostContent chooses between a spinner, a retry
 * widget, an empty state and the article, and whether a post is present decides the choice first.
 * A post that is already loaded therefore keeps showing while a later load or error is in
 * progress. PostBody lays the article out in a scrollable column with a capped width and caches
 * its parsed values with remember keys. PostAuthorRow hides each meta item whose value is missing.
 */
package com.dorvelin.dorvelin.presentation.feature.post.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import com.dorvelin.dorvelin.presentation.component.EmptyState
import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.component.PageHeader
import com.dorvelin.dorvelin.presentation.component.PageLoading
import com.dorvelin.dorvelin.presentation.component.RetryWidget
import com.dorvelin.dorvelin.presentation.feature.post.PostIntent
import com.dorvelin.dorvelin.presentation.feature.post.PostUiState
import com.dorvelin.dorvelin.presentation.theme.color.AppColorScheme
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.formatBlogDate
import com.dorvelin.dorvelin.presentation.utils.htmlToParagraphs

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.blog_min_read
import ixsalor.composeapp.generated.resources.blog_post_not_found
import ixsalor.composeapp.generated.resources.blog_title
import ixsalor.composeapp.generated.resources.blog_views

import org.jetbrains.compose.resources.stringResource

/**
 * Top-level screen entry; the header stays visible in every state, and only the area below it
 * changes.
 */
@Composable
fun PostContent(
    uiState: PostUiState,
    onIntent: (PostIntent) -> Unit
) {
    val colors = LocalAppColorScheme.current
    val post = uiState.post

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
    ) {
        // A null or blank title falls back to the localized blog_title string, so a post titled ""
        // shows the generic heading.
        PageHeader(
            title = post?.title?.takeIf { it.isNotBlank() } ?: stringResource(Res.string.blog_title),
            onBackClick = { onIntent(PostIntent.OnBackClick) }
        )

        // Branches are tried top to bottom, so when post is null, isLoading is true and an error
        // message is also set, the spinner wins over the retry widget.
        when {
            // No cached post yet and request is in flight: show the full-page spinner.
            uiState.isLoading && post == null -> {
                PageLoading(modifier = Modifier.fillMaxSize())
            }

            // Loading failed and there is nothing to render: show the retry state.
            post == null && uiState.errorMessage != null -> {
                RetryWidget(
                    message = uiState.errorMessage,
                    onRetry = { onIntent(PostIntent.Retry) }
                )
            }

            // Request finished but there is no post.
            post == null -> {
                EmptyState(title = stringResource(Res.string.blog_post_not_found))
            }

            // Happy path (also covers refresh/retry over an already-loaded post):
            // render the article.
            else -> {
                PostBody(post = post, colors = colors)
            }
        }
    }
}

/** Maximum reading width of the article. */
private val POST_CONTENT_MAX_WIDTH = 720.dp

/** Blog post detail body: cover, title, meta, tags and body content. */
@Composable
private fun PostBody(
    post: Post,
    colors: AppColorScheme
) {
    // Keyed on post.content, so the HTML is parsed again only when the content changes, not on
    // every recomposition.
    val paragraphs = remember(post.content) { htmlToParagraphs(post.content) }
    // The formatted label goes to PostAuthorRow, which hides it when it is an empty string.
    val publishedLabel = remember(post.publishedAt) { formatBlogDate(post.publishedAt) }

    // The scrollable container fills the screen; the inner column centers the
    // article and limits its reading width.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // widthIn comes before fillMaxWidth, so the column fills the available width up to 720dp.
        // On a 1000dp-wide screen it is 720dp wide and centered by the outer column; on a 360dp
        // screen it is 360dp wide.
        Column(
            modifier = Modifier
                .widthIn(max = POST_CONTENT_MAX_WIDTH)
                .fillMaxWidth()
        ) {
            // The cover is drawn only when a URL is present, at 16:9, so a 720dp width gives a
            // 405dp-tall image.
            post.coverImageUrl?.let { cover ->
                ImageLoader(
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(16f / 9f),
                    cover,
                    post.id,
                    post.title
                )
            }

            // spacedBy puts 12dp between every child, including the divider and the trailing
            // spacer.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Header: title, excerpt, author meta and hashtags.
                Text(
                    text = post.title ?: "",
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold,
                    color = colors.textTitle
                )

                // A null, empty or whitespace-only excerpt is left out, so no empty gap is
                // reserved for it.
                if (!post.excerpt.isNullOrBlank()) {
                    Text(
                        text = post.excerpt,
                        style = MaterialTheme.typography.bodyMedium,
                        color = colors.textSecondary
                    )
                }

                PostAuthorRow(
                    authorName = post.authorName,
                    authorAvatarUrl = post.authorAvatarUrl,
                    publishedAt = publishedLabel,
                    readingTime = post.readingTime,
                    colors = colors
                )

                // The category comes first, then the tags, and blank names and repeats are
                // dropped, keeping the first occurrence. For example, category "Kotlin" with tags
                // "Kotlin", " " and "Compose" gives "Kotlin" and "Compose".
                val tags = remember(post.category, post.tags) {
                    val category = post.category
                    ((listOfNotNull(category) + post.tags))
                        .map { it.name }
                        .filter { it.isNotBlank() }
                        .distinct()
                }
                // When there are no usable names, the whole chip row is skipped, so it adds no
                // 12dp spacing slot.
                if (tags.isNotEmpty()) {
                    // FlowRow wraps chips onto further lines when they exceed the column width.
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        for (tag in tags) {
                            // Modifier order matters: clip runs before background, so the fill
                            // gets rounded corners, and padding runs after background, so the
                            // space sits inside the colored chip.
                            Text(
                                text = "#$tag",
                                style = MaterialTheme.typography.labelMedium,
                                fontWeight = FontWeight.Medium,
                                color = colors.raw.primary100,
                                modifier = Modifier
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(colors.raw.primary10)
                                    .padding(horizontal = 10.dp, vertical = 4.dp)
                            )
                        }
                    }
                }

                // A 1dp line separates the header block from the paragraphs.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(colors.divider)
                )

                // Body: each decoded paragraph is its own text block.
                for (paragraph in paragraphs) {
                    // Each paragraph is its own Text, so the 12dp column spacing also acts as the
                    // gap between paragraphs.
                    Text(
                        text = paragraph,
                        style = MaterialTheme.typography.bodyLarge,
                        color = colors.textBody
                    )
                }

                // A null or zero count is hidden; a count of 1234 shows as "1234" followed by the
                // blog_views string.
                post.viewCount?.takeIf { it > 0 }?.let {
                    Text(
                        text = "$it ${stringResource(Res.string.blog_views)}",
                        style = MaterialTheme.typography.labelMedium,
                        color = colors.textSecondary
                    )
                }

                // Together with the 12dp spacing before it, this leaves 36dp below the last item.
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}

/**
 * Author line below the excerpt. Each item is optional, so a post with no author data and an empty
 * date shows only the reading time, or nothing at all.
 */
@Composable
private fun PostAuthorRow(
    authorName: String?,
    authorAvatarUrl: String?,
    publishedAt: String,
    readingTime: Int?,
    colors: AppColorScheme
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // The avatar is skipped when there is no URL; when there is a URL, the author name is used
        // as its content description even if that name is null.
        if (authorAvatarUrl != null) {
            ImageLoader(
                model = authorAvatarUrl,
                contentDescription = authorName,
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
            )
        }
        // weight(1f) gives this column the width left over, which pushes the reading time to the
        // row's end; a long name is cut to one line with an ellipsis.
        Column(modifier = Modifier.weight(1f)) {
            if (!authorName.isNullOrBlank()) {
                Text(
                    text = authorName,
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    color = colors.textTitle,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            // An empty label, for example when formatBlogDate produced nothing, shows no date
            // line.
            if (publishedAt.isNotEmpty()) {
                Text(
                    text = publishedAt,
                    style = MaterialTheme.typography.labelMedium,
                    color = colors.textSecondary
                )
            }
        }
        // A reading time that is zero or negative is hidden; 5 shows as "5" followed by the
        // blog_min_read string.
        if (readingTime != null && readingTime > 0) {
            Text(
                text = "$readingTime ${stringResource(Res.string.blog_min_read)}",
                style = MaterialTheme.typography.labelMedium,
                color = colors.textSecondary
            )
        }
    }
}
