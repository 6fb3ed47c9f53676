package com.syrino.android.ui.dialogs.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Tag
import com.syrino.android.features.feed.screens.NotifyAllCountLambda
import com.syrino.android.features.feed.screens.PostFragmentActionCallback
import com.syrino.android.features.feed.screens.PostFragmentFlagAction

/**
 * The notice a host or moderator sees before a new post in [spaceTag] notifies all its members:
 * the space's name, [messageFormat] (who gets notified) and how many members that is
 * (NotifyAllCountLambda). Notify all or post without notifying sets the draft's choice through
 * [onChoice] (PostFragmentFlagAction); the dialog saves the post through [action] when it is
 * dismissed.
 */
@Composable
fun SmallDialogScope.MassPingFinalDialog(spaceTag: Tag, messageFormat: MNString, action: MNAction, onChoice: PostFragmentActionCallback) {
    val count = remember { mutableIntStateOf(0) }
    val loading = remember { mutableStateOf(true) }
    LaunchedEffect(spaceTag.id, block = NotifyAllCountLambda(spaceTag, count, loading))
    Title(spaceTag.name)
    Subtitle(messageFormat)
    if (!loading.value && count.intValue >= 0) {
        Description(MNString.fromPluralStringRes(R.plurals.notify_all_members_count, count.intValue, count.intValue))
    }
    Action(MNString.fromStringRes(R.string.notify_all_members), { PostFragmentFlagAction(onChoice, 2).invoke() })
    Action(MNString.fromStringRes(R.string.notify_all_members_skip), { PostFragmentFlagAction(onChoice, 0).invoke() })
}
