/*
 * Records a voice message in an order chat and checks that the server stores the same bytes the
 * app wrote to its cache. The permission is granted before the chat opens. The mic tap, the
 * recording time, the audio send and the final send then run in that order.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import android.Manifest
import apphost.HostApplication
import com.dorvelin.dorvelin.TestBackend
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.openOrderChat
import com.dorvelin.dorvelin.settle
import com.dorvelin.dorvelin.tap
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.chat_mic_desc
import ixsalor.composeapp.generated.resources.chat_send_audio_desc
import ixsalor.composeapp.generated.resources.chat_send_desc
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class VoiceMessageJobTest {
    /** A voice message recorded in an order's chat reaches the server with the recorded file. */
    @Test
    fun aRecordedVoiceMessageIsSent() {
        // Granted before the chat opens, so the mic tap already has the audio permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val (app, token, conversation) = openOrderChat("09122500021", "svc-consult", mapOf("topic" to "سایر"))
        app.tap(app.string(Res.string.chat_mic_desc))
        // Gives the recording 3000 ms before it is sent.
        app.settle(3000)
        app.tap(app.string(Res.string.chat_send_audio_desc))
        app.tap(app.string(Res.string.chat_send_desc))
        app.await("1 فایل دریافت شد")

        val sent = TestBackend.messages(conversation, token).first { it["type"].asText() == "voice" }
        // single fails if the cache folder holds no voice_ file or more than one; listFiles fails
        // through !! if the folder is missing.
        val recorded = File(app.activity.cacheDir, "dorvelin_cache").listFiles()!!.single { it.name.startsWith("voice_") }
        // The second part of the returned pair holds the stored bytes; !! fails if the server
        // knows no file with that attachment id.
        val stored = TestBackend.server.backend.file(sent["attachments"][0]["id"].asText())!!.second
        assertArrayEquals(recorded.readBytes(), stored)
    }
}
