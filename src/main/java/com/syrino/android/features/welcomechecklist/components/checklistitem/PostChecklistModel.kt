/*
 * Model for a post row that shows the checkbox by default and maps the post's type and fields to
 * the title, the description and the fallback icon.
 */
package com.syrino.android.features.welcomechecklist.components.checklistitem

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.Post
import com.syrino.android.ui.views.SpinnerView

class PostChecklistModel : ChecklistItemModel<PostChecklistModel>() {

    var post = Post()

    override var shouldShowCheckbox = true

    override val spinnerColor: SpinnerView.Color get() = SpinnerView.Color.DARK

    override val checkBoxUnselectedColor: MNColor get() = MNColor.iconMutedColor

    val hasImageUrl get() = imageUrl.isNotBlank()

    val imageUrl: String get() = post.mainImageUrl

    /**
     * Posts of type tip show their text field; all other posts show title.
     */
    val title: String get() = if (post.type == "tip") post.text else post.title

    val description get() = post.postData.simpleText

    val hasDescription get() = description.isNotBlank()

    /**
     * Example: type poll with pollType percentage gives the slider-scale icon, and an unknown
     * pollType gives the question icon; a non-poll post with a question tag also gets the question
     * icon, and any other post gets the avatar image.
     */
    val fallbackImageResId: Int
        get() = if (post.type == "poll") {
            when (post.pollType) {
                "list" -> R.drawable.icon_post_type_quiz_multiple_choice
                "percentage" -> R.drawable.icon_post_type_quiz_slider_scale
                "continuous" -> R.drawable.icon_post_type_quiz_slider
                else -> R.drawable.icon_post_type_question
            }
        } else {
            if (post.hasQuestionTag()) R.drawable.icon_post_type_question
            else R.drawable.icon_avatar_image
        }
}
