/*
 * Holds the data for one preview card, extending the checklist item model with image, text,
 * indicator, side bar and badge fields. Each setter returns the model, so calls can be chained.
 * Several fields have private setters, so those fields change only through these methods. The has*
 * checks decide which optional views the card component shows. The text checks use
 * StringUtils.isNotBlank, so null, empty and whitespace-only strings all count as absent.
 */
package com.syrino.android.features.content.shared

import android.content.Context
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape
import com.syrino.android.ui.views.SpinnerView
import org.apache.commons.lang3.StringUtils

class ItemPreviewCardModel : ChecklistItemModel<ItemPreviewCardModel>() {
    var imageUrl: String? = null
    var imageShape: SingleAvatarShape = SingleAvatarShape.CIRCLE
    var title: String? = null
    var contentText: String? = null
    var contentHtmlText: String? = null
        private set
    /**
     * The number only affects the badge shape. Whether the badge shows at all is controlled by
     * showIndicator, so setting a count alone keeps the badge hidden.
     */
    var indicatorNumber: Int = 0
        private set
    private var showIndicator: Boolean = false
    var infoText: String? = null
    /**
     * The placeholder color means there is no side bar. hasSideBar compares against it.
     */
    var sideBarColor: MNColor = MNColor.placeholder
    var infoBadge: BadgeModel? = null
        private set
    var membershipBadge: BadgeModel? = null

    /**
     * Colors used by the checklist parent for the unchecked checkbox and the busy spinner on this
     * card.
     */
    override val checkBoxUnselectedColor: MNColor get() = MNColor.iconMutedColor
    override val spinnerColor: SpinnerView.Color get() = SpinnerView.Color.DARK

    fun hasTitle() = StringUtils.isNotBlank(title)
    fun hasContentHtmlText() = StringUtils.isNotBlank(contentHtmlText)
    fun hasContentText() = StringUtils.isNotBlank(contentText)
    fun hasIndicator() = showIndicator
    fun hasIndicatorNumber() = indicatorNumber > 0
    fun hasInfoText() = StringUtils.isNotBlank(infoText)
    fun hasInfoBadge() = infoBadge != null
    /**
     * The comparison uses colors resolved in the context, so any color that resolves to the same
     * value as the placeholder also hides the side bar.
     */
    fun hasSideBar(context: Context) = !sideBarColor.sameColor(context, MNColor.placeholder)
    fun hasMembershipBadge() = membershipBadge != null

    fun setContentHtmlText(contentHtmlText: String?): ItemPreviewCardModel {
        this.contentHtmlText = contentHtmlText
        return this
    }

    fun setContentText(content: String?): ItemPreviewCardModel {
        contentText = content
        return this
    }

    fun setImageShape(shape: SingleAvatarShape): ItemPreviewCardModel {
        imageShape = shape
        return this
    }

    fun setImageUrl(url: String?): ItemPreviewCardModel {
        imageUrl = url
        return this
    }

    fun setIndicatorNumber(badgeNum: Int): ItemPreviewCardModel {
        indicatorNumber = badgeNum
        return this
    }

    fun setInfoBadge(badge: BadgeModel?): ItemPreviewCardModel {
        infoBadge = badge
        return this
    }

    fun setInfoText(infoText: String?): ItemPreviewCardModel {
        this.infoText = infoText
        return this
    }

    fun setMembershipBadge(badge: BadgeModel?): ItemPreviewCardModel {
        membershipBadge = badge
        return this
    }

    fun setShowIndicator(showIndicator: Boolean): ItemPreviewCardModel {
        this.showIndicator = showIndicator
        return this
    }

    fun setSideBarColor(color: MNColor): ItemPreviewCardModel {
        sideBarColor = color
        return this
    }

    fun setTitle(title: String?): ItemPreviewCardModel {
        this.title = title
        return this
    }
}
