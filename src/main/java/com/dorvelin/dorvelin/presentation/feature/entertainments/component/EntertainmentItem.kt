/*
 * Renders one entertainment entry through the shared WebItem, turning a null title, image url or
 * image id into an empty string so WebItem always gets non-null text.
 */
package com.dorvelin.dorvelin.presentation.feature.entertainments.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.dorvelin.dorvelin.domain.feature.entertainments.model.EntertainmentCategory
import com.dorvelin.dorvelin.presentation.component.WebItem

@Composable
fun EntertainmentItem(
    modifier: Modifier = Modifier,
    item: EntertainmentCategory.Entertainment,
    onClick: (EntertainmentCategory.Entertainment) -> Unit,
) {
    val title = item.title.orEmpty()
    val url = item.image?.url.orEmpty()
    val id = item.image?.id.orEmpty()
    // Keyed on both onClick and item, so the wrapper is rebuilt only when either changes and
    // WebItem gets a stable callback otherwise.
    val onItemClick = remember(onClick, item) {
        { onClick(item) }
    }

    WebItem(
        modifier = modifier,
        title = title,
        image = url,
        imageId = id,
        onClick = onItemClick
    )
}
