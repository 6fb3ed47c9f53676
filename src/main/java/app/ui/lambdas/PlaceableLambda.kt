/*
 * Function-typed placement block that puts one already measured placeable at the origin of the
 * receiving PlacementScope. The kind only decides between placeRelative and place. placeRelative
 * mirrors the x position in right-to-left layouts, and place keeps it absolute. It must be invoked
 * as a layout's placement block, because each branch casts its argument to PlacementScope. Nothing
 * is offset, so every branch differs only in how layout direction is applied.
 */
package app.ui.lambdas

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset

/**
 * Kinds 0 to 4, 6, 7, 10, 17 and all kinds above 25 use placeRelative; kinds 5, 8, 9, 11 to 16 and
 * 18 to 25 use place.
 */
@Suppress("UNCHECKED_CAST", "IMPLICIT_NOTHING_AS_TYPE_PARAMETER")
internal class PlaceableLambda(
    private val placeable: Placeable,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Every branch returns Unit, so callers get no value back from placement.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // In a right-to-left scope 100 px wide holding a 40 px placeable, placeRelative(0,
                // 0) puts it at x = 60, while place(0, 0) would leave it at x = 0.
                with(p1 as Placeable.PlacementScope) { placeable.placeRelative(0, 0) }
                return Unit
            }
            1 -> {
                with(p1 as Placeable.PlacementScope) { placeable.placeRelative(0, 0) }
                return Unit
            }
            2 -> {
                with(p1 as Placeable.PlacementScope) { placeable.placeRelative(0, 0) }
                return Unit
            }
            3 -> {
                with(p1 as Placeable.PlacementScope) { placeable.placeRelative(0, 0) }
                return Unit
            }
            4 -> {
                // IntOffset.Zero is the same position as (0, 0), so this branch places exactly
                // like the others that use placeRelative.
                with(p1 as Placeable.PlacementScope) { placeable.placeRelative(IntOffset.Zero) }
                return Unit
            }
            5 -> {
                // The place branches ignore layout direction, so the placeable stays at the left
                // edge even in right-to-left layouts.
                with(p1 as Placeable.PlacementScope) { placeable.place(0, 0) }
                return Unit
            }
            6 -> {
                with(p1 as Placeable.PlacementScope) { placeable.placeRelative(0, 0) }
                return Unit
            }
            7 -> {
                with(p1 as Placeable.PlacementScope) { placeable.placeRelative(0, 0) }
                return Unit
            }
            8 -> {
                with(p1 as Placeable.PlacementScope) { placeable.place(0, 0) }
                return Unit
            }
            9 -> {
                with(p1 as Placeable.PlacementScope) { placeable.place(0, 0) }
                return Unit
            }
            10 -> {
                with(p1 as Placeable.PlacementScope) { placeable.placeRelative(0, 0) }
                return Unit
            }
            11 -> {
                with(p1 as Placeable.PlacementScope) { placeable.place(0, 0) }
                return Unit
            }
            12 -> {
                with(p1 as Placeable.PlacementScope) { placeable.place(0, 0) }
                return Unit
            }
            13 -> {
                with(p1 as Placeable.PlacementScope) { placeable.place(0, 0) }
                return Unit
            }
            14 -> {
                with(p1 as Placeable.PlacementScope) { placeable.place(0, 0) }
                return Unit
            }
            15 -> {
                with(p1 as Placeable.PlacementScope) { placeable.place(0, 0) }
                return Unit
            }
            16 -> {
                with(p1 as Placeable.PlacementScope) { placeable.place(0, 0) }
                return Unit
            }
            17 -> {
                with(p1 as Placeable.PlacementScope) { placeable.placeRelative(0, 0) }
                return Unit
            }
            18 -> {
                with(p1 as Placeable.PlacementScope) { placeable.place(0, 0) }
                return Unit
            }
            19 -> {
                with(p1 as Placeable.PlacementScope) { placeable.place(0, 0) }
                return Unit
            }
            20 -> {
                with(p1 as Placeable.PlacementScope) { placeable.place(0, 0) }
                return Unit
            }
            21 -> {
                with(p1 as Placeable.PlacementScope) { placeable.place(0, 0) }
                return Unit
            }
            22 -> {
                with(p1 as Placeable.PlacementScope) { placeable.place(0, 0) }
                return Unit
            }
            23 -> {
                with(p1 as Placeable.PlacementScope) { placeable.place(0, 0) }
                return Unit
            }
            24 -> {
                with(p1 as Placeable.PlacementScope) { placeable.place(0, 0) }
                return Unit
            }
            25 -> {
                with(p1 as Placeable.PlacementScope) { placeable.place(0, 0) }
                return Unit
            }
            else -> {
                // Any kind without its own branch, including negative ones, places with direction
                // mirroring, like kind 0.
                with(p1 as Placeable.PlacementScope) { placeable.placeRelative(0, 0) }
                return Unit
            }
        }
    }
}
