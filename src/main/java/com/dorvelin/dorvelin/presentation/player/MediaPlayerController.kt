/*
 * Wraps one ExoPlayer and mirrors its playback into a StateFlow the UI can observe. Player
 * listener callbacks and a polling loop both feed updateState, which copies playing, buffering,
 * duration and position into the state. The loop runs only while the player reports it is playing.
 * Callers prepare a URL and then play, pause, seek or change speed. play first claims the single
 * active slot in ActiveMediaPlayerManager, so any other controller pauses. release stops polling
 * and frees the player, after which calls that go through the player do nothing.
 */
package com.dorvelin.dorvelin.presentation.player

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@OptIn(UnstableApi::class)
class MediaPlayerController(private val context: Context) {
    private var exoPlayer: ExoPlayer? = null
    /**
     * Only this class writes the state; observers get the read-only view below.
     */
    private val _state = MutableStateFlow(MediaPlayerState())
    val state: StateFlow<MediaPlayerState> = _state.asStateFlow()

    private var progressJob: Job? = null
    /**
     * Polling runs on the main dispatcher, so player reads stay on the main thread the controller
     * is normally built on.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Built lazily on the first remote prepare, so playing only local files never opens the disk
     * cache.
     */
    private val cachedMediaSourceFactory by lazy {
        DefaultMediaSourceFactory(MediaCache.dataSourceFactory(context))
    }

    init {
        initializePlayer()
    }

    private fun initializePlayer() {
        // The null check stops a repeated call from creating a second player.
        if (exoPlayer == null) {
            exoPlayer = ExoPlayer.Builder(context).build().apply {
                addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        updateState()
                        // ExoPlayer reports an unknown duration as a negative value. The coercion
                        // therefore stores 0 rather than a negative duration.
                        if (playbackState == Player.STATE_READY) {
                            _state.update { it.copy(duration = duration.coerceAtLeast(0L)) }
                        }
                        // When playback ends, the position is pinned to the duration, so play()
                        // later sees position >= duration and rewinds.
                        if (playbackState == Player.STATE_ENDED) {
                            _state.update {
                                it.copy(
                                    isPlaying = false,
                                    currentPosition = duration
                                )
                            }
                            stopProgressUpdate()
                        }
                    }

                    // Polling is tied to actual playback; while paused, state changes only through
                    // callbacks, seekTo and setPlaybackSpeed.
                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        _state.update { it.copy(isPlaying = isPlaying) }
                        if (isPlaying) {
                            startProgressUpdate()
                        } else {
                            stopProgressUpdate()
                        }
                    }

                    override fun onVideoSizeChanged(videoSize: VideoSize) {
                        // Width is scaled by the pixel aspect ratio to give the displayed shape:
                        // 1440×1080 at 4/3 becomes 1920/1080 ≈ 1.78. Zero sizes are skipped,
                        // keeping the last valid ratio.
                        val width = videoSize.width * videoSize.pixelWidthHeightRatio
                        val height = videoSize.height.toFloat()
                        if (width > 0f && height > 0f) {
                            _state.update { it.copy(videoAspectRatio = width / height) }
                        }
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        // The error stays in state until the next prepare clears it.
                        _state.update { it.copy(error = error.localizedMessage) }
                    }
                })
            }
        }
    }

    fun prepare(url: String, isVideo: Boolean) {
        // Absolute paths are played as local files
        val preparedUrl = if (url.startsWith("/")) {
            "file://$url"
        } else {
            url
        }
        // Clears any earlier failure so it is not shown for the new item.
        _state.update { it.copy(error = null) }
        val mediaItem = MediaItem.fromUri(preparedUrl)
        // Only http and https count as remote; file and other URIs use the player's own default
        // media source.
        val isRemote = preparedUrl.startsWith("http://") || preparedUrl.startsWith("https://")

        exoPlayer?.apply {
            // Remote media goes through the disk cache
            if (isRemote) {
                setMediaSource(cachedMediaSourceFactory.createMediaSource(mediaItem))
            } else {
                setMediaItem(mediaItem)
            }
            // Inside apply, this is ExoPlayer's prepare, not this method.
            prepare()
        }
    }

    fun play() {
        // Registering before playing pauses any other active controller first.
        ActiveMediaPlayerManager.registerPlayer(this)
        // This restarts finished media: with duration 5000 and position 5000, it seeks to 0 before
        // playing. A duration of 0 means unknown, so no rewind happens.
        if (_state.value.duration > 0 && _state.value.currentPosition >= _state.value.duration) {
            seekTo(0L)
        }
        exoPlayer?.play()
    }

    fun pause() {
        exoPlayer?.pause()
    }

    fun seekTo(position: Long) {
        exoPlayer?.seekTo(position)
        // The state is set at once so the UI shows the target before the next poll or callback.
        _state.update { it.copy(currentPosition = position) }
    }

    fun setPlaybackSpeed(speed: Float) {
        exoPlayer?.playbackParameters = PlaybackParameters(speed)
        // Speed is kept in state here because updateState does not copy it from the player.
        _state.update { it.copy(playbackSpeed = speed) }
    }

    /**
     * Unregistering first stops the manager from later pausing this controller. Polling is stopped
     * before the player is freed.
     */
    fun release() {
        ActiveMediaPlayerManager.unregisterPlayer(this)
        stopProgressUpdate()
        exoPlayer?.release()
        exoPlayer = null
    }

    /**
     * Exposes the raw player, for example to attach a video surface; it is null after release.
     */
    fun getPlayer(): ExoPlayer? = exoPlayer

    /**
     * Reads fresh values from the player on each call, coercing the duration as the ready callback
     * does.
     */
    private fun updateState() {
        exoPlayer?.let { player ->
            _state.update {
                it.copy(
                    isPlaying = player.isPlaying,
                    duration = player.duration.coerceAtLeast(0L),
                    currentPosition = player.currentPosition,
                    isBuffering = player.playbackState == Player.STATE_BUFFERING
                )
            }
        }
    }

    private fun startProgressUpdate() {
        // Cancelling first means repeated isPlaying=true callbacks never leave two loops running.
        stopProgressUpdate()
        progressJob = scope.launch {
            // Refreshes every 200 ms, about five times a second, until stopProgressUpdate cancels
            // the job.
            while (true) {
                updateState()
                delay(200)
            }
        }
    }

    private fun stopProgressUpdate() {
        progressJob?.cancel()
        progressJob = null
    }
}
