/*
 * Renders a feed card of up to eleven member avatars and lets the viewer pick one to see that
 * member's details, an invite prompt, or a follow or chat action. populate() lays the avatars out
 * once at percentage positions from FaceExploreConfig, stores each avatar's MemberData in its tag,
 * and schedules an automatic first selection. selectAvatar() shuffles the visible avatars and
 * builds move animators that put the chosen one near the top centre and the rest at the detail
 * positions. playAnimation() runs them, and its start and end callbacks hide and then refill the
 * detail views from the selected avatar's tag. The populated flag keeps populate() from rebuilding
 * until a private chat toggle event clears it.
 */
package com.syrino.android.features.feed.cards.prompt.pelnorel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.text.HtmlCompat
import com.syrino.android.R
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToInvite
import com.syrino.android.app.navigation.commands.NavigateToProfile
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.MemberList
import com.syrino.android.data.models.User
import com.syrino.android.databinding.FeedCardFaceExploreLayoutBinding
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.getTopMargin
import com.syrino.android.extensions.hideViews
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.showViews
import com.syrino.android.extensions.visible
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.legacy.AppModel
import com.syrino.android.models.configs.FaceExploreConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.AsyncShapeableImageView
import com.syrino.android.utils.sendNavigationCommand
import java.util.Collections
import kotlin.math.abs
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

