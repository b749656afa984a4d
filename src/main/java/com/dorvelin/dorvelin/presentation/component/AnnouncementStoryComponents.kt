/*
 * Shows announcements as stories: a horizontal row of ringed thumbnails, and a full-screen dialog
 * that plays the stories one after another. The caller owns the seen set and receives clicks,
 * views and deep-link opens through callbacks. In the viewer, `currentIndex`, a per-story
 * `progress` state and an `isPaused` flag drive everything. Image and text stories fill `progress`
 * from a frame timer over five seconds. Video stories copy it from the player position. When a
 * story completes, the viewer moves to the next one, or dismisses after the last. Taps on either
 * half of the screen step back or forward, a long press pauses, and the overlays read the same
 * `progress` to draw the bars.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.presentation.component.player.PlatformVideoView
import com.dorvelin.dorvelin.presentation.player.rememberMediaPlayerController
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_close
import ixsalor.composeapp.generated.resources.action_view
import org.jetbrains.compose.resources.stringResource

/**
 * Time a non-video story takes to fill its bar from 0 to 1; a 16 ms frame adds 16 / 5000 = 0.0032.
 */
private const val IMAGE_STORY_DURATION_MS = 5_000L
/**
 * A video counts as finished once its position is within this many milliseconds of its duration;
 * with a 10,000 ms duration, that happens at 9,700 ms.
 */
private const val VIDEO_END_THRESHOLD_MS = 300L

/**
 * The first and last colours are equal, so the start and end of the sweep gradient meet without a
 * visible jump around the ring.
 */
private val StoryRingColors = listOf(
    Color(0xFFFEDA75),
    Color(0xFFFA7E1E),
    Color(0xFFD62976),
    Color(0xFF962FBF),
    Color(0xFF4F5BD5),
    Color(0xFFFEDA75),
)

/**
 * Media URLs come absolute from the server; only surrounding blanks and inner spaces (as in
 * original file names) are cleaned up.
 */
private fun String.normalizeMediaUrl(): String = trim().replace(" ", "%20")

/**
 * Lays out one circle per story and marks a circle seen when its id is in `seenStoryIds`; a click
 * only reports the id.
 */
@Composable
fun AnnouncementStoriesRow(
    stories: List<Announcement>,
    seenStoryIds: Set<String>,
    onStoryClick: (announcementId: String) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyRow(
        modifier = modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Items are keyed by id, so each circle keeps its own state when the list changes; LazyRow
        // needs these keys to be unique, so story ids must not repeat.
        items(items = stories, key = { it.id }) { announcement ->
            StoryCircleItem(
                announcement = announcement,
                isSeen = announcement.id in seenStoryIds,
                onClick = onStoryClick
            )
        }
    }
}

