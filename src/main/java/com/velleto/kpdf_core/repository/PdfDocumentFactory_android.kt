/*
 * Renders pages of an open PDF to bitmaps and searches their text through Android's PdfRenderer.
 * AndroidPdfDocumentRef owns the renderer and its descriptor, and one mutex guards rendering,
 * search and close. Rendering and search go through withOpenRenderer, which fails once the
 * document is closed and otherwise runs the work on the IO dispatcher. Render sizes come from
 * calculateTargetSize, which fits the page inside the target box and then scales it by zoom.
 * Search hits are turned into rectangles given as fractions of the page size.
 */
package com.velleto.kpdf_core.repository

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.ParcelFileDescriptor
import com.velleto.kpdf_core.api.KPdfDocumentRef
import com.velleto.kpdf_core.api.KPdfError
import com.velleto.kpdf_core.api.KPdfException
import com.velleto.kpdf_core.api.KPdfPageBitmap
import com.velleto.kpdf_core.api.KPdfSearchRect
import com.velleto.kpdf_core.api.KPdfSearchResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** A pixel size to render a page at. */
internal data class TargetSize(
    val width: Int,
    val height: Int,
)

/**
 * A document open in [PdfRenderer]. The renderer allows one open page at a time and no use after
 * close, so every call takes the same lock.
 */
internal class AndroidPdfDocumentRef(
    override val documentId: String,
    private val renderer: PdfRenderer,
    private val parcelFileDescriptor: ParcelFileDescriptor,
) : KPdfDocumentRef {
    private val mutex = Mutex()
    /**
     * Set only by close and read only under the mutex, so any later call throws instead of
     * touching a released renderer.
     */
    private var closed = false

    override val pageCount: Int = renderer.pageCount

    override suspend fun renderPage(pageIndex: Int, targetWidth: Int, targetHeight: Int, zoom: Float): KPdfPageBitmap =
        withOpenRenderer {
            // use closes the page before the lock is released, so the next openPage never finds a
            // page still open.
            renderer.openPage(pageIndex).use { page ->
                val size = calculateTargetSize(page.width, page.height, targetWidth, targetHeight, zoom)
                val bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
                // Pages are transparent where nothing is drawn; paper is white.
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                KPdfPageBitmap(image = bitmap, width = size.width, height = size.height, pageIndex = pageIndex)
            }
        }

    override suspend fun search(query: String): List<KPdfSearchResult> = withOpenRenderer {
        // Page text search exists only from API 35, so older devices get an error.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            throw KPdfException(KPdfError.Unknown("Text search needs Android 15 or newer."))
        }
        (0 until pageCount).flatMap { pageIndex ->
            renderer.openPage(pageIndex).use { page ->
                page.searchText(query).map { match ->
                    KPdfSearchResult(pageIndex, match.bounds.map { it.toSearchRect(page.width, page.height) })
                }
            }
        }
    }

    override suspend fun close() {
        mutex.withLock {
            // A second close returns without closing the renderer or descriptor again.
            if (closed) return
            closed = true
            renderer.close()
            parcelFileDescriptor.close()
        }
    }

    private suspend fun <T> withOpenRenderer(block: () -> T): T = mutex.withLock {
        if (closed) throw KPdfException(KPdfError.Unknown("The PDF document is closed."))
        // The lock stays held across the dispatcher switch, so calls run one at a time even from
        // different threads.
        withContext(Dispatchers.IO) { block() }
    }
}

private fun RectF.toSearchRect(
    pageWidth: Int,
    pageHeight: Int,
): KPdfSearchRect {
    // Clamping to 1 avoids dividing by zero for a zero-sized page.
    val safePageWidth = pageWidth.toFloat().coerceAtLeast(1f)
    val safePageHeight = pageHeight.toFloat().coerceAtLeast(1f)
    return KPdfSearchRect(
        left = (left / safePageWidth).coerceIn(0f, 1f),
        top = (top / safePageHeight).coerceIn(0f, 1f),
        right = (right / safePageWidth).coerceIn(0f, 1f),
        bottom = (bottom / safePageHeight).coerceIn(0f, 1f),
    )
}

private fun calculateTargetSize(
    pageWidth: Int,
    pageHeight: Int,
    targetWidth: Int,
    targetHeight: Int,
    zoom: Float,
): TargetSize {
    val safeTargetWidth = targetWidth.coerceAtLeast(1)
    val safeTargetHeight = targetHeight.coerceAtLeast(1)
    val pageRatio = pageWidth.toFloat() / pageHeight.toFloat()
    val targetRatio = safeTargetWidth.toFloat() / safeTargetHeight.toFloat()
    // A page wider than the box fills the width, otherwise the height. Example: a 600x800 page
    // (ratio 0.75) in a 1000x1000 box (ratio 1.0) is not wider, so it gets height 1000 and width
    // 750.
    val baseSize = if (pageRatio > targetRatio) {
        TargetSize(
            width = safeTargetWidth,
            height = (safeTargetWidth / pageRatio).toInt().coerceAtLeast(1),
        )
    } else {
        TargetSize(
            width = (safeTargetHeight * pageRatio).toInt().coerceAtLeast(1),
            height = safeTargetHeight,
        )
    }

    // Zoom is applied after fitting, so 2.0 turns 750x1000 into 1500x2000, which is larger than
    // the box. Each side stays at least 1 pixel.
    return TargetSize(
        width = (baseSize.width * zoom).toInt().coerceAtLeast(1),
        height = (baseSize.height * zoom).toInt().coerceAtLeast(1),
    )
}
