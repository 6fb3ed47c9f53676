/*
 * Holds the content of a DynamicTitleHeaderComponent: URLs, title and context strings, icon
 * resource ids, badges and a weak link to the owning fragment. Fluent setters return the model for
 * chaining. The has checks treat blank strings, zero ids and null badges as absent, so the
 * component can hide those views. newInstance ties a model to a fragment and picks the back icon
 * from its navigation state.
 */
package com.syrino.android.ui.components.headers

import android.content.Context

import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.empty
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.MBFragment

import java.lang.ref.WeakReference

class DynamicTitleHeaderModel : BaseComponentModel<DynamicTitleHeaderModel>() {

    /**
     * Set only through setImageUrl, which stores a generated path rather than the raw URL.
     */
    var imageUrl: String = String.empty()
        private set
    var title: MNString = MNString.EMPTY
    var leftIconResId = 0
    var rightIconResId = 0
    private var playIconShown = false
    var context: MNString = MNString.EMPTY
    var avatarUrl: String = String.empty()
    var avatarShape: SingleAvatarShape = SingleAvatarShape.SQUARE

    var topBadge: BadgeModel? = null
    var bottomBadge: BadgeModel? = null

    /**
     * Held weakly so the model does not keep the fragment alive; once it is collected, fragment
     * returns null and hasFragment returns false.
     */
    private var fragmentRef: WeakReference<MBFragment>? = null

    val fragment: MBFragment?
        get() = fragmentRef?.get()

    fun setFragment(fragment: MBFragment) = apply {
        fragmentRef = WeakReference(fragment)
    }

    fun setImageUrl(context: Context, url: String) = apply {
        // The path is built from the raw url, the screen width from Config and the
        // common_image_dimen dimension.
        this.imageUrl = ImgUtil.generateImagePath(
            url,
            Config.getScreenWidth(context),
            context.resolveDimen(R.dimen.common_image_dimen)
        )
    }

    /**
     * A resource id of 0, the default, means no icon.
     */
    fun hasLeftIcon() = leftIconResId != 0

    fun hasRightIcon() = rightIconResId != 0

    fun setTitle(stringId: Int) = apply {
        this.title = MNString.fromStringRes(stringId)
    }

    fun setTitle(string: String) = apply {
        this.title = MNString.fromString(string)
    }

    fun hasTitle() = title.isNotBlank()

    fun setContext(context: String) = apply {
        this.context = MNString.fromString(context)
    }

    fun hasContext() = context.isNotBlank()

    fun hasImageUrl() = imageUrl.isNotBlank()

    fun hasAvatarUrl() = avatarUrl.isNotBlank()

    fun hasFragment() = fragmentRef?.get() != null

    fun showPlayIcon(show: Boolean) = apply {
        playIconShown = show
    }

    fun hasPlayIcon() = playIconShown

    fun setAvatarUrl(url: String) = apply {
        this.avatarUrl = url
    }

    fun setAvatarShape(shape: SingleAvatarShape) = apply {
        this.avatarShape = shape
    }

    fun setTopBadge(badge: BadgeModel?) = apply {
        this.topBadge = badge
    }

    fun hasTopBadge() = topBadge != null

    fun setBottomBadge(badge: BadgeModel?) = apply {
        this.bottomBadge = badge
    }

    fun hasBottomBadge() = bottomBadge != null

    companion object {
        @JvmStatic
        fun newInstance(fragment: MBFragment): DynamicTitleHeaderModel {
            val model = DynamicTitleHeaderModel()
                .setFragment(fragment)

            // The arrow is chosen if any one of these holds: the fragment has a drawer button, it
            // is not popup navigation, the dialog has a backstack, or the fragment is not the
            // dialog's current one. Otherwise the x icon is used.
            val backIconId = if (fragment.hasDrawerButton() || !fragment.isPopupNavigation()
                || FullScreenContainerDialog.hasBackstack()
                || !FullScreenContainerDialog.isCurrentFragment(fragment)
            ) {
                R.drawable.ic_arrow_left
            } else {
                R.drawable.x_ic_svg
            }
            model.leftIconResId = backIconId

            return model
        }
    }
}