@Composable
internal fun StoryCircleItem(
    announcement: Announcement,
    isSeen: Boolean,
    onClick: (announcementId: String) -> Unit
) {
    val colorScheme = LocalAppColorScheme.current
    // Seen stories get a flat, dimmed ring; unseen ones get the coloured sweep gradient, which is
    // remembered so it is not rebuilt on each recomposition.
    val ringBrush = if (isSeen) {
        SolidColor(colorScheme.textSecondary.copy(alpha = 0.4f))
    } else {
        remember {
            Brush.sweepGradient(StoryRingColors)
        }
    }

    // Clipping comes before `clickable`, so the press ripple stays inside the rounded rectangle.
    Column(
        modifier = Modifier
            .width(76.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable { onClick(announcement.id) }
            .padding(2.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 2 dp border is drawn inside the 66 dp box, and the 5 dp padding leaves a 3 dp gap
        // inside it; the clipped thumbnail is 66 − 2 × 5 = 56 dp across.
        Box(
            modifier = Modifier
                .size(66.dp)
                .border(
                    width = 2.dp,
                    brush = ringBrush,
                    shape = CircleShape
                )
                .padding(5.dp)
                .clip(CircleShape)
                .background(colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center
        ) {
            val imageUrl = announcement.image?.url
            // The thumbnail prefers an image, falls back to a play icon for video-only stories,
            // and otherwise shows an info icon.
            when {
                !imageUrl.isNullOrBlank() -> ImageLoader(
                    modifier = Modifier.fillMaxSize(),
                    model = imageUrl.normalizeMediaUrl(),
                    id = announcement.image?.id,
                    contentDescription = announcement.title,
                    contentScale = ContentScale.Crop
                )

                !announcement.video?.url.isNullOrBlank() -> Icon(
                    imageVector = Icons.Default.PlayArrow,
                    contentDescription = announcement.title,
                    modifier = Modifier.size(28.dp),
                    tint = colorScheme.textPrimary
                )

                else -> Icon(
                    imageVector = Icons.Default.Info,
                    contentDescription = announcement.title,
                    modifier = Modifier.size(24.dp),
                    tint = colorScheme.textPrimary
                )
            }
        }

        Text(
            text = announcement.title,
            color = colorScheme.textPrimary,
            style = MaterialTheme.typography.labelSmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Shows the stories full screen, starting at `initialStoryIndex`. It calls `onStoryViewed` once
 * each time a different story becomes current, and `onDismiss` on close, on back, or after the
 * last story ends.
 */
@Composable
fun AnnouncementStoryViewer(
    stories: List<Announcement>,
    initialStoryIndex: Int,
    onDismiss: () -> Unit,
    onStoryViewed: (announcementId: String) -> Unit,
    onOpenDeepLink: (deeplink: String, announcementId: String) -> Unit
) {
    // An empty list is dismissed from an effect rather than during composition. Returning before
    // any state is created means `stories[...]` is never indexed on an empty list.
    if (stories.isEmpty()) {
        LaunchedEffect(Unit) { onDismiss() }
        return
    }

    // The start index is clamped once: 7 with three stories starts at 2. `remember` has no key, so
    // a later change to `initialStoryIndex` has no effect.
    var currentIndex by remember { mutableStateOf(initialStoryIndex.coerceIn(0, stories.lastIndex)) }
    // Clamped again on every recomposition, because the list can shrink while `currentIndex` stays
    // the same: an index of 4 with two stories shows index 1.
    val safeIndex = currentIndex.coerceIn(0, stories.lastIndex)
    val currentStory = stories[safeIndex]
    val isVideo = !currentStory.video?.url.isNullOrBlank()
    // Keyed on the story id, so each new story starts from 0 with a fresh state object.
    val progress = remember(currentStory.id) { mutableStateOf(0f) }
    // Not keyed on the story, so a pause carries over when the story changes.
    var isPaused by remember { mutableStateOf(false) }

    // Runs again when the user returns to an earlier story, because the key changes back to that
    // story's id.
    LaunchedEffect(currentStory.id) {
        onStoryViewed(currentStory.id)
    }

    // On the last story, moving forward closes the viewer instead.
    fun goNext() {
        if (currentIndex < stories.lastIndex) {
            currentIndex++
        } else {
            onDismiss()
        }
    }

    // On the first story, stepping back only resets the bar; a running timer loop keeps going from
    // 0, so the story restarts.
    fun goPrevious() {
        if (currentIndex > 0) {
            currentIndex--
        } else {
            progress.value = 0f
        }
    }

    // Image and text stories advance on a timer; videos report their own progress.
    LaunchedEffect(currentStory.id, isPaused, isVideo) {
        // Pausing cancels the loop. Because `isPaused` is a key, resuming starts a new loop that
        // continues from the current `progress.value`, not from 0.
        if (isVideo || isPaused) return@LaunchedEffect
        // With -1 as the start value, the first frame only records its timestamp, so time spent
        // paused or on another story is never added.
        var frameTimeMillis = -1L
        while (progress.value < 1f) {
            withFrameMillis { currentTime ->
                if (frameTimeMillis >= 0L) {
                    val delta = currentTime - frameTimeMillis
                    // With progress at 0.5 and a 20 ms frame, the new value is 0.5 + 20 / 5000 =
                    // 0.504; it is capped at 1 so the loop can end.
                    progress.value = (progress.value + delta / IMAGE_STORY_DURATION_MS.toFloat()).coerceAtMost(1f)
                }
                frameTimeMillis = currentTime
            }
        }
        // Reached only when the bar is full. A change of story or pause state cancels the effect
        // first, so `goNext` runs only when a story completes on its own.
        goNext()
    }

    // Tells the bottom overlay whether the title and description are needed; text-only stories
    // already show them in the middle.
    val hasMedia = isVideo || !currentStory.image?.url.isNullOrBlank()
    TrackScreenView("AnnouncementStoryViewer")

    // Back dismisses, taps outside do not, and the platform width limit is off so the content can
    // fill the screen.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        val layoutDirection = LocalLayoutDirection.current
        // The key restarts the gesture detector when the story or the layout direction changes.
        val tapModifier = Modifier.pointerInput(currentStory.id, layoutDirection) {
            // `onLongPress` sets `isPaused` while the finger is still down. `onPress` reads it
            // after release to tell a hold from a tap, then clears it, so letting go of a hold
            // only resumes and never navigates. If the press is cancelled, `released` is false and
            // nothing navigates.
            detectTapGestures(
                onLongPress = { isPaused = true },
                onPress = {
                    val released = tryAwaitRelease()
                    val wasLongPress = isPaused
                    isPaused = false
                    if (released && !wasLongPress) {
                        // In left-to-right layouts the left half goes back and the right half goes
                        // forward; right-to-left mirrors this, so a tap at x = 100 on a 1080 px
                        // wide screen calls `goNext`.
                        val isStartSide = layoutDirection == LayoutDirection.Ltr
                        if (it.x < size.width / 2) {
                            if (isStartSide) goPrevious() else goNext()
                        } else {
                            if (isStartSide) goNext() else goPrevious()
                        }
                    }
                }
            )
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .then(tapModifier)
                .then(
                    Modifier.semantics {
                        // The accessibility click action advances one story and returns true to
                        // mark it handled.
                        onClick {
                            goNext()
                            true
                        }
                    }
                )
        ) {
            // Keyed on `safeIndex`. During a transition the outgoing and incoming stories are both
            // composed; the new one fades in over 220 ms from a 1.08 scale, and the old one fades
            // out over 180 ms.
            AnimatedContent(
                targetState = safeIndex,
                modifier = Modifier.fillMaxSize(),
                transitionSpec = {
                    (fadeIn(animationSpec = tween(220)) +
                            scaleIn(
                                animationSpec = tween(220),
                                initialScale = 1.08f
                            )) togetherWith fadeOut(animationSpec = tween(180))
                }
            ) { targetIndex ->
                val story = stories.getOrNull(targetIndex) ?: return@AnimatedContent
                StoryMediaContent(
                    announcement = story,
                    isPaused = isPaused,
                    progress = if (targetIndex == safeIndex) progress else remember { mutableStateOf(0f) }
                ) {
                    // Reached when a video reaches its end threshold.
                    goNext()
                }
            }

            StoryTopOverlay(
                storyCount = stories.size,
                currentIndex = safeIndex,
                progress = progress,
                title = currentStory.title,
                onClose = onDismiss,
                modifier = Modifier.align(Alignment.TopCenter)
            )

            StoryBottomOverlay(
                announcement = currentStory,
                hasMedia = hasMedia,
                onOpenDeepLink = onOpenDeepLink,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}

/**
 * Media precedence here is video, then image, then text. This differs from the thumbnail, where an
 * image wins over video.
 */
@Composable
private fun StoryMediaContent(
    announcement: Announcement,
    isPaused: Boolean,
    progress: MutableState<Float>,
    onVideoFinished: () -> Unit
) {
    val videoUrl = announcement.video?.url
    val imageUrl = announcement.image?.url

    when {
        !videoUrl.isNullOrBlank() -> StoryVideoContent(
            url = videoUrl.normalizeMediaUrl(),
            isPaused = isPaused,
            progress = progress,
            onFinished = onVideoFinished
        )

        // `Fit` shows the whole image, while the thumbnail uses `Crop` to fill its circle.
        !imageUrl.isNullOrBlank() -> Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            ImageLoader(
                modifier = Modifier.fillMaxSize(),
                model = imageUrl.normalizeMediaUrl(),
                id = announcement.image?.id,
                contentDescription = announcement.title,
                contentScale = ContentScale.Fit
            )
        }

        else -> StoryTextContent(announcement)
    }
}

/**
 * Plays `url` with its own player and writes playback progress into `progress`. It calls
 * `onFinished` at most once per URL.
 */
@Composable
private fun StoryVideoContent(
    url: String,
    isPaused: Boolean,
    progress: MutableState<Float>,
    onFinished: () -> Unit
) {
    val player = rememberMediaPlayerController()
    val state by player.state.collectAsState()
    // Keyed on `url`, so the finished guard resets when a different video is shown.
    var finished by remember(url) { mutableStateOf(false) }

    // The video is prepared and started on first composition and whenever the URL changes.
    LaunchedEffect(url) {
        player.prepare(url, true)
        player.play()
    }

    // This effect also runs on first composition, so with `isPaused` false it calls `play` as
    // well.
    LaunchedEffect(isPaused) {
        if (isPaused) player.pause() else player.play()
    }

    // Runs again on each position or duration change reported by the player state.
    LaunchedEffect(state.currentPosition, state.duration) {
        // Skipped until a positive duration is known, which also avoids dividing by zero.
        if (state.duration <= 0L) return@LaunchedEffect
        // At position 4,500 ms of a 9,000 ms video, the bar is at 0.5.
        progress.value = (state.currentPosition.toFloat() / state.duration).coerceIn(0f, 1f)
        // Ending 300 ms early still advances when the reported position stops just short of the
        // duration.
        if (!finished && state.currentPosition >= state.duration - VIDEO_END_THRESHOLD_MS) {
            finished = true
            onFinished()
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        PlatformVideoView(
            modifier = Modifier.fillMaxSize(),
            url = url,
            controller = player
        )

        // The white spinner sits on top of the video while the player reports buffering.
        if (state.isBuffering) {
            CircularProgressIndicator(color = Color.White)
        }
    }
}

/**
 * Used for stories with no video or image URL; the title and description are centred on a brand
 * gradient.
 */
@Composable
private fun StoryTextContent(announcement: Announcement) {
    val colorScheme = LocalAppColorScheme.current
    // A blank description is treated as absent, so no empty text is laid out.
    val description = announcement.description?.takeIf { it.isNotBlank() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
                    listOf(
                        colorScheme.raw.secondary,
                        colorScheme.brandSecondary
                    )
                )
            )
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = announcement.title,
            color = Color.White,
            style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold),
            textAlign = TextAlign.Center
        )
        if (description != null) {
            Text(
                text = description,
                color = Color.White.copy(alpha = 0.9f),
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * The top gradient darkens the area behind the bars and title so white text stays readable;
 * `statusBarsPadding` keeps them below the status bar.
 */
@Composable
private fun StoryTopOverlay(
    storyCount: Int,
    currentIndex: Int,
    title: String,
    progress: State<Float>,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Black.copy(alpha = 0.6f),
                        Color.Transparent
                    )
                )
            )
            .statusBarsPadding()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        StoryProgressBars(
            storyCount = storyCount,
            currentIndex = currentIndex,
            progress = progress
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                color = Color.White,
                style = MaterialTheme.typography.labelLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f)
            )
            IconButton(onClick = onClose) {
                storyCloseIcon()
            }
        }
    }
}

/**
 * Draws one segment per story. With four stories, index 2 and progress 0.3, the fills are 1, 1,
 * 0.3 and 0.
 */
@Composable
private fun StoryProgressBars(
    storyCount: Int,
    currentIndex: Int,
    progress: State<Float>,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top
    ) {
        for (index in 0 until storyCount) {
            val segmentProgress = when {
                index < currentIndex -> 1f
                // Reading `progress.value` here makes the bars recompose on every progress update.
                index == currentIndex -> progress.value.coerceIn(0f, 1f)
                else -> 0f
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(3.dp)
                    .clip(RoundedCornerShape(1.5.dp))
                    .background(Color.White.copy(alpha = 0.35f))
            ) {
                // The inner box fills a `segmentProgress` fraction of the segment's width.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(segmentProgress)
                        .background(Color.White)
                )
            }
        }
    }
}

