/*
 * Sends a PDF through an order's chat, the in-app viewer, saving and sharing. Before the app
 * starts, the test creates a consult order, uploads a generated one-page PDF straight into the
 * stub backend's upload handler, and posts it as a file message in the order's conversation. Only
 * then does it log in, open that chat, download and view the file, search it, save it and hand it
 * on. The pdf property builds the file's bytes, and those bytes are compared with the saved copy
 * at the end.
 */
package com.dorvelin.dorvelin.presentation.feature.pdfviewer

import apphost.HostApplication
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.enter
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.tap
import android.content.Intent
import android.os.Environment
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_download_file
import ixsalor.composeapp.generated.resources.cd_download
import ixsalor.composeapp.generated.resources.cd_open_with
import ixsalor.composeapp.generated.resources.orders_chat
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubserver.Req
import stubserver.mapper

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class PdfViewerJobTest {
    /**
     * A PDF that the user sent in an order's chat downloads, opens in the app's viewer, which shows its
     * page and finds a word on it, is saved to the public Downloads folder and handed to another app.
     */
    @Test
    fun aPdfSentInAChatOpensInTheViewerAndIsSaved() {
        val phone = "09120000031"
        val token = TestBackend.completeProfile(phone)
        // Ordering the consult service returns its conversation id, where the file message is
        // posted.
        val conversation = TestBackend.call("POST", "orders", mapOf("service" to "svc-consult", "data" to mapOf("topic" to "سایر")), token)["conversation"].asText()
        // The multipart body is built by hand: one part named file, with a filename and a PDF
        // content type, then the raw bytes, closed by the boundary followed by two dashes.
        val boundary = "b0undary"
        val body = "--$boundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"report.pdf\"\r\nContent-Type: application/pdf\r\n\r\n".toByteArray() +
            pdf + "\r\n--$boundary--\r\n".toByteArray()
        // The upload calls the stub backend's handle function directly instead of going over HTTP,
        // with lower-case header names. The second value of the returned pair is the JSON reply,
        // and data.id is the stored file's id.
        val file = TestBackend.server.backend.handle(
            Req("POST", "file-storage/upload", emptyMap(), mapOf("authorization" to "Bearer $token", "content-type" to "multipart/form-data; boundary=$boundary"), body),
        ).second["data"]["id"].asText()
        // Attaching that id to a file-type message makes the chat show a bubble with a download
        // action.
        TestBackend.call("POST", "messages", mapOf("conversation" to conversation, "type" to "file", "attachments" to listOf(file)), token)

        // The right code of a user with a complete profile leads to the main screen.
        val app = startLoggedIn(phone)
        app.click(app.string(Res.string.orders_chat))
        app.waitFor("مشاوره رایگان")
        // The consult service's title opens that order's chat.
        app.click("مشاوره رایگان")
        app.waitFor(app.string(Res.string.action_download_file))
        app.click(app.string(Res.string.action_download_file))
        // Downloaded, the bubble shows the size and opens the viewer.
        app.waitFor("مگابایت")
        app.click("مگابایت")
        // The zoom control marks the viewer as loaded, and Page 1 shows that the single page was
        // read.
        app.waitFor("Zoom in")
        app.await("Page 1")
        app.click("Search")
        // The query is lowercase invoice while the page reads Invoice 1042, and exactly one match
        // is expected.
        app.enter("invoice", "Search in document")
        app.tap("Search")
        app.waitFor("1 matches")

        // Saving shows the file name once done.
        app.click(app.string(Res.string.cd_download))
        app.waitFor("report.pdf")
        // The saved copy is expected in public Downloads, in a folder named after the app's label,
        // as report.pdf.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "${app.activity.applicationInfo.loadLabel(app.activity.packageManager)}/report.pdf")
        // A byte-for-byte match shows the download and save kept the generated file intact.
        assertArrayEquals(pdf, saved.readBytes())
        assertEquals("فایل با موفقیت ذخیره شد", ShadowToast.getTextOfLatestToast())

        app.click(app.string(Res.string.cd_open_with))
        // Open-with starts a chooser; its EXTRA_INTENT carries the view intent, whose MIME type
        // must be the PDF type.
        val chooser = shadowOf(app.activity.application).nextStartedActivity
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", view.type)
    }

    /** A one-page PDF whose page shows a line of text. */
    private val pdf: ByteArray = run {
        // The content stream draws this text, which the viewer's search later finds.
        val text = "Invoice 1042"
        // Objects are numbered 1 to 5 by list position, so 2 0 R refers to the second entry. The
        // stream's Length is the length of its drawing commands.
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "BT /F1 18 Tf 20 100 Td ($text) Tj ET".let { "<< /Length ${it.length} >>\nstream\n$it\nendstream" },
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        )
        // The header %PDF-1.4 and its newline take 9 characters, so object 1 starts at offset 9.
        val out = StringBuilder("%PDF-1.4\n")
        // Each offset is the builder's length just before that object is appended, which is where
        // the object starts in the file.
        val offsets = objects.mapIndexed { i, o -> out.length.also { out.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        // startxref in the trailer points back to this offset, where the cross-reference table
        // begins.
        val xref = out.length
        // The table has one entry per object plus entry 0, six in all. Entry 0 is the free-list
        // head with generation 65535.
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        // Offsets are padded to ten digits, so 9 becomes 0000000009, and every entry line is 20
        // bytes including the trailing space and newline.
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        // All content is ASCII, so the character counts used as offsets equal byte offsets in the
        // encoded file.
        out.toString().toByteArray(Charsets.US_ASCII)
    }
}
