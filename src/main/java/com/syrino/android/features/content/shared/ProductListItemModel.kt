/*
 * Holds what a product row shows. It is filled either piece by piece through chained setters that
 * each return this, or from an OwnableSpace by updateFromSpace. fromSpace creates a new model and
 * fills it from one space. The component reads the model only through its has and get methods,
 * where blank text hides the matching view.
 */
package com.syrino.android.features.content.shared

import android.content.Context
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarShape

class ProductListItemModel : BaseComponentModel<ProductListItemModel>() {

    private var avatarUrl: String = ""
    private var avatarShape: SingleAvatarShape = SingleAvatarShape.SQUARE
    private var contextTitle: MNString = MNString.EMPTY
    private var mainTitle: MNString = MNString.EMPTY
    private var description: MNString = MNString.EMPTY
    /**
     * The connector line shows unless toggleLine(false) or hideLine() turns it off.
     */
    private var hasLine: Boolean = true

    /**
     * Set only by updateFromSpace, from the current user's access to the space's id.
     */
    private var alreadyPurchased: Boolean = false

    companion object {
        fun fromSpace(space: OwnableSpace, context: Context): ProductListItemModel =
            ProductListItemModel().updateFromSpace(space, context)
    }

    fun setAvatar(avatar: String): ProductListItemModel {
        avatarUrl = avatar
        return this
    }

    fun setAvatarShape(shape: SingleAvatarShape): ProductListItemModel {
        avatarShape = shape
        return this
    }

    fun setContextTitle(contextTitle: MNString): ProductListItemModel {
        this.contextTitle = contextTitle
        return this
    }

    fun setContextTitle(contextTitle: String): ProductListItemModel {
        this.contextTitle = MNString.fromString(contextTitle)
        return this
    }

    fun setMainTitle(mainTitle: String): ProductListItemModel {
        this.mainTitle = MNString.fromString(mainTitle)
        return this
    }

    fun setDescription(description: String): ProductListItemModel {
        this.description = MNString.fromString(description)
        return this
    }

    fun toggleLine(show: Boolean): ProductListItemModel {
        this.hasLine = show
        return this
    }

    fun showLine(): ProductListItemModel {
        return toggleLine(true)
    }

    fun hideLine(): ProductListItemModel {
        return toggleLine(false)
    }

    /**
     * Overwrites the avatar, main title and description through the setters. For a Network the
     * context title is left as it was, which is empty on a new model. For any other space the user
     * already has access to, the context title comes from a string resource formatted with
     * siloName. Otherwise siloName is used as is.
     */
    fun updateFromSpace(space: OwnableSpace, context: Context): ProductListItemModel {
        setAvatar(space.getAvatarUrl(context))
        this.alreadyPurchased = User.current().hasAccessToSpace(space.id)

        if (space !is Network) {
            if (this.alreadyPurchased) {
                setContextTitle(MNString.fromStringRes(2131954111, space.siloName))
            } else {
                setContextTitle(space.siloName)
            }
        }
        setMainTitle(space.name)
        setDescription(space.subtitle)
        return this
    }

    /**
     * Uses isBlank, so a URL of only spaces counts as no avatar.
     */
    fun hasAvatar(): Boolean = !avatarUrl.isBlank()

    fun getAvatarUrl(): String = avatarUrl

    fun getAvatarShape(): SingleAvatarShape = avatarShape

    fun hasContextTitle(): Boolean = contextTitle.isNotBlank()

    fun getContextTitle(): MNString = contextTitle

    fun hasMainTitle(): Boolean = mainTitle.isNotBlank()

    fun getMainTitle(): MNString = mainTitle

    fun hasDescription(): Boolean = description.isNotBlank()

    fun getDescription(): MNString = description

    fun getHasLine(): Boolean = hasLine

    fun isAlreadyPurchased(): Boolean = alreadyPurchased
}