/**
 * Draws nothing when there is neither text to show nor a deep link.
 */
@Composable
private fun StoryBottomOverlay(
    announcement: Announcement,
    hasMedia: Boolean,
    onOpenDeepLink: (deeplink: String, announcementId: String) -> Unit,
    modifier: Modifier = Modifier
) {
    val description = announcement.description?.takeIf { it.isNotBlank() }
    // Text is overlaid only on media stories; text stories already show it in the centre.
    val showText = hasMedia && (announcement.title.isNotBlank() || description != null)
    val deeplink = announcement.deeplink?.takeIf { it.isNotBlank() }

    // Returns here so that no empty gradient strip is drawn.
    if (!showText && deeplink == null) return

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        Color.Black.copy(alpha = 0.75f)
                    )
                )
            )
            .navigationBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        if (showText) {
            if (announcement.title.isNotBlank()) {
                Text(
                    text = announcement.title,
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
                )
            }
            if (description != null) {
                Text(
                    text = description,
                    color = Color.White.copy(alpha = 0.9f),
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 4,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        if (deeplink != null) {
            // Passes both the deep link and the announcement id to the caller.
            CafeButton(
                text = stringResource(Res.string.action_view),
                onClick = { onOpenDeepLink(deeplink, announcement.id) },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * The close icon is kept as a composable lambda and called inside the close `IconButton` in the
 * top overlay.
 */
private val storyCloseIcon: @Composable (() -> Unit) = {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = stringResource(Res.string.action_close),
        tint = Color.White,
    )
}
