/*
 * Shows a small confirmation dialog warning that some members are not mentioned in the message,
 * and asks whether to send anyway. The answer goes back through onResult: true for Yes and false
 * for No. Each button closes the dialog before it reports.
 */
package com.syrino.android.features.content.posts.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.compose.AppStyles
import com.syrino.android.ui.compose.TextBlock
import com.syrino.android.ui.dialogs.compose.SmallDialog

import java.util.ArrayList

/**
 * The dialog is built and shown in one call, and the answer arrives later through the callback
 * rather than as a return value.
 */
fun showDialog(members: ArrayList<MemberData>, onResult: MNConsumer<Boolean>) {
    // The builder block lays out the content column and the two actions, and show() then displays
    // the finished dialog.
    SmallDialog {
                Column(
                    modifier                           = Modifier.fillMaxWidth(),
                    horizontalAlignment                = Alignment.CenterHorizontally,
                    verticalArrangement                = Arrangement.spacedBy(
                        16.dp
                    )
                ) {

                    // The title breaks its line with an explicit newline. With maxLines set to 2
                    // and visible overflow, both lines are shown in full and neither is cut off or
                    // ellipsized.
                    TextBlock(
                        text                           = "Are you sure you want\n to send now?",
                        font                           = AppStyles.Fonts.medium.copy(
                            fontSize = 18.sp
                        ),
                        color                          = AppStyles.Colors.textPrimary,
                        alignment                      = Alignment.CenterHorizontally,
                        maxLines                       = 2,
                        overflow                       = TextOverflow.Visible
                    )

                    TextBlock(
                        text                           = "You have unmentioned members in your message that may not see it in their notifications.",
                        font                           = AppStyles.Fonts.medium.copy(
                            fontSize = 18.sp
                        ),
                        color                          = AppStyles.Colors.textSecondary,
                        alignment                      = Alignment.CenterHorizontally
                    )
                }

                // Dismissing first means the dialog is already closing when the caller reacts to
                // the answer, for example by sending the message or returning to editing.
                Action(MNString.fromString("Yes")) {
                    dismiss()
                    onResult.accept(true)
                }
                // No goes through the same path as Yes and reports false, so the caller gets a
                // result whichever button is tapped.
                Action(MNString.fromString("No")) {
                    dismiss()
                    onResult.accept(false)
                }
    }.show()
}
