/*
 * Scrolls the given pager to a page with its default animation.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.pager.PagerState

suspend fun animateToPage(pagerState: PagerState, page: Int) {
    pagerState.animateScrollToPage(page)
}
