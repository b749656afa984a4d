/*
 * Turns pointer input on the story viewer into pause, next and previous actions by writing shared
 * MutableState values. Holding a finger down sets the paused flag until release. A tap on the
 * trailing half advances, or dismisses after the last story. A tap on the leading half steps back,
 * or resets progress on the first story.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.LayoutDirection
import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement

class AnnouncementStoryViewerPointerHandler(
    private val isPausedState: MutableState<Boolean>,
    private val layoutDirection: LayoutDirection,
    private val stories: List<Announcement>,
    private val onDismiss: () -> Unit,
    private val currentIndexState: MutableState<Int>,
    private val progressState: MutableState<Float>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onPress = {
                // Pause the story while the finger is down
                isPausedState.value = true
                tryAwaitRelease()
                isPausedState.value = false
            },
            onTap = { offset ->
                val isLeftSide = offset.x < size.width / 2f
                val isNextStory = isLeftSide == (layoutDirection == LayoutDirection.Rtl)
                if (isNextStory) {
                    // In LTR, a tap at x=300 on a 400-wide area is not on the left, so false ==
                    // false selects the next story.
                    goToNextStory(stories, onDismiss, currentIndexState)
                } else {
                    goToPreviousStory(progressState, currentIndexState)
                }
            }
        )
    }
}

/**
 * At the last index it calls onDismiss rather than going past the list; an empty list has
 * lastIndex -1, so it dismisses.
 */
internal fun goToNextStory(
    stories: List<Announcement>,
    onDismiss: () -> Unit,
    currentIndexState: MutableState<Int>,
) {
    if (currentIndexState.value < stories.lastIndex) {
        currentIndexState.value++
    } else {
        onDismiss()
    }
}

/**
 * At index 0 only progress resets to zero, so the index never goes negative.
 */
internal fun goToPreviousStory(
    progressState: MutableState<Float>,
    currentIndexState: MutableState<Int>,
) {
    if (currentIndexState.value > 0) {
        currentIndexState.value--
    } else {
        progressState.value = 0f
    }
}
