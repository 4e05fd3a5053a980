/*
 * Plays a video from a local file inside a RelativeLayout that inflates a SurfaceView, a mute
 * button and a replay overlay around one MediaPlayer. setMediaSource stores the file and loads it
 * into the current player, and the surface callback binds whatever player exists when the surface
 * is created. Detaching from the window stops, releases and nulls the player, so a later visible
 * window-visibility change rebuilds it through initVideoPlayer and reloads the stored file, while
 * a non-visible change pauses. isMute is shared by the mute button and checkAudio and decides
 * whether the volume is zero or scaled from the music stream volume.
 */
package com.common.statistics.utils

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
import app.strings.StringDecoder2
import com.work.pdf.scanner.all.R
import com.common.statistics.utils.action.Action0
import java.io.File
import java.io.FileInputStream

/**
 * 自定义 视频视图
 */
class CustomAdMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Surface holder of the inflated SurfaceView, assigned in init, where holderCallback is
     * registered on it.
     */
    var holder: SurfaceHolder? = null
    var videoFile: File? = null
    /**
     * Becomes null after onDetachedFromWindow, and onWindowVisibilityChanged tests that null to
     * choose between rebuilding and resuming.
     */
    var player: MediaPlayer? = null

    private val holderCallback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            // Uses the player present when the surface is created; if player is null at that
            // moment, nothing is bound.
            player?.setDisplay(holder)
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {

        }

    }

    lateinit var btnMute: ImageView
    lateinit var replayContainer: View
    /**
     * Starts true, so playback begins silent until the mute button is pressed.
     */
    var isMute = true
    lateinit var btnReplay: View
    lateinit var surface: SurfaceView
    /**
     * Invoked after each playback completion, once the replay overlay has been updated.
     */
    var completeListener: Action0? = null

    /**
     * Applies isMute to the player without changing it: muted sets both channels to 0, otherwise
     * the scaled music-stream volume is used; it runs just before start in
     * onWindowVisibilityChanged and inside the prepared listener of setMediaSource.
     */
    private fun checkAudio() {
        if (isMute){
            val audioManager =
                context.getSystemService(StringDecoder2.decode(-7333868381431L)) as AudioManager
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            player?.setVolume(0f,0f)
            btnMute.setImageResource(R.mipmap.ic_volume_off)
        }else{
            val audioManager =
                context.getSystemService(StringDecoder2.decode(-7634516092151L)) as AudioManager
            val cur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            // 按当前音量的 1/10 计算，超过 1 时取 0.7
            val volume = cur.toFloat() / 10
            // For example, a music volume of 4 gives 0.4, while 12 gives 1.2, which exceeds 1 and
            // is replaced by 0.7.
            val curVolume = if (volume > 1F) 0.7F else volume
            L.log(StringDecoder2.decode(-7935163802871L) + curVolume)
            player?.setVolume(curVolume, curVolume)
            btnMute.setImageResource(R.mipmap.ic_volume_on)
        }
    }

    init {
        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // the inflated children; each !! makes construction throw if an id is absent.
        val root = LayoutInflater.from(context).inflate(R.layout.view_custom_ad_media, this, true)
        btnMute = root.findViewById(R.id.btn_mute)!!
        replayContainer = root.findViewById(R.id.replay_container)!!
        btnReplay = root.findViewById(R.id.btn_replay)!!
        surface = root.findViewById(R.id.surface)!!
        holder = surface.holder
        holder!!.addCallback(holderCallback)

        // Replay calls start on the completed player and hides the overlay again.
        btnReplay.setOnClickListener {
            player?.start()
            replayContainer.visibility = GONE
        }

        // 初始化播放器
        initVideoPlayer()

    }


    private fun initVideoPlayer() {
        // Creates a new idle player and installs fresh listeners; it runs from init and again
        // after the previous player was released on detach.
        player = MediaPlayer()


        player?.setOnCompletionListener {
            try {
                // The overlay is shown only if the player reports it is not playing; if isPlaying
                // throws, the overlay is shown anyway.
                if (!it.isPlaying) {
                    replayContainer.visibility = VISIBLE
                }
            }catch (e:Exception){
                e.printStackTrace()
                replayContainer.visibility = VISIBLE
            }

            completeListener?.call()

        }


        // Flips isMute after setting the volume, using the same 1/10 rule as checkAudio for the
        // unmuted case.
        btnMute.setOnClickListener {
            if (isMute){
                val audioManager =
                    context.getSystemService(StringDecoder2.decode(-8192861840631L)) as AudioManager
                val cur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                // 按当前音量的 1/10 计算，超过 1 时取 0.7
                val volume = cur.toFloat() / 10
                val curVolume = if (volume > 1F) 0.7F else volume
                player?.setVolume(curVolume, curVolume)

                isMute = false
                btnMute.setImageResource(R.mipmap.ic_volume_on)
            }else{
                val audioManager =
                    context.getSystemService(StringDecoder2.decode(-8493509551351L)) as AudioManager
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                player?.setVolume(0f,0f)

                isMute = true
                btnMute.setImageResource(R.mipmap.ic_volume_off)
            }
        }
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }


    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // If stop or release throws, the exception is printed and the assignment of null is
        // skipped.
        L.log(StringDecoder2.decode(-7256558970103L))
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

    public override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        L.log(StringDecoder2.decode(-7136299885815L) + visibility)

        // Without a stored file there is nothing to reload, so every visibility change returns
        // early, including the pause path.
        if (videoFile == null) {
            return

        }

        if (visibility == View.VISIBLE) {
            // The player was released on detach, so it is rebuilt, the stored file is loaded and
            // played; an existing player is resumed.
            if (player == null) {
                initVideoPlayer()
                try {
                    player?.let {
                        // reset puts the new player in the idle state setDataSource needs; the
                        // stream is closed when setDataSource returns, before prepare.
                        val ins = FileInputStream(videoFile)
                        ins.use { _ ->
                            it.reset()
                            it.setDataSource(ins.fd)
                        }
                        // prepare blocks until the player is ready, so checkAudio and start act on
                        // a prepared player.
                        it.prepare()
                        checkAudio()
                        it.start()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                player?.start()
            }
            // The overlay is hidden on both the rebuild path and the resume path.
            replayContainer.visibility = GONE
        } else {
            player?.pause()
        }


    }

    /**
     * 设置视频文件资源
     */
    fun setMediaSource(videoFile: File) {
        // Stored first, so a later visibility change can still reload the file even if loading
        // here throws.
        this.videoFile = videoFile
        try {
            player?.let {
                val ins = FileInputStream(videoFile)
                ins.use { _ ->
                    it.reset()
                    it.setDataSource(ins.fd)
                }
                it.prepare()
                // The listener applies the mute state and starts playback when the player reports
                // that it is prepared.
                it.setOnPreparedListener {
                    checkAudio()
                    it.start()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
