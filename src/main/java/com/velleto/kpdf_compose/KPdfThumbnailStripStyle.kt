/*
 * Holds the thumbnail strip's look as a data class whose defaults() fills every field from the
 * current Material colour scheme. It also defines the per-thumbnail render state and the
 * composable that draws a rendered page. A thumbnail goes from Loading to Ready with its bitmap,
 * or to Error with a message, and only a Ready page reaches KThumbnailImageView.
 */
package com.velleto.kpdf_compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velleto.kpdf_core.api.KPdfPageBitmap

/** Look of [KPdfThumbnailStrip]. */
data class KPdfThumbnailStripStyle(
    val stripShape: Shape,
    val stripContainerColor: Color,
    val thumbnailShape: Shape,
    val thumbnailContainerColor: Color,
    val selectedThumbnailContainerColor: Color,
    val thumbnailElevation: Dp,
    val selectedThumbnailElevation: Dp,
    val borderWidth: Dp,
    val selectedBorderWidth: Dp,
    val borderColor: Color,
    val selectedBorderColor: Color,
    val thumbnailContentPadding: PaddingValues,
    val loadingContainerColor: Color,
    val errorContainerColor: Color,
    val errorContentColor: Color,
    val pageNumberColor: Color,
    val selectedPageNumberColor: Color,
) {
    companion object {
        /** Built from the current Material colour scheme. */
        @Composable
        fun defaults(): KPdfThumbnailStripStyle {
            // Reading the colour scheme makes this a composable, so the defaults follow whatever
            // theme wraps the strip, including dark mode.
            val colors = MaterialTheme.colorScheme
            // Only the top corners of the strip are rounded. Each selected variant is stronger
            // than its plain one: elevation 1 to 4 dp, border 1 to 2 dp, and outline to primary
            // colour.
            return KPdfThumbnailStripStyle(
                stripShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                stripContainerColor = colors.surfaceVariant,
                thumbnailShape = RoundedCornerShape(8.dp),
                thumbnailContainerColor = colors.surface,
                selectedThumbnailContainerColor = colors.primaryContainer,
                thumbnailElevation = 1.dp,
                selectedThumbnailElevation = 4.dp,
                borderWidth = 1.dp,
                selectedBorderWidth = 2.dp,
                borderColor = colors.outlineVariant,
                selectedBorderColor = colors.primary,
                thumbnailContentPadding = PaddingValues(4.dp),
                loadingContainerColor = colors.surface,
                errorContainerColor = colors.errorContainer,
                errorContentColor = colors.onErrorContainer,
                pageNumberColor = colors.onSurfaceVariant,
                selectedPageNumberColor = colors.primary,
            )
        }
    }
}

/** Render progress of one thumbnail. */
internal sealed interface ThumbnailRenderState {
    /**
     * Loading is the state a thumbnail starts in, before any render result exists.
     */
    data object Loading : ThumbnailRenderState
    /**
     * Ready carries the rendered bitmap, which is then drawn with KThumbnailImageView.
     */
    data class Ready(val page: KPdfPageBitmap) : ThumbnailRenderState
    /**
     * Error keeps only a display text, not the KPdfError itself.
     */
    data class Error(val message: String) : ThumbnailRenderState
}

/** A rendered page shown whole inside its box. */
@Composable
internal fun KThumbnailImageView(
    page: KPdfPageBitmap,
    contentDescription: String?,
    modifier: Modifier = Modifier,
) {
    // The bitmap is converted once for each page object and converted again only when a different
    // page arrives, not on every recomposition.
    val bitmap = remember(page) { page.image.asImageBitmap() }
    // Fit scales the whole page into the box without cropping, so a page whose shape differs from
    // the box leaves empty bands on two sides.
    Image(
        bitmap = bitmap,
        contentDescription = contentDescription,
        modifier = modifier.fillMaxSize(),
        contentScale = ContentScale.Fit,
    )
}
