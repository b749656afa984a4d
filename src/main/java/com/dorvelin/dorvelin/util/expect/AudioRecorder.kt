/*
 * Records microphone audio into a file inside a "dorvelin_cache" folder in the app cache
 * directory, falling back to the JVM temp directory when no Android context is available. A single
 * MediaRecorder is held from startRecording until either stopRecording, which returns the finished
 * file's absolute path, or cancelRecording, which deletes the file. The isRecording flag gates
 * every call, so a second start while recording is ignored and a stop or cancel without a start
 * does nothing. Failures are printed and leave the recorder released and the flag false.
 */
package com.dorvelin.dorvelin.util.expect

import android.media.MediaRecorder
import android.os.Build
import com.dorvelin.dorvelin.util.AndroidContextProvider
import java.io.File

class AudioRecorder {
    private var mediaRecorder: MediaRecorder? = null
    private var currentFilePath: String? = null
    private var isRecording = false

    /**
     * filePath is resolved under the cache folder, so "note.aac" becomes
     * <cacheDir>/dorvelin_cache/note.aac; a name ending in ".aac" selects the raw AAC_ADTS
     * container, and any other name selects MPEG_4.
     */
    fun startRecording(filePath: String) {
        if (isRecording) return
        
        try {
            val baseDir = try {
                AndroidContextProvider.context.cacheDir
            } catch (_: Exception) {
                java.io.File(System.getProperty("java.io.tmpdir") ?: "/data/local/tmp")
            }

            val cacheDir = java.io.File(baseDir, "dorvelin_cache")
            if (!cacheDir.exists()) cacheDir.mkdirs()

            val file = java.io.File(cacheDir, filePath)
            currentFilePath = file.absolutePath
            
            mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder()
            } else {
                @Suppress("DEPRECATION")
                MediaRecorder()
            }
            // MediaRecorder needs this order: source, then output format, then encoder and its
            // parameters, then output file, and prepare before start. Setting the encoder before
            // the format throws IllegalStateException.
            mediaRecorder?.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                val format = if (filePath.endsWith(".aac")) {
                    MediaRecorder.OutputFormat.AAC_ADTS
                } else {
                    MediaRecorder.OutputFormat.MPEG_4
                }
                setOutputFormat(format)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                // The settings are mono AAC at 44100 Hz and 128000 bits per second.
                setAudioChannels(1)
                setAudioSamplingRate(44100)
                setAudioEncodingBitRate(128000)
                setOutputFile(file.absolutePath)
                prepare()
                start()
            }
            // The flag is set only after start() returns, so an exception anywhere above leaves it
            // false while the catch releases the half-built recorder.
            isRecording = true
        } catch (e: Exception) {
            e.printStackTrace()
            mediaRecorder?.release()
            mediaRecorder = null
            isRecording = false
        }

    }

    /**
     * Returns the path saved by startRecording, or null when nothing is recording or when stop()
     * throws, which MediaRecorder does if it is stopped before any valid audio was captured.
     */
    fun stopRecording(): String? {
        if (!isRecording) return null
        
        return try {
            mediaRecorder?.apply {
                stop()
                release()
            }
            mediaRecorder = null
            isRecording = false
            
            currentFilePath
        } catch (e: Exception) {
            e.printStackTrace()
            mediaRecorder?.release()
            mediaRecorder = null
            isRecording = false
            null
        }
    }

    fun cancelRecording() {
        if (!isRecording) return
        try {
            mediaRecorder?.apply {
                try {
                    // A failing stop() is swallowed here so that release() still runs and the
                    // partial file below is still deleted.
                    stop()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                release()
            }
            mediaRecorder = null
            isRecording = false
            
            // Delete the partial file
            currentFilePath?.let {
                val file = java.io.File(it)
                if (file.exists()) {
                    file.delete()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    fun isRecording(): Boolean = isRecording
}
