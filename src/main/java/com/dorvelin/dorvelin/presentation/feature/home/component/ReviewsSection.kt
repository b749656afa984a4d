/*
 * Renders the home screen's reviews block: a header, a horizontal row of review cards with arrow
 * buttons on either side, and a loading spinner underneath while loading. One remembered list
 * state is shared by the row and the arrow container. The container reads it to decide which
 * arrows can scroll, and each arrow tap launches an animated scroll of a fixed distance in a scope
 * tied to this composition.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.CafeLoading
import com.dorvelin.dorvelin.presentation.component.ScrollArrowContainer
import com.dorvelin.dorvelin.presentation.component.animateEntrance
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.reviews_title

import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.stringResource

@Composable
fun ReviewsSection(
    testimonials: ImmutableTestimonialList,
    isLoading: Boolean,
) {
    ItemsHeader(
        title = stringResource(Res.string.reviews_title),
        iconVector = Icons.Default.Star,
        color = LocalAppColorScheme.current.brandSecondary,
    )

    // The row and the arrow container share this state, so the arrows' scroll limits always match
    // the row's real scroll position.
    val state = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    // animateScrollBy works in pixels, so 200dp is converted with the current density; at density
    // 2.5 each arrow tap moves the row 500px.
    val scrollAmount = with(density) { 200.dp.toPx() }

    ScrollArrowContainer(
        modifier = Modifier.fillMaxWidth(),
        canScrollBackward = state.canScrollBackward,
        canScrollForward = state.canScrollForward,
        onScrollBackward = { scope.launch { state.animateScrollBy(-scrollAmount) } },
        onScrollForward = { scope.launch { state.animateScrollBy(scrollAmount) } },
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = state,
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            val items = testimonials.testimonials
            // A null or empty list leaves the row empty, but the header stays visible.
            if (!items.isNullOrEmpty()) {
                itemsIndexed(
                    items = items,
                    key = { _, item -> item.fullName + item.createdAt },
                ) { index, testimonial ->
                    ReviewCard(
                        modifier = Modifier.animateEntrance(index),
                        testimonial = testimonial,
                    )
                }
            }
        }
    }
    // This check does not depend on the list, so the spinner can appear under cards that are
    // already shown.
    if (isLoading) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp),
            contentAlignment = Alignment.Center,
        ) { CafeLoading() }
    }
}
