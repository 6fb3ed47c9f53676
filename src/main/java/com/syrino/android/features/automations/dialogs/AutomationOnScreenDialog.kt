/*
 * Shows a small popup dialog for an automation trigger, with an optional image, a title, an
 * optional description and either one or two actions. The trigger data is stored in the fragment
 * arguments under "triggerData" by createForTrigger and read back by the view model factory. The
 * dialog must therefore be built through createForTrigger, or be given the same argument, before
 * its view model is first used. Body draws InnerContent from the view model's copy of that data.
 */
package com.syrino.android.features.automations.dialogs

import app.lazy.AutomationDialogAction
import app.settings.handlers.SmallDialogDismissHandler
import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syrino.android.R
import com.syrino.android.app.models.images.UrlImage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.conditional
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.automations.data.AutomationDialogTriggeredData
import com.syrino.android.features.automations.viewmodels.AutomationOnScreenViewModel
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.compose.components.popups.PopupLayoutState
import com.syrino.android.ui.dialogs.compose.BaseSmallDialog
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import java.io.Serializable

/**
 * showConfetti is passed as the second PopupLayoutState argument, and createForTrigger fills it
 * from the trigger data.
 */
class AutomationOnScreenDialog(
    showConfetti: Boolean = false
) : BaseSmallDialog<AutomationOnScreenViewModel>(
    PopupLayoutState(true, showConfetti),
) {
    /**
     * A factory is used so the view model can receive the trigger data. requireArguments throws if
     * no arguments were set, and the cast fails if the stored value is not
     * AutomationDialogTriggeredData.
     */
    override val viewModel: AutomationOnScreenViewModel by viewModels(factoryProducer = {
        viewModelFactory {
            initializer {
                AutomationOnScreenViewModel(
                    requireArguments().getSerializable("triggerData") as AutomationDialogTriggeredData
                )
            }
        }
    })

    @Composable
    override fun SmallDialogScope.Body() {
        InnerContent(viewModel.triggerData)
    }

    @Composable
    fun SmallDialogScope.InnerContent(triggerData: AutomationDialogTriggeredData) {
        // The image is drawn only when imageUrl contains non-whitespace characters. An empty or
        // blank URL skips the image and its padding entirely.
        if (triggerData.imageUrl.isNotBlank()) {
            // Image is clipped to rounded corners; when a video is attached it becomes tappable
            val imageModifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = DefaultHorizontalPadding(),
                    end = DefaultHorizontalPadding(),
                    bottom = DefaultVerticalSpacing()
                )
                .clip(RoundedCornerShape(MNTheme.radii.medium))
                .conditional(triggerData.video.isNotEmpty()) {
                    // The click is added under the same non-empty video check that turns on the
                    // play icon below, so only images that show the icon respond to taps.
                    clickable { AutomationDialogAction(triggerData, 0).invoke() }
                }

            ImageComponent(
                ImageModel(
                    image = UrlImage(url = triggerData.imageUrl, contentDescription = MNString.EMPTY),
                    showPlayIcon = triggerData.video.isNotEmpty()
                ),
                imageModifier
            )
        }

        // The title is always drawn, even when it is empty, while the description below is skipped
        // when it is blank.
        Title(text = triggerData.title.toMNString())

        if (triggerData.description.isNotBlank()) {
            Subtitle(text = triggerData.description.toMNString())
        }

        // Both button texts must be non-blank. If either one is blank, the dialog falls back to
        // the single dismiss action in the else branch.
        if (triggerData.buttonText.isNotBlank() && triggerData.buttonUrl.isNotBlank()) {
            // The state object is remembered so it survives recomposition. Reads go through the
            // delegate, and the raw state object is handed to the dismiss handler so that the
            // handler's later change recomposes the button.
            val loadingState = remember { mutableStateOf(false) }
            var loading by loadingState

            GutterActions(
                MNString.fromStringRes(R.string.automation_dismiss_text),
                { dismiss() },
                true,
                false,
                triggerData.buttonText.toMNString(),
                {
                    // The second action is drawn in its loading state while the link opens; the
                    // dismiss handler clears it and closes the dialog once the link has opened.
                    loading = true
                    // The handler receives this dialog and the state object itself, not its
                    // current value.
                    val onOpened = SmallDialogDismissHandler(this, loadingState, 1)
                    UrlUtil.handleUrl(triggerData.buttonUrl, false, true, onOpened)
                },
                SecondGutterStyle.Primary,
                false,
                loading
            )
        } else {
            // With no usable link, only the dismiss action is shown, and it just closes the
            // dialog.
            GutterActions(
                MNString.fromStringRes(R.string.automation_dismiss_text),
                { dismiss() }
            )
        }
    }

    companion object {
        /**
         * Any existing arguments bundle is reused. The key must match the one read in the view
         * model factory. Each value is cast to Serializable, so a non-serializable value would
         * throw here rather than when the dialog is shown.
         */
        fun createForTrigger(triggerData: AutomationDialogTriggeredData): AutomationOnScreenDialog {
            return AutomationOnScreenDialog(triggerData.showConfetti).apply {
                arguments = (arguments ?: Bundle()).apply {
                    linkedMapOf<String, Any>("triggerData" to triggerData).forEach { (key, value) ->
                        putSerializable(key, value as Serializable)
                    }
                }
            }
        }
    }
}
