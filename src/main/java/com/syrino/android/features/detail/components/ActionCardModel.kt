/*
 * Holds the state an ActionCardComponent shows: texts, button content and style, a divider flag
 * and one picture. The picture type cannot be set from outside. Assigning an emoji, a URL or a
 * resource id selects the type, so the last picture setter called decides what is shown, and
 * removePicture resets it to NONE.
 */
package com.syrino.android.features.detail.components

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ActionCardModel : BaseComponentModel<ActionCardModel>() {
    var titleText: MNString = MNString.EMPTY
    var subTitleText: MNString = MNString.EMPTY
    var subTitleColor: MNColor = MNColor.textTertiaryColor
    var buttonText: MNString = MNString.EMPTY
    var buttonImage: Int? = null
    var showDivider: Boolean = true
    var buttonStyle: ButtonStyle = ButtonStyle.DEFAULT
    var pictureSize: PictureSize = PictureSize.DEFAULT

    /**
     * Each picture setter stores its value and switches pictureType. Values from earlier picture
     * setters stay stored but are no longer shown.
     */
    var pictureEmoji: String? = null
        set(value) {
            field = value
            pictureType = PictureType.EMOJI
        }
    var pictureUrl: String? = null
        set(value) {
            field = value
            pictureType = PictureType.SERVER_IMAGE
        }
    /**
     * The initial 0 goes straight to the backing field without running the setter, so a new model
     * starts with type NONE.
     */
    var pictureResId: Int = 0
        set(value) {
            field = value
            pictureType = PictureType.RESOURCE_IMAGE
        }

    var pictureType: PictureType = PictureType.NONE
        private set

    fun hasButton(): Boolean {
        // True when the text is non-blank or an image id is set, matching what populateButton can
        // display.
        return hasButtonText() || hasButtonImage()
    }

    fun hasButtonImage(): Boolean {
        return buttonImage != null
    }

    fun hasButtonText(): Boolean {
        return buttonText.isNotBlank()
    }

    fun hasPicture(): Boolean {
        return pictureType != PictureType.NONE
    }

    fun hasSubTitleText(): Boolean {
        return subTitleText.isNotBlank()
    }

    fun hasTitleText(): Boolean {
        return titleText.isNotBlank()
    }

    fun removeButton() {
        buttonText = MNString.EMPTY
        buttonImage = null
    }

    fun removePicture() {
        // Only the type is reset; the stored emoji, URL and resource id remain until a setter
        // replaces them.
        pictureType = PictureType.NONE
    }

    fun removeSubtitle() {
        subTitleText = MNString.EMPTY
    }

    public fun setStateLessonCompleted(courseId: Long, card: CourseItemCard, nextPostData: PostData) {
        removePicture()
        // Subtitle, divider and button style are left unchanged; only the picture, title and
        // button content change.
        titleText = SolmeBex.get(courseId).courseFeature.getActionPromptTitle(card, nextPostData, false)
        removeButton()
    }

    enum class PictureType {
        NONE, SERVER_IMAGE, RESOURCE_IMAGE, EMOJI
    }

    /**
     * value holds a dimension resource id that the component resolves to pixels.
     */
    enum class PictureSize(val value: Int) {
        DEFAULT(R.dimen.component_action_card_picture_size),
        SMALL(R.dimen.component_code_field_height)
    }

    enum class ButtonStyle {
        DEFAULT, GREYED
    }

}
