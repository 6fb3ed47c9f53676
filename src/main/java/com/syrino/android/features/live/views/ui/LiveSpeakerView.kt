/*
 * Builds one live-session tile: a rounded card over a grey layer that holds the video view,
 * avatar, spinner and a name tag with a mute icon. In local preview mode it also adds a grey mask
 * over the video and a row of camera and microphone badges. The badges flip isCameraEnabled and
 * microphonePreviewEnabled, and the microphone change is reported through
 * onMicrophoneEnabledOrDisabled. initialize must run once after isLocalPreviewMode is set, because
 * it reads the flag and attaches all children. The highlight border pulses through a shared
 * animator that is paused and resumed with window attachment.
 */
package com.syrino.android.features.live.views.ui

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.google.android.material.card.MaterialCardView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.utils.LazyVar
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.constants.IconSize
import com.syrino.android.data.models.User
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.invisible
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.setLayoutParamsGravity
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.IconWithTextView
import com.syrino.android.ui.views.SpinnerView

class LiveSpeakerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): FrameLayout(context, attrs, defStyleAttr)
{
    /**
     * Outer rounded container. Everything initialize attaches sits inside it; setCornerRadiusRes
     * and toggleHighlightBorder later change its radius and stroke.
     */
    val card = MaterialCardView(context).apply {
        setCardBackgroundColor(MNColor.fillSecondaryColor.get(context))
        radius = resolveDimen(R.dimen.spacing_xxs).toFloat()
        setPreventCornerOverlap(true)
    }
    /**
     * Full-size grey layer inside the card. It is the direct parent of the video, avatar, spinner,
     * tag and, in preview mode, the mask and controls.
     */
    private val backgroundLayout = FrameLayout(context).apply {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setBackgroundColor(MNColor.grey_900)
    }

    // Avatar that could take the entire box, once the video stream was disabled
    // Sticks on top of the video stream
    val avatar = AvatarView(context).apply {
        setSize(AvatarSize.SIZE_56)
        toggleActivityIndicator(false)
        gone()
    }

    // Holds a MNColor.grey_900 view that covers the video stream
    val videoMask = FrameLayout(context)

    // Actual video stream of the member
    var video = DefaultVideoRenderView(context)

    /**
     * The default is a no-op consumer, so microphone badge clicks before a caller assigns one only
     * update the icon and field.
     */
    var onMicrophoneEnabledOrDisabled: MNConsumer<Boolean> = MNConsumer<Boolean> { }

    // Member name with mute indicator
    private val tagView = IconWithTextView(context).apply {
        setBackground(R.drawable.bg_dark_round_2dp, MNColor.black_alpha50)
        setOverrideTextColor(MNColor.white)
        setIconSize(IconSize.SIZE_12)
        setTextPosition(3)
        setTextIconMarginRes(R.dimen.live_tag_spacing)
        invisible()
    }

    /**
     * The camera badge initializer below reads this value, so its starting icon and the mask and
     * avatar visibility follow it.
     */
    var isCameraEnabled: Boolean by LazyVar { CAMERA_PREVIEW_DEFAULT_VALUE }

    /**
     * Read once from shared preferences when the view is built. If nothing is stored, it falls
     * back to MICROPHONE_ENABLED_DEFAULT_VALUE.
     */
    var microphonePreviewEnabled = SharedPrefUtil.getBoolean(
        SharedPrefsConfig.liveMicrophonePreviewEnabledKey,
        MICROPHONE_ENABLED_DEFAULT_VALUE
    )

