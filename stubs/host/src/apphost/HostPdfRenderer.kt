// Stand-in for the device's native PDF engine under Robolectric, which has none: a shadow of the
// framework's PdfProcessor (beneath PdfRenderer and PdfRenderer.Page, whose own code still runs)
// that hands the document on to Apache PDFBox. It opens the document from the file descriptor the
// app passes, gives the page count and each page's size in points, renders a page into the app's
// Bitmap at the bitmap's size, and finds a text's bounds in page points. A file that isn't a PDF
// fails with PDFBox's IOException, as the native engine's does.
package apphost

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.pdf.LoadParams
import android.graphics.pdf.PdfProcessor
import android.graphics.pdf.RenderParams
import android.graphics.pdf.models.PageMatchBounds
import android.os.ParcelFileDescriptor
import java.awt.geom.AffineTransform
import java.awt.image.BufferedImage
import java.io.FileInputStream
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.rendering.PDFRenderer
import org.apache.pdfbox.text.PDFTextStripper
import org.apache.pdfbox.text.TextPosition
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(PdfProcessor::class)
class HostPdfRenderer {
    private var document: PDDocument? = null

    @Implementation
    protected fun __constructor__() = Unit

    @Implementation
    protected fun create(input: ParcelFileDescriptor, params: LoadParams?) {
        ensurePdfDestroyed()
        // Read from the start, as the engine seeks there first; the descriptor stays the app's to close.
        val stream = FileInputStream(input.fileDescriptor)
        stream.channel.position(0)
        document = Loader.loadPDF(stream.readBytes(), params?.password)
    }

    @Implementation
    protected fun getNumPages(): Int = open().numberOfPages

    @Implementation
    protected fun getPageWidth(page: Int): Int = pageSize(page).first.toInt()

    @Implementation
    protected fun getPageHeight(page: Int): Int = pageSize(page).second.toInt()

    @Implementation
    protected fun renderPage(page: Int, bitmap: Bitmap, clip: Rect?, transform: Matrix?, params: RenderParams, renderFormFields: Boolean) {
        val width = bitmap.width
        val height = bitmap.height
        // PDFBox clears the page's area first; drawn on its own layer, the page goes over what the bitmap holds.
        val layer = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
        layer.createGraphics().run {
            background = java.awt.Color(0, 0, 0, 0)
            clip?.let { clipRect(it.left, it.top, it.width(), it.height()) }
            // Without a transform the page fills the bitmap.
            val (pageWidth, pageHeight) = pageSize(page)
            if (transform == null) {
                scale(width / pageWidth.toDouble(), height / pageHeight.toDouble())
            } else {
                val v = FloatArray(9).also(transform::getValues)
                transform(AffineTransform(v[0].toDouble(), v[3].toDouble(), v[1].toDouble(), v[4].toDouble(), v[2].toDouble(), v[5].toDouble()))
            }
            PDFRenderer(open()).renderPageToGraphics(page, this)
            dispose()
        }
        val pixels = IntArray(width * height).also { bitmap.getPixels(it, 0, width, 0, 0, width, height) }
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB).apply { setRGB(0, 0, width, height, pixels, 0, width) }
        image.createGraphics().run {
            drawImage(layer, 0, 0, null)
            dispose()
        }
        image.getRGB(0, 0, width, height, pixels, 0, width)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    }

    /** Each case-insensitive match of [query] on the page, one box per line it spans, in page points from the top left. */
    @Implementation
    protected fun searchPageText(page: Int, query: String): List<PageMatchBounds> {
        val text = StringBuilder()
        val glyphs = ArrayList<TextPosition?>()
        object : PDFTextStripper() {
            override fun writeString(chunk: String, positions: List<TextPosition>) {
                positions.forEach { position -> position.unicode.forEach { text.append(it); glyphs += position } }
            }

            override fun writeWordSeparator() { text.append(' '); glyphs += null }

            override fun writeLineSeparator() { text.append('\n'); glyphs += null }
        }.apply {
            startPage = page + 1
            endPage = page + 1
        }.getText(open())
        val matches = ArrayList<PageMatchBounds>()
        var start = if (query.isEmpty()) -1 else text.indexOf(query, 0, ignoreCase = true)
        while (start >= 0) {
            val lines = glyphs.subList(start, start + query.length).filterNotNull().groupBy { it.yDirAdj }
            val bounds = lines.values.map { line ->
                RectF(
                    line.minOf { it.xDirAdj },
                    line.minOf { it.yDirAdj - it.heightDir },
                    line.maxOf { it.xDirAdj + it.widthDirAdj },
                    line.maxOf { it.yDirAdj },
                )
            }
            matches += PageMatchBounds(bounds, start)
            start = text.indexOf(query, start + query.length, ignoreCase = true)
        }
        return matches
    }

    @Implementation
    protected fun retainPage(page: Int) = Unit

    @Implementation
    protected fun releasePage(page: Int) = Unit

    @Implementation
    protected fun ensurePdfDestroyed() {
        document?.close()
        document = null
    }

    private fun open(): PDDocument = checkNotNull(document) { "The PDF document is closed." }

    /** The page's width and height in points, as shown (a quarter-turned page swaps them). */
    private fun pageSize(page: Int): Pair<Float, Float> {
        val pdPage = open().getPage(page)
        val box = pdPage.cropBox
        return if (pdPage.rotation % 180 == 0) box.width to box.height else box.height to box.width
    }
}
