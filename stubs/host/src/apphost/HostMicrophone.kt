// Stand-in for the device's microphone under Robolectric, whose MediaRecorder writes nothing: a
// shadow of MediaRecorder that, when stopped, writes what it heard (silence, in mono) to the output
// file the app set, as AAC-LC at the app's sampling rate in the container it asked for: raw ADTS, or
// MPEG-4 through mp4parser. The recording is as long as it ran by the device's clock.
package apphost

import android.media.MediaRecorder
import android.os.SystemClock
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import org.mp4parser.muxer.Movie
import org.mp4parser.muxer.MemoryDataSourceImpl
import org.mp4parser.muxer.builder.DefaultMp4Builder
import org.mp4parser.muxer.tracks.AACTrackImpl
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder

@Implements(MediaRecorder::class)
class HostMicrophone : ShadowMediaRecorder() {
    private var startedAt = 0L

    @Implementation
    override fun start() {
        super.start()
        startedAt = SystemClock.elapsedRealtime()
    }

    @Implementation
    override fun stop() {
        super.stop()
        val rate = audioSamplingRate
        val frames = ((SystemClock.elapsedRealtime() - startedAt) * rate / 1000 / SAMPLES_PER_FRAME).toInt().coerceAtLeast(1)
        val adts = ByteArrayOutputStream().apply { repeat(frames) { write(silentFrame(rate)) } }.toByteArray()
        if (outputFormat == MediaRecorder.OutputFormat.AAC_ADTS) {
            File(outputPath).writeBytes(adts)
        } else {
            val movie = Movie().apply { addTrack(AACTrackImpl(MemoryDataSourceImpl(ByteBuffer.wrap(adts)))) }
            FileOutputStream(outputPath).use { DefaultMp4Builder().build(movie).writeContainer(it.channel) }
        }
    }

    private companion object {
        const val SAMPLES_PER_FRAME = 1024
        val RATES = listOf(96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350)

        /**
         * One ADTS frame of AAC-LC silence in mono: a 7-byte header (no CRC), then a raw data block of a single
         * channel element with global gain 160 and no scale factor bands, and the end element.
         */
        fun silentFrame(rate: Int): ByteArray {
            val payload = byteArrayOf(0x01, 0x40, 0x20, 0x07)
            val length = 7 + payload.size
            val rateIndex = RATES.indexOf(rate)
            val header = byteArrayOf(
                0xFF.toByte(), 0xF1.toByte(),
                (1 shl 6 or (rateIndex shl 2)).toByte(),
                (1 shl 6 or (length shr 11)).toByte(),
                (length shr 3 and 0xFF).toByte(),
                (length and 7 shl 5 or 0x1F).toByte(),
                0xFC.toByte(),
            )
            return header + payload
        }
    }
}
