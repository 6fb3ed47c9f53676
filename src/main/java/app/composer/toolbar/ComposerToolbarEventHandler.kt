/*
 * Routes one callback value to the composer toolbar component, and the integer action code fixed
 * at construction decides how it is handled. Codes 0 to 4 take an optional file list and forward
 * files to the model's image-picked consumer. Codes 5 and 7 turn hashtag or mention suggestions on
 * or off, 6 and 8 forward a chosen suggestion, 9 fills and opens the option menu, and any other
 * code shows an error. The value is cast unchecked to the type its code expects, so each instance
 * must only receive values of that type.
 */
package app.composer.toolbar

import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.MemberMention
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarOptionMenuModel
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.utils.DialogUtil
import text.MessageFormatter
import java.io.Serializable

class ComposerToolbarEventHandler<T>(
    val component: ComposerToolbarComponent,
    val action: Int,
) : MNConsumer<T>, Serializable {

    /**
     * T is erased, so these casts are unchecked: a value of the wrong type fails with
     * ClassCastException at the cast or when its contents are first used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(o: T) {
        // The action code selects which toolbar event this consumer handles
        when (action) {
            0 -> {
                // Picked files: too many images shows an error, otherwise every file is passed on
                val files = (o as MNOptional<List<LocalFileInfo>>).value ?: return
                // Only images count toward the limit. With 3 images and 1 other file,
                // exceedsImageLimit(3) decides, and if it returns true the error shows and no file
                // at all is forwarded.
                files.filter { it.isImage() }
                    .run {
                        // With no images the limit check is skipped, so a list holding only
                        // non-image files always reaches the forward step.
                        if (!this.isEmpty() && component.exceedsImageLimit(this.size)) {
                            val exception = CommandError.imageLimitExceeded(AppConfig.maximumImagesQuickPost)
                            DialogUtil.showError(exception)
                        } else {
                            // Every picked file is passed, not only the images, and when
                            // onImagePicked is null the safe call skips them all.
                            files.forEach { file ->
                                component.model.onImagePicked?.accept(file)
                            }
                        }
                    }
            }
            1 -> {
                // Here no image limit is checked before forwarding.
                val files = (o as MNOptional<List<LocalFileInfo>>).value ?: return
                files.forEach { file ->
                    component.model.onImagePicked?.accept(file)
                }
            }
            2 -> {
                val files = (o as MNOptional<List<LocalFileInfo>>).value ?: return
                files.filter { it.isImage() }
                    .run {
                        if (!this.isEmpty() && component.exceedsImageLimit(this.size)) {
                            val exception = CommandError.imageLimitExceeded(AppConfig.maximumImagesQuickPost)
                            DialogUtil.showError(exception)
                        } else {
                            files.forEach { file ->
                                component.model.onImagePicked?.accept(file)
                            }
                        }
                    }
            }
            3 -> {
                val files = (o as MNOptional<List<LocalFileInfo>>).value ?: return
                files.filter { it.isImage() }
                    .run {
                        if (!this.isEmpty() && component.exceedsImageLimit(this.size)) {
                            val exception = CommandError.imageLimitExceeded(AppConfig.maximumImagesQuickPost)
                            DialogUtil.showError(exception)
                        } else {
                            files.forEach { file ->
                                component.model.onImagePicked?.accept(file)
                            }
                        }
                    }
            }
            4 -> {
                val files = (o as MNOptional<List<LocalFileInfo>>).value ?: return
                files.forEach { file ->
                    component.model.onImagePicked?.accept(file)
                }
            }
            5 -> {
                val hashtags = o as List<*>
                // Suggestions are shown only when the list is nonempty and the hashtag flag is
                // set, so an empty list always passes false.
                component.toggleHashtags(hashtags.isNotEmpty() && component.model.hashtagsToggled)
            }
            6 -> {
                val hashtagData = o as HashtagData
                // The hash sign is prefixed in place, so the consumer and the analytics step both
                // see the changed text.
                hashtagData.text = MessageFormatter.concat("#", hashtagData.text)
                component.model.onHashtagSuggestionSelected?.accept(hashtagData)
                // Flags are checked in priority order, so a hashtag that is both highlighted and
                // trending is reported as highlighted.
                val analyticsName = if (hashtagData.isHighlighted) {
                    "select dropdown highlighted_hashtag"
                } else if (hashtagData.isTrending) {
                    "select dropdown trending_hashtag"
                } else if (hashtagData.isSuggested) {
                    "select dropdown suggested_hashtag"
                } else {
                    "select dropdown neutral_hashtag"
                }
                LegacyAnalytics.sendEvent(analyticsName, "click", "hashtag_dropdown", component.model.analyticsContext.screenName)
            }
            7 -> {
                val members = o as List<*>
                // Same rule as for hashtags: the list must be nonempty and the mentions flag must
                // be set.
                component.toggleMentions(members.isNotEmpty() && component.model.mentionsToggled)
            }
            8 -> {
                component.model.onMentionSuggestionSelected?.accept(o as MemberMention)
            }
            9 -> {
                // Text enhancement types loaded: fill the option menu and show it
                (component.optionMenuComponent.model as ComposerToolbarOptionMenuModel).menuData = o as List<Nothing>
                // menuData is assigned first, so the model already holds the new list when
                // markDirty is called.
                component.optionMenuComponent.model.markDirty()
                component.toggleMakeItBetterButtonBusy(false)
                component.model.optionsMenuToggled = true
                component.showOptionMenu(true)
            }
            else -> {
                // Every code not matched above lands here, clears the busy state and treats the
                // value as a CommandError.
                component.toggleMakeItBetterButtonBusy(false)
                DialogUtil.showError(o as CommandError)
            }
        }
    }
}
