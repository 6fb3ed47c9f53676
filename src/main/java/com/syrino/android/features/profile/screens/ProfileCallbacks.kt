/*
 * Implements many small one-argument callbacks as a single function object, where the constructor
 * index i chooses the branch. Most branches cast the argument and return Unit. Others set a fixed
 * Compose semantics test tag on a SemanticsPropertyReceiver. A few return a value instead. Any
 * index outside 0..28 takes the else branch. In every branch, a null or wrong-typed argument
 * throws at the cast before anything else runs.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTag
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.Person
import com.syrino.android.features.badges.dialogs.BadgeDetailPopup
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.constants.ProfileEditScrollTarget
import com.syrino.android.ui.components.SelectableMemberModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel

/**
 * Each instance is fixed to one branch when it is built, so one instance serves one role.
 */
class ProfileCallbacks(private val i: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (i) {
            0 -> { p1 as CustomField; return Unit }
            1 -> { p1 as ProfileEditScrollTarget; return Unit }
            2 -> { p1 as ProfileEditScrollTarget; return Unit }
            3 -> { p1 as ProfileEditScrollTarget; return Unit }
            4 -> { p1 as ProfileEditScrollTarget; return Unit }
            // Several indexes set the same tag. For example, 6, 9 and 15 all set Cover Photo, and
            // 7 and 23 both set About Me Section.
            5 -> { (p1 as SemanticsPropertyReceiver).testTag = "Cover Photo Dialog"; return Unit }
            6 -> { (p1 as SemanticsPropertyReceiver).testTag = "Cover Photo"; return Unit }
            7 -> { (p1 as SemanticsPropertyReceiver).testTag = "About Me Section"; return Unit }
            8 -> { (p1 as SemanticsPropertyReceiver).testTag = "Mini Bio Section"; return Unit }
            9 -> { (p1 as SemanticsPropertyReceiver).testTag = "Cover Photo"; return Unit }
            10 -> { (p1 as SemanticsPropertyReceiver).testTag = "Personal Links Section"; return Unit }
            // Index 11 returns the Int unchanged, while index 12 doubles it, so 5 gives 10.
            11 -> { p1 as Int; return p1 }
            12 -> { p1 as Int; return p1 * 2 }
            // Index 13 opens the badge detail popup for the tapped item's badge id and then
            // returns Unit.
            13 -> { p1 as BadgeBarItemModel; BadgeDetailPopup.create(p1.badgeId).show(); return Unit }
            14 -> { p1 as Person; return Unit }
            15 -> { (p1 as SemanticsPropertyReceiver).testTag = "Cover Photo"; return Unit }
            16 -> { (p1 as SemanticsPropertyReceiver).testTag = "Events Section"; return Unit }
            17 -> { (p1 as SemanticsPropertyReceiver).testTag = "Mini Bio Section"; return Unit }
            18 -> { (p1 as SemanticsPropertyReceiver).testTag = "Recognize Button"; return Unit }
            19 -> { (p1 as SemanticsPropertyReceiver).testTag = "Chat Button"; return Unit }
            20 -> { (p1 as SemanticsPropertyReceiver).testTag = "Ambassador Section"; return Unit }
            21 -> { (p1 as SemanticsPropertyReceiver).testTag = "Referred By Section"; return Unit }
            22 -> { (p1 as SemanticsPropertyReceiver).testTag = "Referred Members Section"; return Unit }
            23 -> { (p1 as SemanticsPropertyReceiver).testTag = "About Me Section"; return Unit }
            24 -> { (p1 as SemanticsPropertyReceiver).testTag = "Flex Spaces Section"; return Unit }
            25 -> { (p1 as SemanticsPropertyReceiver).testTag = "Personal Links Section"; return Unit }
            26 -> { p1 as Person; return Unit }
            // Index 27 and the else branch return true for any member or thin person data, while
            // index 28 returns false for any Long.
            27 -> { p1 as SelectableMemberModel; return true }
            28 -> { p1 as Long; return false }
            else -> { p1 as PersonThinData; return true }
        }
    }
}
