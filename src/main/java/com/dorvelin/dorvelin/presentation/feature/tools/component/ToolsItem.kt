/*
 * Adapts a Tools.Service to the shared WebItem. A null title, image URL or image id becomes an
 * empty string, and a tap passes the service itself back to the caller.
 */
package com.dorvelin.dorvelin.presentation.feature.tools.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.dorvelin.dorvelin.domain.feature.tools.model.Tools
import com.dorvelin.dorvelin.presentation.component.WebItem

@Composable
fun ToolsItem(
    modifier: Modifier = Modifier,
    item: Tools.Service,
    onServiceClick: (Tools.Service) -> Unit
) {
    val title = item.title ?: ""
    val url = item.image?.url ?: ""
    val id = item.image?.id ?: ""
    // The click lambda is remembered with both the handler and the item as keys. Recomposition
    // reuses it until either one changes, so a tap never reports a stale item.
    WebItem(
        modifier = modifier,
        title = title,
        image = url,
        imageId = id,
        onClick = remember(onServiceClick, item) {
            {
                onServiceClick(item)
            }
        }
    )
}
