/*
 * Acts as a one-argument function whose work is picked by caseId. The fixed payload and index are
 * combined with the argument given to invoke. The cases rewrite iframe regex matches, lay out
 * placeables, tint an indicator symbol, bind avatar image views for two component models, insert a
 * collection into a list, or draw a clipped avatar through clipOutSurroundingAvatar. The secondary
 * constructor fixes caseId to 9, which no branch names, so those instances fall to the list-insert
 * branch.
 */
package app.compose.wrappers

import app.actions2.ActionClickListener
import app.actions2.ClickHandler
import android.widget.ImageView
import com.syrino.android.extensions.paintColor
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection
import com.google.android.material.imageview.ShapeableImageView
import com.syrino.android.R
import com.syrino.android.data.constants.AvatarSize
import com.syrino.android.data.json.MemberData
import com.syrino.android.extensions.load
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsWidth
import com.syrino.android.features.calnorex.components.CalnoRexComponent
import com.syrino.android.features.calnorex.components.CalnoRexComponentModel
import com.syrino.android.features.calnorex.components.PeopleGraphComponent
import com.syrino.android.features.calnorex.components.PeopleGraphComponentModel
import com.syrino.android.ui.compose.components.avatar.tri.TriAvatarSize
import com.syrino.android.ui.views.IndicatorView
import kotlin.jvm.internal.Ref