class PelnoRelComponent(model: PelnoRelComponentModel) :
    BaseComponent<PelnoRelComponent, PelnoRelComponentModel>(model)
{
    /**
     * Null until the first selection; selecting the same avatar again opens that member's profile
     * instead of animating.
     */
    var selectedAvatar: AsyncShapeableImageView? = null
    /**
     * Counts selections up to PULSE_DISPLAY_CAP; once the cap is reached the pulse is disabled
     * app-wide through AppModel.
     */
    private var pulseCount = 0
    /**
     * Set at the end of a populate() that had users; cleared only by the private chat toggle event
     * so the next populate() rebuilds the card.
     */
    private var populated = false
    val binding: FeedCardFaceExploreLayoutBinding by AutoComponentViewBinding(this) {
        FeedCardFaceExploreLayoutBinding.bind(rootView)
    }
    /**
     * Holds the eleven avatar views in binding order, but selectAvatar shuffles the visible prefix
     * in place, so an index does not stay tied to one view.
     */
    val avatars = ArrayList<AsyncShapeableImageView?>()
    val avatarCenters = ArrayList<PointF>()
    /**
     * Rebuilt on each selection with an x and a y animator per visible avatar, then played
     * together by playAnimation().
     */
    val animators = ArrayList<ObjectAnimator>()
    override fun getLayoutResource() = R.layout.feed_card_face_explore_layout

    /**
     * Subscribing here means a private chat state change forces a full repopulate, which refreshes
     * the action button labels and avatar borders.
     */
    override fun onInitializeLayout(view: View)
    {
        avatars.add(binding.avatar1)
        avatars.add(binding.avatar2)
        avatars.add(binding.avatar3)
        avatars.add(binding.avatar4)
        avatars.add(binding.avatar5)
        avatars.add(binding.avatar6)
        avatars.add(binding.avatar7)
        avatars.add(binding.avatar8)
        avatars.add(binding.avatar9)
        avatars.add(binding.avatar10)
        avatars.add(binding.avatar11)
        TogglePrivateChatHandler()
            .subscribeToEvent(this) {
                populated = false
                populate()
            }
    }

    override fun onRenderLayout()
    {
    }

    override fun onPopulateView()
    {
        populate()
    }

    /**
     * Caps at the eleven avatar slots: 15 users gives 11, 4 users gives 4, and no users gives 0.
     */
    fun getVisibleAvatarCount(): Int = if (model.cardModel.users.size > 11) 11 else model.cardModel.users.size

    fun addMoveAnimators(
        view: AsyncShapeableImageView?,
        targetX: Float,
        targetY: Float
    )
    {
        // The target is an avatar centre, so half the measured size is subtracted to get the
        // top-left x and y: a target of 540 with a width of 120 gives x = 480.
        val x = targetX - (view?.measuredWidth?.div(2) ?: 0)
        val y = targetY - (view?.measuredHeight?.div(2) ?: 0)
        animators.add(ObjectAnimator.ofFloat(view, "x", x))
        animators.add(ObjectAnimator.ofFloat(view, "y", y))
    }

    fun selectAvatar(user: MemberData?, avatarImageView: AsyncShapeableImageView?)
    {
        // Each distinct selection counts toward the cap; on the second one the pulse is turned off
        // globally and hidden.
        if (pulseCount < PULSE_DISPLAY_CAP)
        {
            pulseCount++
            if (pulseCount == PULSE_DISPLAY_CAP)
            {
                AppModel.getInstance().disablePulse()
                binding.pulseLayout.gone()
            }
        }
        if (avatarCenters.isEmpty())
        {
            avatarCenters.clear()
            for (avatar in avatars)
            {
                val point = PointF()
                if (avatar != null)
                {
                    point.x = avatar.x + avatar.measuredWidth / 2
                    point.y = avatar.y + avatar.measuredHeight / 2
                }
                avatarCenters.add(point)
            }
        }
        // A second tap on the current selection navigates to the profile, but only for a real
        // member, not an invite placeholder or an empty entry.
        if (avatarImageView == selectedAvatar)
        {
            if (user != null && !user.isInvitePlaceholder && user.isNotEmpty())
            {
                Timber.d("Launching Member Profile %s", user.id)
                NavigateToProfile(user.id).sendNavigationCommand()
            }
            return
        }
        // The selection is stored before animating so that the animation end callback reads this
        // avatar's tag.
        selectedAvatar = avatarImageView
        runAfterDelay(AVATAR_DISPLAY_DELAY.toLong()) { populate() }
        binding.faceTitleTextview.gone()
        binding.moreOverlay.gone()
        val detailPcts = FaceExploreConfig.getDetailPositions(getVisibleAvatarCount())
        // Shuffling the visible sublist in place gives the non-selected avatars a different order
        // of detail positions on each selection.
        Collections.shuffle(
            avatars.subList(
                0,
                getVisibleAvatarCount()
            )
        )
        animators.clear()
        var counter = 0
        for (i in 0 until getVisibleAvatarCount())
        {
            val avatar = avatars[i]
            val targetX: Float
            val targetY: Float
            // The chosen avatar is centred at 50% of the width and 21% of the height; the others
            // take detail positions in order, and counter advances only for them.
            if (avatar === avatarImageView)
            {
                targetX = rootView.measuredWidth * .5f
                targetY = rootView.measuredHeight * .21f
            }
            else
            {
                // For example, a root width of 1000 with a detail x of 20 gives a target x of 200,
                // and a height of 800 with a detail y of 60 gives 480.
                targetX = (rootView.measuredWidth * detailPcts[counter][0] / 100).toFloat()
                targetY = (rootView.measuredHeight * detailPcts[counter][1] / 100).toFloat()
                counter++
            }
            addMoveAnimators(avatar, targetX, targetY)
        }
        // Pulls the pulse up by half its own width and centres it horizontally for the selected
        // layout.
        if (AppModel.getInstance().shouldShowPulse())
        {
            val offset = binding.pulseLayout.measuredWidth / 2
            val pulseParams = binding.pulseLayout.layoutParams as RelativeLayout.LayoutParams
            val pulseLayout = binding.pulseLayout
            pulseParams.setMargins(0, offset * -1, 0, 0)
            pulseParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1)
            pulseLayout.layoutParams = pulseParams
        }
        playAnimation()
    }

    private fun showAllMembers(users: List<MemberData>)
    {
        FragmentNavigator.showFragment(
            GeneralMembersListFragment.fromPreFetchedList(
                MemberList(users),
                model.cardModel.prompt.getTitleWithFallback().get(this)
            )
        )
    }

    fun playAnimation()
    {
        // The avatars move simultaneously over 250 ms; detail views are hidden at the start and
        // refilled at the end.
        val animSetXY = AnimatorSet()
        animSetXY.playTogether(*animators.toTypedArray())
        animSetXY.duration = 250
        animSetXY.addListener(object : AnimatorListenerAdapter()
        {
            override fun onAnimationStart(animation: Animator)
            {
                onAvatarsAnimationStart()
            }

            override fun onAnimationEnd(animation: Animator)
            {
                onAvatarsAnimationEnd()
            }
        })
        animSetXY.start()
    }

    // Lowest top coordinate of the first three avatars
    private fun getHighestAvatarPosition(): Int =
        (minOf(
            avatars[0]?.top?.toFloat() ?: 0f,
            minOf(
                avatars[1]?.top?.toFloat() ?: 0f,
                avatars[2]?.top?.toFloat() ?: 0f
            )
        )).toInt()

    private fun onAvatarsAnimationStart()
    {
        // The member details and action button are hidden while the avatars move, so text from the
        // previous selection is not shown mid-animation.
        hideViews(
            binding.nameTextview,
            binding.jobTextview,
            binding.locImageview,
            binding.locTextview,
            binding.bioTextview
        )
        if (AppModel.getInstance().shouldShowPulse())
        {
            binding.pulseLayout.gone()
        }
        binding.actionButton.gone()
    }

    private fun onAvatarsAnimationEnd()
    {
        // The location views stay hidden here; they are shown below only when the selected member
        // has a location.
        showViews(binding.nameTextview, binding.jobTextview, binding.bioTextview)
        if (selectedAvatar == null && model.shouldShowMoreMembers())
        {
            // With no selection, the "more" overlay sits at the position of the last avatar slot
            // in the list.
            binding.moreOverlay.x = avatars.last()?.x ?: 0f
            binding.moreOverlay.y = avatars.last()?.y ?: 0f
            binding.moreOverlay.visible()
        }
        else
        {
            binding.moreOverlay.gone()
            val selected = selectedAvatar
            if (selected != null)
            {
                // The tag was set to a MemberData in populate(), so the selection's details are
                // read back from the view itself.
                val member = selected.tag as MemberData
                if (!member.isInvitePlaceholder && !member.isEmpty())
                {
                    binding.detailLayout.visible()
                    binding.inviteLayout.gone()
                    binding.nameTextview.text = member.fullName
                    binding.nameTextview.setOnClickListener {
                        NavigateToProfile(member.id).sendNavigationCommand()
                    }
                    binding.jobTextview.text = member.getAttributionTitle(model.cardModel.contextSpace).get(binding.jobTextview.context)
                    binding.jobTextview.visible()
                    // Location is shown only when it is non-blank and the network has the LOCATION
                    // feature flag enabled; otherwise its text is cleared.
                    if (!StringUtils.isBlank(member.location)
                        && Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)
                    )
                    {
                        showViews(binding.locImageview, binding.locTextview)
                        binding.locTextview.text = member.location
                    }
                    else
                    {
                        hideViews(binding.locImageview, binding.locTextview)
                        binding.locTextview.text = ""
                    }
                    binding.bioTextview.text = member.miniBio
                    if (model.shouldShowMoreMembers())
                    {
                        binding.seeAllButton.visible()
                    }
                }
                else
                {
                    // A placeholder or empty entry swaps details for the invite section, which
                    // appears only if the current user may invite to the network.
                    binding.detailLayout.gone()
                    if (User.current().canNetworkInvite())
                    {
                        binding.inviteLayout.visible()
                        binding.inviteTitleTextview.text = model.cardModel.prompt.inviteTitle
                        binding.inviteDescriptionTextview.text = model.cardModel.prompt.inviteDescription
                        val inviteButton = binding.inviteButton
                        val theme = Network.current().theme
                        // The invite button is tinted with the network theme's button and text
                        // colors.
                        inviteButton.backgroundTintList =
                            ColorStateList.valueOf(theme.buttonColor.get(inviteButton))
                        inviteButton.setTextColor(theme.textOnButtonColor)
                        inviteButton.setOnClickListener {
                            NavigateToInvite().sendNavigationCommand()
                        }
                    }
                }
            }
        }
        if (AppModel.getInstance().shouldShowPulse())
        {
            binding.pulseLayout.visible()
        }
        // Re-applies the follow or chat label and border for the final selection, overriding
        // whatever the last populate() pass left on the button.
        selectedAvatar?.let { updateActionButton(it.tag as MemberData, it) }
    }

    private fun populate()
    {
        // The flag is not set when users is empty, so a later call retries once users arrive.
        if (populated) return
        val users: List<MemberData> = model.cardModel.users
        if (users.isEmpty()) return

        for (face in avatars)
        {
            face?.visible()
        }
        if (populated) return
        val prompt =
            model.cardModel.prompt.getTitleWithFallback().get(this)
        if (prompt != null)
        {
            binding.faceTitleTextview.text = HtmlCompat.fromHtml(prompt, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        binding.locImageview.paint(R.color.low)
        binding.actionButton.setOnClickListener {
            // Clicks with no selection, or with a placeholder or empty member selected, do
            // nothing.
            val selectedMember = selectedAvatar?.tag as? MemberData ?: return@setOnClickListener

            // If the selected member is empty or has not been chosen, ignore the click
            if (selectedMember.isEmpty() || selectedMember.isInvitePlaceholder) return@setOnClickListener

            // Add correct actions depending on if you follow the selected member
            if (User.current().hasFollowedMember(selectedMember))
            {
                if (User.current().isPrivateChatEnabled(selectedMember))
                {
                    model.openPrivateChat(selectedMember)
                }
                else
                {
                    model.updatePrivateChatState(selectedMember, true)
                }
            }
            else
            {
                model.followMember(selectedMember)
                model.updatePrivateChatState(selectedMember, true)
            }
        }

        // Hide any face previews that do not have a user attached to them
        for (i in avatars.indices)
        {
            // Only the first getVisibleAvatarCount slots are shown; the remaining slots up to
            // eleven are removed from layout.
            if (i < getVisibleAvatarCount())
            {
                val avatar = avatars[i]
                if (avatar != null)
                {
                    avatar.visible()
                }
            }
            else
            {
                val avatar = avatars[i]
                if (avatar != null)
                {
                    avatar.gone()
                }
            }
        }
        if (selectedAvatar != null)
        {
            val selectedMember: Any? = selectedAvatar!!.tag
            if (selectedMember != null)
            {
                val member = selectedMember as MemberData
                // A selected avatar holding a placeholder or empty member is hidden when the card
                // is rebuilt.
                if (member.isInvitePlaceholder || member.isEmpty())
                {
                    selectedAvatar!!.gone()
                }
            }
        }
        val pcts = FaceExploreConfig.getInitialPositions(getVisibleAvatarCount())
        for (i in 0 until getVisibleAvatarCount())
        {
            val avatar = avatars[i]
            val avatarParams = avatar!!.layoutParams as RelativeLayout.LayoutParams
            // Positions are percentages of the container dimensions: a y of 30 in a 600 px
            // container gives a top margin of 180, and xPadding is one percent of the container
            // width.
            val yMargin =
                (resolveDimen(R.dimen.faceExploreContainerHeight) * pcts[i][1] / 100.0f).toInt()
            val xPadding = (resolveDimen(R.dimen.faceExploreContainerWidth) / 100.0f).toFloat()

            //Center avatars placed at 50%, align the others to the left or right edge
            var xMarginRight = 0
            var xMarginLeft = 0
            // An x of exactly 50 is centred; above 50 the avatar is right-aligned with a margin of
            // (100 - x) percent, so 80 in a 900 px width gives 20 × 9 = 180; below 50 the left
            // margin is x percent.
            if (pcts[i][0] == 50)
            {
                avatarParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1)
            }
            else if (pcts[i][0] > 50)
            {
                avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1)
                xMarginRight = ((100 - pcts[i][0]) * xPadding).toInt()
            }
            else
            {
                xMarginLeft = (pcts[i][0] * xPadding).toInt()
            }
            avatarParams.setMargins(xMarginLeft, yMargin, xMarginRight, 0)
            avatar.layoutParams = avatarParams
            // The "more" overlay reuses the layout params of the last visible avatar, so it sits
            // on top of that avatar.
            if (i == getVisibleAvatarCount() - 1 && model.shouldShowMoreMembers())
            {
                binding.moreOverlay.layoutParams = avatarParams
            }
            // The pulse is anchored to the avatar at index 1, raised by the pulse size above that
            // avatar's top margin.
            if (AppModel.getInstance().shouldShowPulse()
                && i == 1
            )
            { //Index of the avatar the pulse is placed at
                binding.pulseLayout.visible()
                val pulseParams = binding.pulseLayout.layoutParams as RelativeLayout.LayoutParams
                val pulseLayout = binding.pulseLayout
                val pulseYMargin =
                    yMargin - resolveDimen(R.dimen.faceExploreFeatherPulseSize)
                pulseParams.setMargins(0, pulseYMargin, 0, 0)
                pulseParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1)
                pulseLayout.layoutParams = pulseParams
                binding.pulseLayout.start()
            }
        }
        for (i in 0 until getVisibleAvatarCount())
        {
            // Since the visible count never exceeds users.size, the modulo keeps i unchanged and
            // only guards the index.
            val memberData = users[i % users.size]
            val avatar = avatars[i]
            if (avatar != null)
            {
                avatar.isBorderEnabled = true
                avatar.borderColor =
                    resolveColor(
                        R.color.surface
                    )
                
                // The MemberData tag is what selectAvatar, the action button and the animation end
                // callback read back later.
                avatar.tag = memberData
                // Set the action button text and the avatar border for this member
                updateActionButton(memberData, avatar)
                val avatarSize = resolveDimen(R.dimen.feed_card_face_explore_hexagon_size)

                // The image is requested cropped to the hexagon size in both dimensions.
                avatar.load(
                    ImgUtil.generateImagePath(
                        memberData.avatarUrl,
                        avatarSize,
                        avatarSize,
                        ImageScale.CROP
                    )
                )
                avatar.setOnClickListener { selectAvatar(memberData, avatar) }
            }
            // The autoplay preference defaults to true; only the first slot schedules the delayed
            // selection, and avatars[0] is read when the delay ends.
            if (SharedPrefUtil.getBoolean(
                    "pref_autoplay_pelnorel",
                    true
                ) && i == 0
            )
            {
                runAfterDelay(AUTOPLAY_DELAY.toLong()) { selectAvatar(memberData, avatars[0]) }
            }
        }
        rootView.setOnClickListener {
            // Tapping the card background re-selects the current avatar, which opens that member's
            // profile; with no selection the tap is ignored.
            val selectedMember = selectedAvatar?.tag ?: return@setOnClickListener
            selectAvatar(selectedMember as MemberData, selectedAvatar)
        }
        if (selectedAvatar == null && model.shouldShowMoreMembers())
        {
            binding.moreOverlay.visible()
            binding.moreOverlay.paintBackground(
                R.color.low5v2
            )
            binding.moreCountTextview.text =
                String.format("%d+", users.size - model.maxShownMembers)
            binding.moreOverlay.setOnClickListener {
                showAllMembers(users)
            }
            binding.seeAllButton.setOnClickListener {
                showAllMembers(users)
            }
        }
        else
        {
            binding.moreOverlay.gone()
        }

        // Adjust margin of prompt title
        rootView?.post {
            val titleParams =
                binding.faceTitleTextview.layoutParams as ViewGroup.MarginLayoutParams
            val currentTitleMargin = binding.faceTitleTextview.bottom + titleParams.bottomMargin
            // With an avatar top of 200 and a title bottom plus margin of 220 the result is -20,
            // so the visible avatars move down by 20; a result of +40 instead lowers the title by
            // 40.
            val newTitleMargin = getHighestAvatarPosition() - currentTitleMargin
            if (newTitleMargin < 0)
            { // The title overlaps the avatars, so push the avatars down
                for (avatar in avatars)
                {
                    if (avatar == null || !avatar.isVisible()) continue
                    avatar.setMargins(top = avatar.getTopMargin() + abs(newTitleMargin))
                    avatar.requestLayout()
                }
                return@post
            }
            binding.faceTitleTextview.setMargins(top = binding.faceTitleTextview.getTopMargin() + newTitleMargin)
            binding.faceTitleTextview.requestLayout()
        }
        // Set before the posted margin adjustment runs, so a repeat populate() call in the
        // meantime returns early.
        populated = true
    }

    //Adjust action button text and border width based on following and private chat status of the avatar
    fun updateActionButton(
        memberData: MemberData,
        avatar: AsyncShapeableImageView
    )
    {
        binding.actionButton.visible()
        // Three states: followed with chat enabled shows "send chat" with a border on the avatar,
        // followed without chat shows "following", and not followed shows "follow"; only the first
        // state gives the avatar a border.
        if (User.current().hasFollowedMember(memberData))
        {
            if (User.current().isPrivateChatEnabled(memberData))
            {
                binding.actionButton.setText(R.string.label_send_chat)
                binding.actionButton.paintBackground(R.color.onboarding_primary_action)
                avatar.borderWidth = resolveDimen(R.dimen.faceExploreActionButtonBorder)
            }
            else
            {
                binding.actionButton.setText(R.string.profile_following)
                binding.actionButton.paintBackground(R.color.primary)
                avatar.borderWidth = 0
            }
        }
        else
        {
            binding.actionButton.setText(R.string.about_me_follow)
            binding.actionButton.paintBackground(R.color.onboarding_primary_action)
            avatar.borderWidth = 0
        }
    }

    /**
     * The delays are in milliseconds and are converted to Long where runAfterDelay is called.
     */
    companion object
    {
        // Amount of miliseconds before highlighting an avatar
        const val AUTOPLAY_DELAY = 2500

        // Amount of times to show the pulse component
        const val PULSE_DISPLAY_CAP = 2

        // Amount of miliseconds before reloading face explorer avatars
        const val AVATAR_DISPLAY_DELAY = 100
    }
}