    /**
     * These layoutParams are the ones used when initialize adds the row without explicit params.
     */
    private val controlsRow = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER or Gravity.BOTTOM
        )
    }

    /**
     * Properties initialize in declaration order, so isCameraEnabled, videoMask and avatar must
     * stay declared above this block. When the camera is on, the icon offers turning it off and
     * the mask and avatar are gone; when it is off, both cover the video.
     */
    private val cameraBadgeView = BadgeView(context).apply {
        setBadgeModel(BadgeModel.createCameraBadge())
        if(isCameraEnabled) {
            setRightIcon(R.drawable.ic_live_cam_off)
            videoMask.gone()
            avatar.gone()
        } else {
            setRightIcon(R.drawable.ic_live_cam_on)
            videoMask.visible()
            avatar.visible()
        }
        setOnClickListener {
            isCameraEnabled = !isCameraEnabled
            if (isCameraEnabled) {
                setRightIcon(R.drawable.ic_live_cam_off)
                videoMask.gone()
                avatar.gone()
            } else {
                setRightIcon(R.drawable.ic_live_cam_on)
                videoMask.visible()
                avatar.visible()
            }
        }
    }

    /**
     * The icon reflects the stored preference. A click flips the field, swaps the icon and passes
     * the new value to onMicrophoneEnabledOrDisabled.
     */
    private val microphoneBadgeView = BadgeView(context).apply {
        setBadgeModel(BadgeModel.createMicrophoneBadge())
        if (microphonePreviewEnabled) {
            setRightIcon(R.drawable.ic_microphone)
        } else {
            setRightIcon(R.drawable.ic_microphone_muted)
        }
        setOnClickListener {
            microphonePreviewEnabled = !microphonePreviewEnabled
            setRightIcon(if (microphonePreviewEnabled) R.drawable.ic_microphone else R.drawable.ic_microphone_muted)
            onMicrophoneEnabledOrDisabled.accept(microphonePreviewEnabled)
        }
    }

    // Spinner shown while the member is busy
    private val spinner = SpinnerView(context).apply {
        setColor(SpinnerView.Color.LIGHT)
        setSize(IconSize.SIZE_56)
        invisible()
    }

    // Pulses the highlight border while it is shown
    private val pulseAnimator = ValueAnimator.ofFloat(1f, 0.4f).apply {
        duration = 1000
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { animation ->
            this@LiveSpeakerView.background?.alpha = ((animation.animatedValue as Float) * 255).toInt()
        }
    }

    var isLocalPreviewMode: Boolean = false

    /**
     * Add card with inner view, to be able to add later rounded box mask
     */
    fun initialize(video: DefaultVideoRenderView, width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT) {
        // The passed render view replaces the one created at construction. Only this instance is
        // added to the layout.
        this.video = video
        FrameLayout.LayoutParams(width, height).also {
            it.gravity = Gravity.CENTER
            // Calling initialize a second time would re-add card, which already has a parent;
            // ViewGroup.addView throws in that case.
            addView(card, it)
        }
        FrameLayout.LayoutParams(width, height).also {
            it.gravity = Gravity.CENTER
            card.addView(backgroundLayout, it)
        }
        // In a FrameLayout, later children draw on top. In preview mode the stack from bottom to
        // top is video, spinner, tag, mask, avatar, controls.
        if(isLocalPreviewMode) {
            // Add local member video stream
            FrameLayout.LayoutParams(width, height).also {
                it.gravity = Gravity.CENTER
                backgroundLayout.addView(video, it)
            }

            // Add spinner
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.gravity = Gravity.CENTER
                backgroundLayout.addView(spinner, it)
            }

            // Add (NAME + (MUTED || UNMUTED) label
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.gravity = Gravity.BOTTOM
                backgroundLayout.addView(tagView, it)
            }.also {
                tagView.setMarginsRes(R.dimen.spacing_xs, bottom = R.dimen.spacing_xs)
            }

            // Set the current user's avatar url
            avatar.setAvatarUrl(User.current().avatarUrl)
            // The avatar gets bottom padding of half a 40-size icon plus the tag spacing. For
            // example, a 40 icon and 8 spacing give 24 of padding, which keeps its content clear
            // of the controls row.
            val tagSpacing = resolveDimen(R.dimen.live_tag_spacing)
            val totalSpace = IconSize.SIZE_40.getDimenFromIconSize(this) + tagSpacing
            avatar.setPadding(0, 0, 0, (totalSpace)/2)

            // Add video mask
            videoMask.addView(View(context).apply { setBackgroundColor(MNColor.grey_900) }, FrameLayout.LayoutParams(width, height).also {
                it.gravity = Gravity.CENTER
            })

            // Add all the views prepared before
            FrameLayout.LayoutParams(width, height).also {
                it.gravity = Gravity.CENTER
                backgroundLayout.addView(videoMask, it)
            }
            FrameLayout.LayoutParams(width, height).also {
                it.gravity = Gravity.CENTER
                backgroundLayout.addView(avatar, it)
            }

            // Lifts the badge row by the tag spacing above the card's bottom edge.
            controlsRow.setMargins(bottom = tagSpacing)
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).also {
                it.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                controlsRow.addView(cameraBadgeView, it)
            }
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).also {
                it.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                // Margins are left, top, right, bottom; the larger left margin separates the
                // microphone badge from the camera badge.
                it.setMargins(
                    controlsRow.resolveDimen(R.dimen.spacing_sm),
                    controlsRow.resolveDimen(R.dimen.spacing_xxs),
                    controlsRow.resolveDimen(R.dimen.spacing_xxs),
                    controlsRow.resolveDimen(R.dimen.spacing_xxs)
                )
            }.also {
                controlsRow.addView(microphoneBadgeView, it)
            }
            // Added without params, so the row keeps its own CENTER|BOTTOM layoutParams from
            // construction.
            backgroundLayout.addView(controlsRow)
        } else{
            // Remote tiles get no mask or controls; the stack is video, avatar, spinner, tag, and
            // the holder's bindTo decides which of these show.
            FrameLayout.LayoutParams(width, height).also {
                it.gravity = Gravity.CENTER
                backgroundLayout.addView(video, it)
            }
            FrameLayout.LayoutParams(width, height).also {
                it.gravity = Gravity.CENTER
                backgroundLayout.addView(avatar, it)
            }
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.gravity = Gravity.CENTER
                backgroundLayout.addView(spinner, it)
            }
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.gravity = Gravity.BOTTOM
                backgroundLayout.addView(tagView, it)
            }.also {
                tagView.setMarginsRes(R.dimen.spacing_xs, bottom = R.dimen.spacing_xs)
            }
        }

    }

    /**
     * Both calls toggle visibility only; INVISIBLE keeps the spinner's place in the layout.
     */
    fun markBusy() {
        spinner.visible()
    }
    fun markIdle() {
        spinner.invisible()
    }

    fun setCornerRadiusRes(@DimenRes value: Int) {
        card.radius = resolveDimen(value).toFloat()
    }

    fun setGravity(gravity: Int) {
        card.setLayoutParamsGravity(gravity)
    }

    fun setSpeakerName(name: String) {
        tagView.setText(name)
    }

    fun setTagVisibility(visibility: Int) {
        tagView.visibility = visibility
    }

    /**
     * Enabling sets a border drawable as this view's background for the pulse to fade, and widens
     * the card stroke in grey. Disabling stops the pulse before dropping the background, then
     * shrinks the stroke to the small size in a fully transparent colour.
     */
    fun toggleHighlightBorder(enabled: Boolean) {
        if (enabled) {
            setBackgroundResource(R.drawable.border_active_speaker)
            pulseAnimator.start()
            card.strokeColor = MNColor.grey_900.get(card.context)
            card.strokeWidth = card.resolveDimen(R.dimen.spacing_md)
        } else {
            pulseAnimator.cancel()
            background = null
            card.strokeColor = MNColor.black_alpha0.get(card.context)
            card.strokeWidth = card.resolveDimen(R.dimen.spacing_xxs)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A pulse paused on detach carries on. An animator that is not running is left alone.
        pulseAnimator.resume()
    }

    override fun onDetachedFromWindow() {
        // A paused animator leaves the frame callbacks, so a detached tile is not kept alive by it.
        pulseAnimator.pause()
        super.onDetachedFromWindow()
    }

    /**
     * Muted shows the muted microphone icon; unmuted removes the icon. Padding is reapplied in
     * both cases.
     */
    fun toggleMute(isMuted: Boolean) {
        if (isMuted) {
            tagView.setIcon(R.drawable.ic_microphone_muted)
        } else {
            tagView.clearIcon()
        }

        tagView.alterAllPaddingRes(R.dimen.spacing_lg)
    }

    companion object {
        /**
         * Seeds isCameraEnabled; MICROPHONE_ENABLED_DEFAULT_VALUE is the fallback when no
         * microphone preference is stored.
         */
        const val CAMERA_PREVIEW_DEFAULT_VALUE: Boolean = true
        const val MICROPHONE_ENABLED_DEFAULT_VALUE: Boolean = true
        const val CAMERA_DIRECTION_DEFAULT_VALUE: Int = 0
        const val FRONT_CAMERA_MIRRORING_DEFAULT_VALUE: Boolean = true
        const val BACK_CAMERA_MIRRORING_DEFAULT_VALUE: Boolean = false
    }
}
