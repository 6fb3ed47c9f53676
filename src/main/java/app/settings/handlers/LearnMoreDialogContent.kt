package app.settings.handlers

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/** Why [popup] asks for consent before the member goes on; its one button closes the dialog. */
@Composable
fun SmallDialogScope.LearnMoreDialogContent(popup: StrictPrivacyPopup, button: ButtonModel) {
    Title(MNString.fromStringRes(R.string.strict_privacy_learn_more_title))
    Subtitle(MNString.fromStringRes(R.string.strict_privacy_learn_more_message))
    GutterActions(MNString.fromStringRes(R.string.global_back), { dismiss() })
}
