/*
 * Renders FAQ categories as one adaptive grid in which each category contributes a full-width
 * header followed by its questions as individual cells, and a full-width support banner ends the
 * list. FaqList walks the categories in their given order and emits the header and question items
 * for each, while CategoryHeader draws the optional icon and the title.
 */
package com.dorvelin.dorvelin.presentation.feature.faq.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.domain.feature.faq.model.FaqCategory
import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.component.animateEntrance
import com.dorvelin.dorvelin.presentation.component.animateItemIfEnabled
import com.dorvelin.dorvelin.presentation.feature.home.component.HomeSupportBanner
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

@Composable
fun FaqList(
    categories: ImmutableFaqList,
    onSupportClick: () -> Unit,
) {
    // Column count comes from the width left after the 32dp of side padding: at 700dp wide, (668 +
    // 16) / (300 + 16) gives 2 columns of about 326dp each.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 300.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 16.dp,
            end = 16.dp,
            bottom = 90.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Every key must be unique across the whole grid: headers use a "header_" prefix, while
        // question keys combine the category id with the hash of the question text, so question
        // texts need to differ within one category.
        categories.categories.forEach { category ->
            // Category headers span the full row of the grid
            item(
                key = "header_${category.id}",
                span = { GridItemSpan(maxLineSpan) },
            ) {
                // The header always passes index 0, and questions pass their index within their
                // own category, so the index restarts at 0 for each category.
                CategoryHeader(
                    category = category,
                    modifier = Modifier
                        .animateEntrance(0)
                        .animateItemIfEnabled(this),
                )
            }

            itemsIndexed(
                items = category.questions,
                key = { _, question -> "${category.id}_${question.question.hashCode()}" },
            ) { index, question ->
                FaqItem(
                    question = question,
                    modifier = Modifier
                        .animateEntrance(index)
                        .animateItemIfEnabled(this),
                )
            }
        }

        // This item has no key and sits after all categories, so the banner still shows when the
        // category list is empty.
        item(
            span = { GridItemSpan(maxLineSpan) },
        ) {
            HomeSupportBanner(onClick = onSupportClick)
        }
    }
}

@Composable
fun CategoryHeader(
    category: FaqCategory,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without an icon, neither the image nor the spacer is emitted, so the title starts at the
        // row's edge.
        if (category.icon != null) {
            ImageLoader(
                model = category.icon.url,
                modifier = Modifier.size(24.dp),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(8.dp))
        }
        // The colour comes from LocalAppColorScheme rather than from the MaterialTheme that
        // supplies the text style.
        Text(
            text = category.title,
            style = androidx.compose.material3.MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = LocalAppColorScheme.current.raw.primary100,
        )
    }
}
