/*
 * Hosts the platform EmojiPickerView at a fixed height and full width inside the base small
 * dialog. A fresh SmallDialogModel serves as its view model.
 */
package com.syrino.android.features.reactions.screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.emoji2.emojipicker.EmojiPickerView
import com.syrino.android.ui.dialogs.compose.BaseSmallDialog
import com.syrino.android.ui.dialogs.compose.SmallDialogModel
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * A small dialog with the emoji picker. Picking an emoji closes it and passes the emoji to
 * [onEmojiSelected].
 */
class EmojiPickerDialog(private val onEmojiSelected: (String) -> Unit) : BaseSmallDialog<SmallDialogModel>() {
    override val viewModel: SmallDialogModel = SmallDialogModel()

    @Composable
    override fun SmallDialogScope.Body() {
        AndroidView(
            factory = { context ->
                EmojiPickerView(context).apply {
                    // Each pick calls dismiss() first and then passes item.emoji to the callback,
                    // in that order.
                    setOnEmojiPickedListener { item ->
                        dismiss()
                        onEmojiSelected(item.emoji)
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(PICKER_HEIGHT.dp),
        )
    }

    private companion object {
        /**
         * Picker height in dp, applied with .dp in Body. The width fills the dialog instead.
         */
        const val PICKER_HEIGHT = 360
    }
}
