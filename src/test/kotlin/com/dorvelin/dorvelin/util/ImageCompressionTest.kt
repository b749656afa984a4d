/*
 * Runs compressImageIfNeeded on a noisy 3000×2000 JPEG and on bytes that are not an image. NATIVE
 * graphics mode makes Robolectric really encode and decode pixels, so the sizes and dimensions
 * checked are real.
 */
package com.dorvelin.dorvelin.util

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageCompressionTest {

    @Test
    fun largeJpegIsShrunkUnderTheLimitsAsJpg() {
        val random = Random(7)
        // A fixed seed gives random colors that compress poorly yet repeat every run; OR-ing in
        // the top byte makes each pixel opaque.
        val pixels = IntArray(3000 * 2000) { 0xFF000000.toInt() or random.nextInt(0x1000000) }
        val photo = Bitmap.createBitmap(pixels, 3000, 2000, Bitmap.Config.ARGB_8888)
        val original = ByteArrayOutputStream().also { photo.compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()

        // Guards the premise: a source under 2 MB would not show that shrinking happened.
        assertTrue("${original.size} bytes", original.size > 2_000_000)

        // The checks below hold the result to the two numbers passed here, 200,000 bytes and 1024
        // pixels a side.
        val result = compressImageIfNeeded(original, "photo.jpeg", 200_000, 1024)

        assertTrue("${result.bytes.size} bytes", result.bytes.size <= 200_000)
        assertEquals("photo.jpg", result.fileName)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(result.bytes, 0, result.bytes.size, bounds)
        assertTrue(bounds.outWidth in 1..1024 && bounds.outHeight in 1..1024)
        // The 3:2 shape must survive within 0.02; for example 1024×683 gives 1.499.
        assertEquals(3f / 2f, bounds.outWidth.toFloat() / bounds.outHeight, 0.02f)
    }

    @Test
    fun bytesThatAreNoImageAreKeptAsTheyAre() {
        // 300,000 copies of a 9-character text give 2,700,000 bytes that do not decode as an
        // image.
        val pdf = "%PDF-1.7 ".repeat(300_000).toByteArray()

        val result = compressImageIfNeeded(pdf, "invoice.pdf")

        // assertSame requires the very array passed in, not a copy with equal bytes.
        assertSame(pdf, result.bytes)
        assertEquals("invoice.pdf", result.fileName)
    }
}
