package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle

/**
 * The save button of the long-text custom field screen's title: the typed text becomes the current
 * user's answer to the field (sent with the profile's other pending changes), then the screen
 * closes.
 */
@Composable
fun LongTextSaveAction(fragment: LongTextCustomFieldFragment) {
    SimpleButtonComponent(
        model = SimpleButtonModel(
            label = stringResource(R.string.save),
            onClick = {
                User.current().updateTextCustomField(fragment.customField, fragment.viewModel.inputText.value.text.toString())
                FragmentNavigator.navigateBack()
            }
        ),
        style = SimpleSecondaryButtonStyle(SimpleButtonSize.Small)
    )
}
