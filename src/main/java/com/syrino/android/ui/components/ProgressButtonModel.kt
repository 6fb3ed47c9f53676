/*
 * Holds the state a ProgressButtonComponent draws, with chainable setters that return the same
 * instance. The has* checks turn raw fields into display decisions: a non-blank URL or text, a
 * nonzero icon id, or a positive progress paired with the show flag. Titles and subtitles can be
 * given as MNString, plain String or string resource id, and each form is stored as MNString.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ProgressButtonModel : BaseComponentModel<ProgressButtonModel>() {

    var hasVideoIcon: Boolean = false
        private set
    /**
     * 0 means no right icon. hasRightIcon and clearRightIcon both rely on that value.
     */
    var rightIconResId = 0
        private set
    var progress: Int = 0
        private set
    var shouldShowProgressBar: Boolean = false
        private set
    var isResetProgressOn: Boolean = false
        private set

    var onResetProgressHandler: MNAction? = null
        private set
    var imageUrl: String = ""
        private set
    var title: MNString = MNString.EMPTY
        private set
    var subTitle: MNString = MNString.EMPTY
        private set
    var resetProgressDialogTitle: MNString = MNString.EMPTY
        private set
    var resetProgressDialogMessage: MNString = MNString.EMPTY
        private set

    /**
     * The String and resource-id overloads below wrap their argument through MNString.fromString
     * or fromStringRes. The field is therefore always an MNString.
     */
    fun setSubTitle(string: MNString): ProgressButtonModel = apply {
        subTitle = string
    }

    fun setTitle(string: MNString): ProgressButtonModel = apply {
        title = string
    }

    fun setSubTitle(string: String): ProgressButtonModel = apply {
        subTitle = MNString.fromString(string)
    }

    fun setTitle(string: String): ProgressButtonModel = apply {
        title = MNString.fromString(string)
    }

    fun setSubTitle(@StringRes stringId: Int): ProgressButtonModel = apply {
        subTitle = MNString.fromStringRes(stringId)
    }

    fun setTitle(@StringRes stringId: Int): ProgressButtonModel = apply {
        title = MNString.fromStringRes(stringId)
    }

    /**
     * Unlike the setters, this returns Unit, so it cannot be used in a chain.
     */
    fun clearRightIcon() {
        rightIconResId = 0
    }

    /**
     * A URL that is only whitespace counts as no image.
     */
    fun hasImage() = imageUrl.isNotBlank()

    /**
     * Both conditions are needed. For example, progress 40 with the flag off gives false, and
     * progress 0 with the flag on also gives false.
     */
    fun hasProgress() = progress > 0 && shouldShowProgressBar

    fun hasRightIcon() = rightIconResId != 0

    fun hasSubTitle() = subTitle.isNotBlank()

    fun hasTitle() = title.isNotBlank()

    fun setHasVideoIcon(visible: Boolean): ProgressButtonModel = apply {
        hasVideoIcon = visible
    }

    fun setImageUrl(imageUrl: String): ProgressButtonModel = apply {
        this.imageUrl = imageUrl
    }

    fun setOnResetProgressHandler(handler: MNAction): ProgressButtonModel = apply {
        this.onResetProgressHandler = handler
    }

    /**
     * The value is stored as given, with no clamping. A zero or negative percent simply makes
     * hasProgress false.
     */
    fun setProgress(percent: Int): ProgressButtonModel = apply {
        this.progress = percent
    }

    fun setResetProgressDialogMessage(message: MNString): ProgressButtonModel = apply {
        this.resetProgressDialogMessage = message
    }

    fun setResetProgressDialogTitle(title: MNString): ProgressButtonModel = apply {
        this.resetProgressDialogTitle = title
    }

    fun setResetProgressOn(isResetProgressOn: Boolean): ProgressButtonModel = apply {
        this.isResetProgressOn = isResetProgressOn
    }

    fun setRightIconArrow(): ProgressButtonModel = apply {
        rightIconResId = R.drawable.ic_chevron_right
    }

    fun setRightIconLock(): ProgressButtonModel = apply {
        rightIconResId = R.drawable.ic_lock_alt_18dp
    }

    fun setShouldShowProgressBar(shouldShowProgressBar: Boolean): ProgressButtonModel = apply {
        this.shouldShowProgressBar = shouldShowProgressBar
    }
}
