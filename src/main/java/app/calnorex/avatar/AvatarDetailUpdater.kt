/*
 * Fills an avatar detail component's bound views from its model through one Function1 whose
 * variant picks the section. Variant 0 fills the avatar header, the description and the
 * private-chat button. Variant 1 styles the invite button. Any other value fills the invite title,
 * description and button. Variant 0 and the else branch cast the argument to ConstraintLayout and
 * variant 1 casts it to ButtonView, so callers must pass the matching view or the cast throws. The
 * else branch uses a variant-1 instance of this class as the invite button's action.
 */
package app.calnorex.avatar

import android.graphics.PorterDuff
import androidx.constraintlayout.widget.ConstraintLayout
import app.lambdas2.MultiActionConsumer
import app.ui.compose.UiCallbackDispatcher
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.SiloData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.extensions.visible
import com.syrino.android.features.calnorex.components.AvatarDetailComponent
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.models.view.ButtonSize
import com.syrino.android.models.view.ButtonViewModel
import com.syrino.android.ui.views.ButtonView

class AvatarDetailUpdater(
    private val binding: ComponentAvatarDetailBinding,
    private val component: AvatarDetailComponent,
    private val variant: Int,
) : Function1<Any?, Unit> {

    /**
     * Fixes the variant at 2, which falls to the else branch, so this constructor always builds
     * the invite-section updater.
     */
    constructor(component: AvatarDetailComponent, binding: ComponentAvatarDetailBinding) : this(binding, component, 2)

    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> {
                // Throws ClassCastException for any other argument type; the layout is used only
                // at the end, to update constraints.
                val dispatcher = p1 as ConstraintLayout
                binding.avatarInnerIcon.setAvatarUrl(component.model.avatar.avatarUrl)
                // The outer icon is a blurred copy of the same avatar, zoomed by 1.25. A URL
                // containing ".gif" first goes through generateStillImagePath. The blur gets the
                // same dimension for width and height.
                binding.avatarOuterIcon.setAvatarUrl(ImgUtil.generateZoomedInImagePath(
                    ImgUtil.generateBlurImagePath(
                        (if (component.model.avatar.avatarUrl.contains(".gif")) ImgUtil.generateStillImagePath(component.model.avatar.avatarUrl) else component.model.avatar.avatarUrl),
                        component.resolveDimen(2131166322),
                        component.resolveDimen(2131166322),
                    ),
                    1.25f,
                ))
                // SRC_ATOP paints the tint only over the image's existing pixels, so transparent
                // areas stay clear.
                binding.avatarOuterIcon.setAvatarTint(MNColor.black_alpha20, PorterDuff.Mode.SRC_ATOP)
                binding.avatarName.setText(component.model.avatar.fullName)
                val avatarDescription = binding.avatarDescription
                // Both views start hidden, so each branch below shows only what it needs and no
                // state from an earlier bind stays visible.
                avatarDescription.gone()
                binding.spinnerView.gone()
                // Order decides the text. With the similarities flag off, the mini bio is shown.
                // With it on, stored similarities are shown if present. Otherwise a fetch starts
                // for a non-empty avatar, and an empty one shows nothing.
                when {
                    !Network.current().isFeatureFlagEnabled(FeatureFlag.MEMBER_PROFILE_SIMILARITIES) -> {
                        avatarDescription.setText(component.model.avatar.miniBio)
                        avatarDescription.visible()
                    }
                    component.model.avatar.hasSimilarities -> {
                        avatarDescription.setText(component.model.avatar.similarities)
                        avatarDescription.visible()
                    }
                    component.model.avatar.isNotEmpty() -> {
                        // The spinner shows and the text is cleared while loading.
                        // InviteResultConsumer variant 0 hides both views again if the fetch
                        // reports a CommandError.
                        val view = binding.spinnerView
                        view.visible()
                        avatarDescription.setText("")
                        val person = Person.create(component.model.avatar)
                        val tag = component
                        person.fetchSimilarities(
                            tag,
                            MultiActionConsumer(component, binding, 2),
                            InviteResultConsumer(binding, 0),
                        )
                    }
                    else -> binding.spinnerView.gone()
                }
                // One flag drives both the button's visibility and the constraint update, so the
                // two stay in step.
                val privateChatEnabled = User.current().isPrivateChatEnabled(component.model.avatar)
                binding.primaryButton.toggleVisibilityWithAction(privateChatEnabled, AvatarPrivateChatHandler(component, 0))
                dispatcher.updateConstraints { UiCallbackDispatcher(privateChatEnabled, binding, 8)(it) }
            }
            1 -> {
                val buttonView = p1 as ButtonView
                binding.inviteButton.setButtonModel(ButtonViewModel.asPrimary(
                    MNString.fromStringRes(2131953743),
                    ButtonSize.LARGE,
                    component.model.owningSpace.theme,
                ))
            }
            else -> {
                val dispatcher = p1 as ConstraintLayout
                // Invites are offered only when the owning space is a Network and its canInvite()
                // returns true; any other space type gets the fallback texts.
                val canInvite = component.model.owningSpace is Network && component.model.owningSpace.canInvite()
                val inviteTitle = binding.inviteTitle
                inviteTitle.setTextAsHtml(MNString.fromStringRes(if (canInvite) 2131953745 else 2131953742))
                val inviteDescription = binding.inviteDescription
                // The fallback description takes the host's plural silo part as its format
                // argument.
                val description = if (canInvite) MNString.fromStringRes(2131953744) else MNString.fromStringRes(2131953741, component.model.owningSpace.getHostSiloPart(SiloData.SiloPart.PLURAL))
                val context = component.viewContext
                // The description is resolved to text with the component's view context, while the
                // title receives the MNString itself.
                inviteDescription.setText(description.get(context))
                binding.inviteButton.toggleVisibilityWithAction(canInvite, AvatarDetailUpdater(binding, component, 1))
            }
        }
    }
}
