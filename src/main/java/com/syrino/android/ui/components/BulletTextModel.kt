/*
 * Holds what BulletTextComponent renders: the text plus a flag saying whether it is HTML, and a
 * bullet that is either a character string or a drawable icon with an optional size and right
 * margin. Every setter returns the model for chaining. Each text setter also sets the HTML flag,
 * so text and flag stay in step. Each bullet setter clears the other kind of bullet, so the
 * component's character-first check sees only one kind. By default the model uses the bullet
 * character from resources and no icon.
 */
package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class BulletTextModel : BaseComponentModel<BulletTextModel>() {

    private var htmlText: Boolean = false
    private var htmlLinkClickEnabled: Boolean = true

    private var linkColor: MNColor = MNColor.EMPTY
    private var text: MNString = MNString.EMPTY
    private var bulletCharacter: MNString = MNString.fromStringRes(R.string.bullet_character)
    @DrawableRes
    private var bulletIconResId: Int? = null
    private var bulletIconSize: MNDimen = MNDimen.EMPTY
    /**
     * Starts as the same EMPTY value as bulletIconSize. Calling setBulletIconSize later leaves
     * this margin unchanged.
     */
    private var bulletIconRightMargin: MNDimen = bulletIconSize

    fun getLinkColor() = linkColor
    fun hasLinkColor(): Boolean = linkColor.isNotEmpty
    fun getText() = text
    /**
     * Blank text counts as no text, which makes the component hide the text view.
     */
    fun hasText() = text.isNotBlank()
    fun getBulletCharacter() = bulletCharacter
    fun getBulletIconResId() = bulletIconResId
    fun getBulletIconSize() = bulletIconSize
    fun hasBulletIconSize() = bulletIconSize.isNotEmpty()
    fun getBulletIconRightMargin() = bulletIconRightMargin
    fun hasBulletIconRightMargin() = bulletIconRightMargin.isNotEmpty()
    fun isHtmlText() = htmlText
    /**
     * Any non-blank character string makes this a character bullet. An EMPTY or blank character
     * falls through to the icon check.
     */
    fun isCharacterBullet() = bulletCharacter.isNotBlank()
    fun isIconBullet() = bulletIconResId != null
    fun isHtmlLinkClickEnabled() = htmlLinkClickEnabled

    //region Rendered Elements
    fun setBullet(bullet: String): BulletTextModel {
        // Clears the icon so the component renders the character.
        this.bulletCharacter = MNString.fromString(bullet)
        this.bulletIconResId = null
        return this
    }

    fun setLinkColor(color: MNColor): BulletTextModel {
        this.linkColor = color
        return this
    }

    fun setText(plainText: MNString): BulletTextModel {
        this.text = plainText
        this.htmlText = false
        return this
    }

    fun setLinkColor(space: OwnableSpace): BulletTextModel {
        this.linkColor = space.theme.linkColor
        return this
    }

    fun setBullet(@DrawableRes resId: Int): BulletTextModel {
        // Empties the character, because the component checks for a character bullet before it
        // checks for an icon.
        this.bulletCharacter = MNString.EMPTY
        this.bulletIconResId = resId
        return this
    }

    fun setText(plainText: String): BulletTextModel {
        this.text = MNString.fromString(plainText)
        this.htmlText = false
        return this
    }

    fun setText(@StringRes stringId: Int): BulletTextModel {
        this.text = MNString.fromStringRes(stringId)
        this.htmlText = false
        return this
    }

    fun setBulletAsCheckmark16() : BulletTextModel {
        return setBullet(R.drawable.ic_16_check)
    }

    fun setBulletAsCheckmark() : BulletTextModel {
        return setBullet(R.drawable.ic_check)
    }

    fun setBulletAsDot() : BulletTextModel {
        this.bulletCharacter = MNString.fromStringRes(R.string.bullet_character)
        this.bulletIconResId = null
        return this
    }

    fun setBulletAsQuote() : BulletTextModel {
        return setBullet(R.drawable.ic_quote)
    }

    fun setBulletForDepth(depth: Int) : BulletTextModel {
        // Depth 0 gives no bullet at all, 1 the standard bullet character, and 2 the second-level
        // character. Any other value, such as 3 or -1, gives the rectangle character.
        this.bulletCharacter = when (depth) {
            0 -> {
                MNString.EMPTY
            }
            1 -> {
                MNString.fromStringRes(R.string.bullet_character)
            }
            2 -> {
                MNString.fromStringRes(R.string.bullet_second_level_character)
            }
            else -> {
                MNString.fromStringRes(R.string.bullet_rectangle_character)
            }
        }

        this.bulletIconResId = null
        return this
    }

    /**
     * The component applies this only when the bullet is an icon.
     */
    fun setBulletIconRightMargin(bulletIconRightMargin: MNDimen) : BulletTextModel {
        this.bulletIconRightMargin = bulletIconRightMargin
        return this
    }

    fun setBulletIconSize(bulletIconSize: MNDimen) : BulletTextModel {
        this.bulletIconSize = bulletIconSize
        return this
    }

    fun setHtmlLinkClickEnabled(htmlLinkClickEnabled: Boolean): BulletTextModel {
        this.htmlLinkClickEnabled = htmlLinkClickEnabled
        return this
    }

    /**
     * This is the only setter that marks the text as HTML. Any later setText overload resets the
     * flag to false.
     */
    fun setTextAsHtml(htmlText: String): BulletTextModel {
        this.text = MNString.fromString(htmlText)
        this.htmlText = true
        return this
    }
    //endregion
}
