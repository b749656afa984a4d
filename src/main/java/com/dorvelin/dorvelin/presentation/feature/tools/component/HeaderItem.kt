/*
 * Shows a tool service as a full-size clickable image and passes the tapped service back through
 * onClick. The service's image becomes a Coil model, which ImageLoader draws scaled to fit.
 */
package com.dorvelin.dorvelin.presentation.feature.tools.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

import coil3.request.ImageRequest

import com.dorvelin.dorvelin.domain.feature.tools.model.Tools
import com.dorvelin.dorvelin.presentation.component.ImageLoader

@Composable
fun HeaderItem(
    item: Tools.Service,
    onClick: (Tools.Service) -> Unit,
    modifier: Modifier = Modifier,
) {
    val image = item.image
    // Images with an id are cached under a stable key; otherwise the raw url is loaded
    val imageRequest = if (image?.id == null) {
        // A null image gives a null model, as does an image with no id and no url.
        image?.url
    } else {
        // Both caches use the same "image_<id>" key, so an image with id 7 is stored as "image_7"
        // whatever its url.
        ImageRequest.Builder(LocalContext.current)
            .data(image.url)
            .memoryCacheKey("image_${image.id}")
            .diskCacheKey("image_${image.id}")
            .build()
    }

    // The caller's modifier comes first, then fillMaxSize, so the whole box area responds to taps.
    Box(
        modifier = modifier.fillMaxSize().clickable { onClick(item) },
        contentAlignment = Alignment.TopStart,
    ) {
        ImageLoader(
            modifier = Modifier.fillMaxSize(),
            model = imageRequest,
            contentDescription = item.title,
            contentScale = ContentScale.Fit,
        )
    }
}
