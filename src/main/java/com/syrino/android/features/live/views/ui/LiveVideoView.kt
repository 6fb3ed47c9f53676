/*
 * Hosts a live stream player's video in a TextureView, with a centred avatar and spinner stacked
 * over it, and sizes the view from a fixed height and an aspect ratio. The listener drives both
 * overlays from player state and feeds each new video size back into the layout. The texture
 * callbacks give the player a Surface and take it back. Every call made through player? does
 * nothing while no player is set, and detaching releases the player and clears it.
 */
package com.syrino.android.features.live.views.ui

import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout
import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.Quality
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.constants.IconSize
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.SpinnerView
import timber.log.Timber

/**
 * Plays a live space's stream (Amazon IVS) in a box of a fixed height and the stream's aspect
 * ratio. The spinner shows while the stream buffers and the fallback avatar until video arrives.
 * The player is created on the first media URI and released when the view leaves the window.
 */
open class LiveVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr)
{
    /**
     * Match-parent in both directions and used only for the texture view, so the video fills the
     * frame while the overlays keep their own wrap-size, centred params.
     */
    protected val params = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    val spinner = SpinnerView(context).apply { setSize(IconSize.SIZE_32) }
    val avatar = AvatarView(context).apply { setSize(AvatarSize.SIZE_56) }
    /**
     * Added first in init, so the avatar and spinner added after it are drawn above the video.
     */
    private val textureView = TextureView(context)

    protected var player: Player? = null
    /**
     * Kept so the same Surface can be handed to the player and then released once the texture is
     * destroyed.
     */
    private var surface: Surface? = null
    var mediaUri: Uri? = null
    /**
     * Read here only by the error log, where -1 shows that no id was set.
     */
    var livespaceId: Long = -1L
    // A non-positive ratio is ignored.
    var aspectRatio: Float = 16f / 9f
        set(value) {
            // Without this guard, a zero ratio would make updateLayout set width 0 and would make
            // isPortrait return true.
            if (value > 0f) field = value
        }
    /**
     * WRAP_CONTENT is negative, so updateLayout changes nothing until a positive height is set
     * here.
     */
    var fixedHeight: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    var mute: Boolean = true
        set(value) {
            field = value
            // Applies at once to an existing player; with no player the value is only stored.
            player?.setMuted(value)
        }
    var shouldUseLowDefinition: Boolean = false
    // Shown until the stream plays.
    var fallbackAvatar: String = ""
        set(value) {
            field = value
            avatar.setAvatarUrl(value)
            // The avatar is forced visible only while no player exists; otherwise it keeps
            // whatever state the listener last gave it.
            if (player == null) avatar.visibility = VISIBLE
        }
    var surfaceBackgroundColor: MNColor = MNColor.EMPTY
        set(value) {
            field = value
            setBackgroundColor(value.get(context))
        }

    protected val listener = object : Player.Listener() {
        override fun onCue(cue: Cue) {}
        override fun onDurationChanged(duration: Long) {}
        override fun onStateChanged(state: Player.State) {
            // Spinner shows for BUFFERING and IDLE and hides for READY, PLAYING, ENDED and any
            // other state.
            spinner.visibility = if (state == Player.State.BUFFERING || state == Player.State.IDLE) VISIBLE else GONE
            // Only PLAYING hides the avatar, so after an error it stays up until playback actually
            // resumes.
            if (state == Player.State.PLAYING) avatar.visibility = GONE
            // READY starts playback by itself, so no separate play call is needed; the PLAYING
            // state that follows then hides the avatar.
            if (state == Player.State.READY) player?.play()
        }
        override fun onError(exception: PlayerException) {
            Timber.w("Live video error | liveSpaceId=%s, %s", livespaceId, exception.errorMessage)
            // On error the spinner is hidden and the avatar shown, so a failed stream ends on the
            // avatar and not on a black texture.
            spinner.visibility = GONE
            avatar.visibility = VISIBLE
        }
        override fun onRebuffering() {
            spinner.visibility = VISIBLE
        }
        override fun onSeekCompleted(position: Long) {}
        override fun onVideoSizeChanged(width: Int, height: Int) {
            // Guards the division against zero sizes, e.g. 1280x720 gives a ratio of about 1.778,
            // and with fixedHeight 400 updateLayout sets the width to 711.
            if (width > 0 && height > 0) {
                aspectRatio = width.toFloat() / height
                updateLayout()
            }
        }
        override fun onQualityChanged(quality: Quality) {}
    }

    init {
        addView(textureView, params)
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                // If the texture is ready before a player exists, the surface is only stored here
                // and not given to any player.
                surface = Surface(texture).also { player?.setSurface(it) }
            }
            override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}
            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                // The player lets go of the surface before it is released, so it never draws into
                // a released surface; returning true lets the TextureView release the
                // SurfaceTexture itself.
                player?.setSurface(null)
                surface?.release()
                surface = null
                return true
            }
            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
        }
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
            it.gravity = Gravity.CENTER
            addView(avatar, it)
        }
        LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
            it.gravity = Gravity.CENTER
            addView(spinner, it)
        }
        // The avatar starts hidden and appears only through fallbackAvatar or an error.
        avatar.visibility = GONE
    }

    /**
     * A square stream (ratio 1.0) counts as landscape; 9:16 (0.5625) is portrait.
     */
    fun isPortrait(): Boolean = aspectRatio < 1f

    /**
     * Sizes the view to the fixed height and the stream's aspect ratio.
     */
    fun updateLayout() {
        // Does nothing while the view has no layout params yet, for example before it has been
        // added to a parent.
        val lp = layoutParams ?: return
        if (fixedHeight > 0) {
            lp.height = fixedHeight
            lp.width = (fixedHeight * aspectRatio).toInt()
        }
        // Reassigning the params makes the view request a new layout, so the changed size takes
        // effect.
        layoutParams = lp
    }

    override fun onDetachedFromWindow() {
        // The player is released and nulled first, so later mute changes or listener callbacks
        // that go through player? become no-ops.
        player?.release()
        player = null
        super.onDetachedFromWindow()
    }
}
