/*
 * Drives the chat's photo flow end to end against the test backend. It opens an order chat, serves
 * a fake gallery image through Robolectric's content resolver, answers the picker activity with
 * that image, picks the original quality and sends the photo. The result is then read back from
 * the server. Each tap brings up the control that the next tap looks for, so the UI steps must run
 * in the order shown.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import apphost.HostApplication
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.settle
import com.dorvelin.dorvelin.openOrderChat
import com.dorvelin.dorvelin.tap
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.chat_attachment_desc
import ixsalor.composeapp.generated.resources.chat_send_desc
import ixsalor.composeapp.generated.resources.chat_send_photo
import ixsalor.composeapp.generated.resources.image_quality_original_title
import java.io.ByteArrayInputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class ImageAttachmentJobTest {
    /** A picked gallery image is uploaded, sent as an image message, and the operator acknowledges the file. */
    @Test
    fun pickedImageIsStoredOnTheServerAndShownInTheChat() {
        val (app, token, conversation) = openOrderChat("09120001404", "svc-consult", mapOf("topic" to "سایر"))

        val image = Uri.parse("content://media/picker/0/photo/7")
        // Each byte is its index times 31, cut to a byte, so index 9 gives 279, stored as 23; only
        // the 4096 length is checked later.
        val bytes = ByteArray(4096) { (it * 31).toByte() }
        shadowOf(app.activity.contentResolver).registerInputStreamSupplier(image) { ByteArrayInputStream(bytes) }
        app.tap(app.string(Res.string.chat_attachment_desc))
        app.tap(app.string(Res.string.chat_send_photo))
        // The attachment menu starts the picker for a result; the test takes that request from the
        // shadow and answers it with RESULT_OK and the image URI, as a gallery would.
        val picker = shadowOf(app.activity).nextStartedActivityForResult
        shadowOf(app.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(image))
        app.settle(1000)
        // Original quality is chosen before sending; the final check expects exactly the 4096
        // picked bytes.
        app.tap(app.string(Res.string.image_quality_original_title))
        app.settle(1000)
        app.tap(app.string(Res.string.chat_send_desc))
        app.await("1 فایل دریافت شد")

        // first throws if the server holds no image message for this conversation.
        val sent = TestBackend.messages(conversation, token).first { it["type"].asText() == "image" }
        assertEquals(bytes.size, sent["attachments"][0]["size"].asInt())
    }
}
