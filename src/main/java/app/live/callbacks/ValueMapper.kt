/*
 * A single function object whose caseId, fixed at construction, picks one of many unrelated
 * mappings for each argument. Some cases convert values, such as offsets to and from 2D animation
 * vectors or people to display names. Some set a semantics role, and many only check the
 * argument's type and return Unit or true. A wrong argument type throws ClassCastException.
 */
package app.live.callbacks

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl
import androidx.compose.material.BackdropValue
import androidx.compose.material.BottomDrawerValue
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.DismissValue
import androidx.compose.material.DrawerValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.TextFieldValue

import com.amazonaws.services.chime.sdk.meetings.audiovideo.SignalUpdate
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.extensions.displayName
import com.syrino.android.features.content.posts.global.data.SelectableFeature
import com.syrino.android.features.drawer.components.quickcreate.QuickCreateItemType

class ValueMapper(val caseId: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?) = when (caseId) {
        // Joins the attendee id and the signal strength with a single colon, with no escaping.
        0 -> { val u = p1 as SignalUpdate; "${u.attendeeInfo.attendeeId}:${u.signalStrength}" }
        1 -> (p1 as PersonThinData).displayName
        // These cases return Unit; the cast only rejects arguments of another type.
        2, 3, 4 -> { p1 as SelectableFeature; Unit }
        // Unspecified offsets map to the library's unspecified vector
        5 -> { val offset = p1 as Offset; if (offset.isSpecified) AnimationVector2D(offset.x, offset.y) else SelectionMagnifierKt.a }
        // v1 and v2 become x and y, the inverse of case 5 for specified offsets.
        6 -> { val o = p1 as AnimationVector2D; Offset(o.v1, o.v2) }
        7 -> SelectionRegistrarImpl(p1 as Long)
        8 -> { p1 as TextFieldValue; Unit }
        9, 10 -> { p1 as TypefaceResult.Immutable; Unit }
        11 -> { p1 as TypefaceRequest; Unit }
        12 -> { p1 as QuickCreateItemType; Unit }
        13 -> (p1 as LocationData).location
        // Case 14 returns true for any argument, null included, with no cast.
        14 -> true
        15 -> { p1 as BackdropValue; true }
        16 -> { p1 as BackdropValue; true }
        17 -> { p1 as BottomDrawerValue; true }
        18 -> { p1 as BottomSheetValue; true }
        19 -> { p1 as BottomSheetValue; true }
        // Cases 20, 22 and 28 all mark the receiver as a button; 21 marks a checkbox.
        20 -> { val r = p1 as SemanticsPropertyReceiver; r.role = Role.Button; Unit }
        21 -> { val r = p1 as SemanticsPropertyReceiver; r.role = Role.Checkbox; Unit }
        22 -> { val r = p1 as SemanticsPropertyReceiver; r.role = Role.Button; Unit }
        23 -> { p1 as DismissValue; true }
        24 -> { p1 as BottomDrawerValue; true }
        25 -> { p1 as DrawerValue; true }
        26 -> { p1 as DrawerValue; true }
        // Case 27 and every unmatched caseId, negatives included, only cast to a semantics
        // receiver and set no role.
        27 -> { p1 as SemanticsPropertyReceiver; Unit }
        28 -> { val r = p1 as SemanticsPropertyReceiver; r.role = Role.Button; Unit }
        else -> { p1 as SemanticsPropertyReceiver; Unit }
    }
}
