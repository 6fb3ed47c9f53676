/*
 * Fills a small dialog with three parts in order: a title, a subtitle naming the gift and the
 * recipient, and a single OK action.
 */
package com.syrino.android.features.gamification.screens

import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.features.gamification.data.GiftDefinitionData
import com.syrino.android.ui.dialogs.compose.SmallDialogScope

/**
 * Confirms a sent gift; its only action closes the dialog and runs onDismiss.
 */
@Composable
fun SmallDialogScope.GiftSentScreen(
    recipient: Person,
    giftDefinition: GiftDefinitionData,
    onDismiss: () -> Unit,
)
{
    Title(MNString.fromStringRes(R.string.gift_sent_title))
    // The gift's name and the recipient's first name fill the string resource's format arguments
    // in that order.
    Subtitle(MNString.fromStringRes(R.string.gift_sent_message, giftDefinition.name, recipient.firstName))
    Action(MNString.fromStringRes(android.R.string.ok)) { onDismiss() }
}
