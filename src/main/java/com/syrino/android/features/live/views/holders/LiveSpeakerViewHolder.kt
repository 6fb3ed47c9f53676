/*
 * Binds one speaker tile's state onto a LiveSpeakerView that is laid out by a Flexbox layout
 * manager. bindTo sizes the tile, picks padding and corner radius from the rounded-corners flag,
 * and decides whether the avatar or the video shows. When the tile has video, it attaches that
 * stream through the meeting session. Last, it fills in the name tag, the mute icon and the
 * highlight border.
 */
package com.syrino.android.features.live.views.holders

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.VideoScalingType
import com.amazonaws.services.chime.sdk.meetings.session.DefaultMeetingSession
import com.google.android.flexbox.FlexboxLayoutManager
import com.syrino.android.R
import com.syrino.android.extensions.alterAllPaddingRes
import com.syrino.android.extensions.hidden
import com.syrino.android.features.live.models.LiveSpeakerTile
import com.syrino.android.features.live.views.ui.LiveSpeakerView
import com.syrino.android.models.utils.StringUtil

class LiveSpeakerViewHolder(view: LiveSpeakerView) : RecyclerView.ViewHolder(view)
{
    internal fun bindTo(
        isLocalTileCameraEnabled: Boolean,
        speakerTile: LiveSpeakerTile,
        meetingSession: DefaultMeetingSession?,
        height: Int,
        width: Int,
        scalingType: VideoScalingType,
        isHighlighted: Boolean,
        isTagVisible: Boolean,
        tagMaxLength: Int,
        isTopAnchored: Boolean,
        hasRoundedCorners: Boolean,
    ) {
        // The constructor only accepts a LiveSpeakerView, so this cast holds; the local shadows
        // the base itemView to reach the custom members.
        val itemView = itemView as LiveSpeakerView

        // Flexbox params are needed because the RecyclerView uses FlexboxLayoutManager, which
        // sizes each tile to exactly width by height pixels.
        itemView.layoutParams = FlexboxLayoutManager.LayoutParams(width, height)
        itemView.alterAllPaddingRes(
            if (hasRoundedCorners) R.dimen.spacing_md else R.dimen.spacing_xxs,
        )
        itemView.setCornerRadiusRes(if (hasRoundedCorners) R.dimen.spacing_lg else R.dimen.spacing_xxs)

        val avatarView = itemView.avatar

        avatarView.setAvatarUrl(speakerTile.avatarUrl)
        // The avatar hides if any condition holds. Example: a local tile with video, camera off
        // and an avatar URL gives false || (true && false) || false, so the avatar shows.
        avatarView.hidden(
            isLocalTileCameraEnabled ||
            (speakerTile.hasVideoTile && !speakerTile.isLocalTile()) ||
            !speakerTile.hasAvatarUrl
        )

        val videoView = itemView.video

        videoView.setScalingType(scalingType)

        if (speakerTile.hasVideoTile) {
            // A null session or null audioVideo skips binding through the safe calls, but the
            // video view is still shown on the next line.
            meetingSession?.audioVideo?.bindVideoView(itemView.video, speakerTile.getTileId())
        }

        videoView.hidden(!speakerTile.hasVideoTile)

        // INVISIBLE rather than GONE keeps the tag's space in the layout.
        itemView.setTagVisibility(if (isTagVisible) View.VISIBLE else View.INVISIBLE)
        itemView.setGravity(if (isTopAnchored) Gravity.TOP else Gravity.CENTER)

        // The name is cut to tagMaxLength with an ellipsis before display.
        itemView.setSpeakerName(StringUtil.truncateTextWithEllipsis(
            speakerTile.name,
            tagMaxLength
        ))

        itemView.toggleMute(speakerTile.isMuted)
        itemView.toggleHighlightBorder(isHighlighted)
    }
}