class EditPostAction(
    val payload: Any,
    val index: Int,
    val caseId: Int,
) : Function1<Any, Any> {

    /**
     * Argument order is swapped relative to the primary constructor: collection becomes payload,
     * and index is the insert position used by the else branch.
     */
    constructor(index: Int, collection: Collection<*>) : this(collection, index, 9)

    /**
     * Each case casts payload and p1 to its own types, so passing the wrong types for caseId
     * throws ClassCastException.
     */
    // cases 0, 1, 3: library-internal lambda bodies (lazy list/grid nested prefetch, IME text replace), never constructed by the app
    override fun invoke(p1: Any): Any = when (caseId) {
        2 -> clipOutSurroundingAvatar(
            payload as TriAvatarSize,
            index,
            p1 as ContentDrawScope
        )

        // The IntRef counter lives outside this object, so its count carries across every match
        // handled by the same instance. The match needs at least three groups: group 2 moves into
        // a data-lazy-src attribute, while groups 1 and 3 are kept around it.
        8 -> (p1 as MatchResult).run {
            (payload as Ref.IntRef).run {
                // Incremented before the test, so with index 2 the first and second matches return
                // their original text and the third and later ones are rewritten.
                element++
                if (element <= index) {
                    value
                } else {
                    "<iframe${groupValues[1]}data-lazy-src=\"${groupValues[2]}\"${groupValues[3]}>"
                }
            }
        }

        // Here index is the available height. With index 100, a child of height 40 is placed at y
        // 30, while a 41-tall child gets 59 / 2 = 29 through integer division. A child taller than
        // index gets a negative y. Every child uses x 0, so all children stack at the start edge.
        4 -> {
            val items = payload as ArrayList<Placeable>

            (p1 as Placeable.PlacementScope).run {
                for (placeable in items) {
                    // centre each child vertically within the given height
                    placeable.placeRelative(0, (index - placeable.height) / 2)
                }
            }
        }

        // The symbol image of IndicatorView.setSymbol, tinted with the indicator's foreground colour.
        5 -> (p1 as ImageView).run {
            // In this case index is a drawable resource id, not a position.
            setImageResource(index)
            paintColor((payload as IndicatorView).foregroundColor)
            Unit
        }

        // The index selects a slot. Indices below peopleList.size show that member's avatar, and
        // any later index shows the add-member drawable with action 15. With three people, indices
        // 0 to 2 are members and 3 is the add button.
        6 -> (payload as CalnoRexComponent).let { component ->
            val view = p1 as ShapeableImageView
            with(component.model as CalnoRexComponentModel) {
                if (index < peopleList.size) {
                    peopleList[index].let { member ->
                        view.load((member as MemberData).avatarUrl)
                        view.setOnClickListener(ClickHandler(this, member, component))
                    }
                } else {
                    view.setImageResource(R.drawable.bg_add_member)
                    view.setOnClickListener(ActionClickListener(this, component, 15))
                }
                // Runs after either branch, so member slots and the add slot get the same square
                // size taken from avatarSize.
                val dimen = AvatarSize.getDimenFromAvatarSize(view, avatarSize)
                view.setLayoutParamsHeight(dimen)
                view.setLayoutParamsWidth(dimen)
            }
        }

        // The index must be within similarMembersList, otherwise the lookup throws. Unlike case 6,
        // this case has no fallback slot.
        7 -> (payload as PeopleGraphComponent).let { component ->
            val view = p1 as ShapeableImageView

            (component.model as PeopleGraphComponentModel).let { model ->
                val member = model.owningMember.similarMembersList[index] as MemberData

                view.load(member.avatarUrl)
                view.setOnClickListener(ActionClickListener(member, component, 16))
            }
        }
        else -> (p1 as MutableList<Any?>).addAll(
            index,
            payload as MutableCollection<Any?>
        )
    }

    companion object {
        /**
         * Draws the content inside a circle of avatarSize anchored at the top-left corner. For
         * index 0 or 1, it then erases circles where neighbouring avatars overlap. Index 2 or
         * higher gets only the circular clip. A negative index reaches the else branch and throws
         * IllegalArgumentException.
         */
        internal fun clipOutSurroundingAvatar(
            size: TriAvatarSize,
            index: Int,
            contentScope: ContentDrawScope
        ) {
            val avatarSize = with(contentScope) { size.avatarSize.toPx() }
            val clipPath = Path().apply {
                addOval(
                    Rect(
                        Offset.Zero,
                        Offset(
                            x = avatarSize,
                            y = avatarSize
                        )
                    )
                )
            }

            // Content outside the oval, such as the square corners of an image, is not drawn.
            contentScope.clipPath(clipPath, ClipOp.Intersect) {
                contentScope.drawContent()
            }

            if (index < 2) {
                with(contentScope) {
                    val avatarPx = size.avatarSize.toPx()
                    val halfAvatar = avatarPx / 2
                    // The cutout radius is larger than a neighbour avatar by the spacing. For
                    // example, a 40px avatar with 2px spacing gives a radius of 22, which leaves a
                    // 2px transparent ring between avatars.
                    val radius = size.spacing.toPx() + halfAvatar

                    val cutouts: List<Rect> = when (index) {
                        // For totalSize 100 and avatar 40, the first cutout is centred at (80, 50)
                        // in LTR and at (-40, 50) in RTL. The second cutout is centred at (20,
                        // 80), near the bottom-left.
                        0 -> {
                            val first = if (layoutDirection == LayoutDirection.Rtl) {
                                Rect(
                                    center = Offset(
                                        x = -(size.totalSize.toPx() - avatarPx) + halfAvatar,
                                        y = (size.totalSize / 2f).toPx()
                                    ),
                                    radius = radius
                                )
                            } else {
                                Rect(
                                    center = Offset(
                                        x = size.totalSize.toPx() - halfAvatar,
                                        y = (size.totalSize / 2f).toPx()
                                    ),
                                    radius = radius
                                )
                            }
                            listOf(
                                first,
                                Rect(
                                    center = Offset(
                                        x = halfAvatar,
                                        y = size.totalSize.toPx() - halfAvatar
                                    ),
                                    radius = radius
                                )
                            )
                        }

                        // Using the same numbers, startLeft is -60, so the single cutout sits at
                        // (-40, 50) in LTR and at (80, 50) in RTL. This is the mirror image of
                        // index 0's first cutout.
                        1 -> {
                            val startLeft = -(size.totalSize.toPx() - avatarPx)
                            val cutout = if (layoutDirection == LayoutDirection.Rtl) {
                                Rect(
                                    center = Offset(
                                        x = size.totalSize.toPx() - halfAvatar,
                                        y = (size.totalSize / 2f).toPx()
                                    ),
                                    radius = radius
                                )
                            } else {
                                Rect(
                                    center = Offset(
                                        x = startLeft + halfAvatar,
                                        y = (size.totalSize / 2f).toPx()
                                    ),
                                    radius = radius
                                )
                            }
                            listOf(cutout)
                        }

                        2 -> emptyList()

                        else -> throw IllegalArgumentException("Invalid index: $index")
                    }

                    for (cutout in cutouts) {
                        val cutoutPath = Path().apply { addOval(cutout) }
                        // BlendMode.Clear turns the covered pixels transparent, so the black
                        // colour never appears; it only marks which region is erased.
                        drawPath(cutoutPath, Color.Black, blendMode = BlendMode.Clear)
                    }
                }
            }
        }
    }
}
