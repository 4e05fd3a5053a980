/*
 * Plays a local video file on a SurfaceView inside an inflated layout, with a mute toggle and a
 * replay overlay. The MediaPlayer is created in the constructor, released when the view leaves the
 * window and rebuilt from the stored file when the window becomes visible again. videoFile
 * therefore acts as the state shared between setMediaSource and the visibility handler. Volume is
 * kept in step by isMute, which starts true, so playback begins silent until the mute button is
 * tapped.
 */
package com.github.mitefen.custom

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.strings.StringDecoder
import app.util.DebugLogger
import com.common.statistics.utils.action.Action0
import com.github.mitefen.R
import java.io.File
import java.io.FileInputStream

class CustomAdMediaView(context: Context, attrs: AttributeSet?, defStyle: Int) : RelativeLayout(context, attrs, defStyle) {
    var btnReplay: View
    var btnMute: ImageView
    var surface: SurfaceView
    var player: MediaPlayer? = null
    var holder: SurfaceHolder? = null
    var replayContainer: View
    var videoFile: File? = null
    var completeListener: Action0? = null

    /**
     * Connects the player to the surface only once the surface exists, because a MediaPlayer
     * cannot render before it has a display.
     */
    private val holderCallback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            player?.setDisplay(holder)
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
        }

    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null, 0)

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_ad_media_view, this, true)
        btnMute = findViewById(R.id.btn_mute)
        replayContainer = findViewById(R.id.replay_container)
        btnReplay = findViewById(R.id.btn_replay)
        surface = findViewById(R.id.surface)
        holder = surface.holder
        holder!!.addCallback(holderCallback)
        // Restarts the current player from its completed state and hides the replay overlay that
        // the completion listener showed.
        btnReplay.setOnClickListener {
            player?.start()
            replayContainer.visibility = GONE
        }
        initVideoPlayer()
    }

    /**
     * Defaults to true, so checkAudio silences the first playback and shows the volume-off icon.
     */
    var isMute = true

    /**
     * Applies isMute to the player and the icon without changing isMute, so the mute choice
     * survives a player rebuild or a new media source.
     */
    private fun checkAudio() {
        if (isMute) {
            val audio = context.getSystemService(StringDecoder.decode(-89716347053996L)) as AudioManager
            val currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
            player?.setVolume(0f, 0f)
            btnMute.setImageResource(R.mipmap.ic_volume_off)
        } else {
            val audio = context.getSystemService(StringDecoder.decode(-90016994764716L)) as AudioManager
            val currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
            // Scales the stream volume to a player gain, for example 7 / 10 = 0.7, while 15 / 10 =
            // 1.5 exceeds 1 and is replaced by 0.7; a value of exactly 10 gives 1.0 and is kept.
            var clVolume = currentVolume / 10f

            if (clVolume > 1f)
                clVolume = 0.7f
            DebugLogger.debug(StringDecoder.decode(-90317642475436L) + clVolume)
            player?.setVolume(clVolume, clVolume)
            btnMute.setImageResource(R.mipmap.ic_volume_on)
        }
    }

    private fun initVideoPlayer() {
        player = MediaPlayer()
        // On completion, shows the replay overlay when the player has stopped, shows it anyway if
        // the player throws, and notifies completeListener in every case.
        player?.setOnCompletionListener { mp ->
            try {
                if (!mp.isPlaying)
                    replayContainer.visibility = VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
                replayContainer.visibility = VISIBLE
            }
            completeListener?.call()
        }
        // Toggles mute, computing the unmuted gain the same way as checkAudio, and flips isMute so
        // later rebuilds keep the choice.
        btnMute.setOnClickListener {
            if (isMute) {
                val audio = context.getSystemService(StringDecoder.decode(-90575340513196L)) as AudioManager
                val currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
                var clVolume = currentVolume / 10f

                if (clVolume > 1f)
                    clVolume = 0.7f
                player?.setVolume(clVolume, clVolume)
                isMute = false
                btnMute.setImageResource(R.mipmap.ic_volume_on)
            } else {
                val audio = context.getSystemService(StringDecoder.decode(-90875988223916L)) as AudioManager
                val currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
                player?.setVolume(0f, 0f)
                isMute = true
                btnMute.setImageResource(R.mipmap.ic_volume_off)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Stops and frees the native player; setting it to null tells onWindowVisibilityChanged to
     * build and load a new one next time.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        DebugLogger.debug(StringDecoder.decode(-89639037642668L))
        try {
            player?.let {
                it.stop()
                it.release()
            }
            player = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        DebugLogger.debug(StringDecoder.decode(-89518778558380L) + visibility)
        // Without a source there is nothing to load or resume, so visibility changes are ignored
        // until setMediaSource runs.
        videoFile ?: return

        if (visibility == VISIBLE) {
            // A null player means it was released on detach, so a fresh one is created, loaded
            // synchronously from videoFile, given the current mute state and started.
            if (player == null) {
                initVideoPlayer()
                try {
                    player?.also {
                        FileInputStream(videoFile).use { fis ->
                            it.reset()
                            it.setDataSource(fis.fd)
                            it.prepare()
                        }
                        checkAudio()
                        it.start()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else
                player?.start()
            replayContainer.visibility = GONE
        } else {
            // Pauses rather than releases when the window is hidden, so playback resumes from the
            // same position.
            player?.pause()
        }

    }

    /**
     * Keeps the file so it can be reloaded after a release, then resets the existing player and
     * prepares it from the file descriptor before the stream is closed.
     */
    fun setMediaSource(videoFile: File) {
        this.videoFile = videoFile
        try {
            player?.also {
                videoFile.inputStream().use { fis: FileInputStream ->
                    it.reset()
                    it.setDataSource(fis.fd)
                    it.prepare()
                }
                it.setOnPreparedListener { mp ->
                    checkAudio()
                    mp.start()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
