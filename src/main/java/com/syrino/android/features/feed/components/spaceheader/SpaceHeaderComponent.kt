package com.syrino.android.features.feed.components.spaceheader

import android.view.View
import android.widget.LinearLayout
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.ComponentSpaceHeaderBinding
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView
import app.callbacks2.MultiCaseLambda
import app.lambda.DispatchingLambda
import app.spaceheader.bindings.SpaceHeaderClickListener

/**
 * A view that represents the header of a network or space.
 * It has header avatars and text as well as a brand banner.
 */
class SpaceHeaderComponent(model: SpaceHeaderModel) :
    BaseComponent<SpaceHeaderComponent, SpaceHeaderModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentSpaceHeaderBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_space_header

    /**
     * Bound once, but it reads model.onlineLiveSpace at click time, so it follows later live-space
     * assignments.
     */
    override fun onInitializeLayout(view: View) {
        // Tapping the live preview avatar logs the tap and opens the live broadcast (listener kind 1).
        binding.liveVideo.setOnClickListener(SpaceHeaderClickListener(this, 1))
    }

    override fun onPopulateView() {
        val brandBannerUrl = model.space.brandBannerUrl.get(this)

        with(binding) {
            brandBanner.load(brandBannerUrl)

            // The live video view is repopulated only after the live space has been reassigned.
            // Clearing the flag makes later populates skip this work.
            if (model.liveSpaceDataDirty) {
                liveVideo.toggleVisibilityWithAction(
                    visible = model.hasOnlineLive,
                    visibleAction = { view -> DispatchingLambda(this@SpaceHeaderComponent, 18).invoke(view) }
                )
                model.liveSpaceDataDirty = false
            }

            // Avatars appear only when there is neither a banner nor a valid live session.
            headerAvatars.toggleVisibilityWithAction(
                visible = !(brandBannerUrl.isNotBlank() || model.hasOnlineLive),
                // Network avatar on the left (when the model shows it), the space avatar on the right.
                visibleAction = { view -> MultiCaseLambda(this@SpaceHeaderComponent, String.empty(), 3).invoke(view) }
            )

            // Banner spans the screen width minus the margin on each side, at a fixed aspect ratio
            val height =
                MathUtil.getHeightFromAspectRatio(
                    Config.getScreenWidth(viewContext) - resolveDimen(2131166277) * 2,
                    4.6986303f
                )
            brandBannerLayout.layoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
            brandBannerLayout.visible(brandBannerUrl.isNotBlank())

            // Visibility disclaimer for green rooms
            if (model.showVisibilityDisclaimer) {
                visibilityDisclaimer.setText(MNString.fromStringRes(R.string.green_room_existing_member_disclaimer))
                visibilityDisclaimerLayout.visible(brandBannerUrl.isBlank())
            } else {
                visibilityDisclaimer.text = null
                visibilityDisclaimerLayout.visible(false)
            }

            // With a banner the title is blanked and hidden. A live session limits it to one line,
            // otherwise it gets two.
            headerTitle.apply {
                text = String.empty().takeIf { brandBannerUrl.isNotBlank() } ?: model.space.name
                setTextColor(model.overrideTextColor ?: model.space.theme.textOnHeaderColor)
                maxLines = 1.takeIf { model.hasOnlineLive }
                    ?: 2
                visible(brandBannerUrl.isBlank())
            }

            // Members who are not hosts, e.g. 12 members with 2 hosts gives 10. Join shows for any
            // count of zero or more. The watching label also needs a positive count and a
            // non-empty viewer list.
            val opc = model.onlineLiveSpace.memberCount - model.onlineLiveSpace.hostCount
            liveSpaceJoin.apply {
                // The join button logs the tap and opens the live broadcast (listener kind 0).
                setOnClickListener(SpaceHeaderClickListener(this@SpaceHeaderComponent, 0))
                toggleVisibilityWithAction(
                    visible = model.hasOnlineLive && opc >= 0,
                    visibleAction = { view -> (view as CustomTextView).text = "Join us! $opc" }
                )
            }
            liveSpaceViewers.toggleVisibilityWithAction(
                visible = model.hasOnlineLive && opc > 0 && model.onlineLiveSpace.viewers.isNotEmpty(),
                visibleAction = { view -> (view as CustomTextView).text = "$opc watching" }
            )
        }
    }

    override fun onRenderLayout() {
        // No-op
    }

    companion object {
        @JvmStatic
        fun forSpace(space: OwnableSpace): SpaceHeaderComponent {
            return SpaceHeaderComponent(
                SpaceHeaderModel()
                    .setOwnableSpace(space)
            )
        }
    }
}
