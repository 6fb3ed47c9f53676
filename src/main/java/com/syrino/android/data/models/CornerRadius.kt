/*
 * Describes four corner radii as MNDimen values, kept in clockwise order from the top left, and
 * turns them into Material shape objects. The companion factories fill the four slots from either
 * raw sizes or dimension resource IDs. The partial variants give unrounded corners either a size
 * of 0 or a fixed resource ID. Nothing is resolved until a build method runs:
 * buildShapeAppearanceModel reads each MNDimen against a Context, and the drawable and
 * ContextResolver overloads all funnel into it.
 */
package com.syrino.android.data.models

import android.content.Context

import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.contexts.ContextResolver

/**
 * Used to define a view's or similar objects corner radius.
 * Supports allowing all or some corners.
 *
 * :: Useful Methods ::
 * @method single - All corners set to the same radius
 * @method topOnly - Top Corners with radius
 * @method bottomOnly - Bottom Corners with radius
 * @method leftOnly - Left Corners with radius
 * @method rightOnly - Right Corners with radius
 *
 * :: Custom Corners ::
 *  - Available functions:
 *      @method allDistinct - Radius in pixels: topLeft, topRight, bottomRight, and bottomLeft values defined.
 *      @method allDistinctRes - Radius in dimensions resource IDs: topLeft, topRight, bottomRight, and bottomLeft values defined.
 */
class CornerRadius(
    val topLeft: MNDimen,
    val topRight: MNDimen,
    val bottomRight: MNDimen,
    val bottomLeft: MNDimen
)
{
    companion object
    {
        // Every raw-size factory below routes through here via MNDimen.fromDimension, so changing
        // how sizes are wrapped affects all of them.
        fun allDistinct(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int) =
            CornerRadius(
                MNDimen.fromDimension(topLeft),
                MNDimen.fromDimension(topRight),
                MNDimen.fromDimension(bottomRight),
                MNDimen.fromDimension(bottomLeft)
            )

        // The resource-ID counterpart of allDistinct. Each ID is wrapped with
        // MNDimen.fromDimensionRes and read only when a shape is built.
        fun allDistinctRes(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int) =
            CornerRadius(
                MNDimen.fromDimensionRes(topLeft),
                MNDimen.fromDimensionRes(topRight),
                MNDimen.fromDimensionRes(bottomRight),
                MNDimen.fromDimensionRes(bottomLeft)
            )

        // Example: bottomOnly(12) gives both top corners 0 and both bottom corners 12.
        fun bottomOnly(radius: Int) = allDistinct(
            topLeft = 0,
            topRight = 0,
            bottomRight = radius,
            bottomLeft = radius
        )

        // 2131166200 is the zero-size dimension resource used for corners without a radius
        fun bottomOnlyRes(radiusResourceID: Int) = allDistinctRes(
            topLeft = 2131166200,
            topRight = 2131166200,
            bottomRight = radiusResourceID,
            bottomLeft = radiusResourceID
        )

        // Uses MNDimen.ZERO for all four corners rather than passing 0 through allDistinct.
        fun empty() = CornerRadius(MNDimen.ZERO, MNDimen.ZERO, MNDimen.ZERO, MNDimen.ZERO)

        fun leftOnly(radius: Int) = allDistinct(
            topLeft = radius,
            topRight = 0,
            bottomRight = 0,
            bottomLeft = radius
        )

        // The two right corners use the same resource ID as the unrounded corners of
        // bottomOnlyRes.
        fun leftOnlyRes(radiusResourceID: Int) = allDistinctRes(
            topLeft = radiusResourceID,
            topRight = 2131166200,
            bottomRight = 2131166200,
            bottomLeft = radiusResourceID
        )

        fun rightOnly(radius: Int) = allDistinct(
            topLeft = 0,
            topRight = radius,
            bottomRight = radius,
            bottomLeft = 0
        )

        fun rightOnlyRes(radiusResourceID: Int) = allDistinctRes(
            topLeft = 2131166200,
            topRight = radiusResourceID,
            bottomRight = radiusResourceID,
            bottomLeft = 2131166200
        )

        // Named arguments bind each value to its corner regardless of parameter position.
        fun single(radius: Int) = allDistinct(
            topLeft = radius,
            topRight = radius,
            bottomRight = radius,
            bottomLeft = radius
        )

        fun singleRes(radiusResourceID: Int) = allDistinctRes(
            topLeft = radiusResourceID,
            topRight = radiusResourceID,
            bottomRight = radiusResourceID,
            bottomLeft = radiusResourceID
        )

        fun topOnly(radius: Int) = allDistinct(
            topLeft = radius,
            topRight = radius,
            bottomRight = 0,
            bottomLeft = 0
        )

        // Takes a dimension resource ID and produces the same four values as topOnlyRes.
        fun topOnlyDp(radiusResourceId: Int) = allDistinctRes(
            topLeft = radiusResourceId,
            topRight = radiusResourceId,
            bottomRight = 2131166200,
            bottomLeft = 2131166200
        )

        fun topOnlyRes(radiusResourceID: Int) = allDistinctRes(
            topLeft = radiusResourceID,
            topRight = radiusResourceID,
            bottomRight = 2131166200,
            bottomLeft = 2131166200
        )
    }

    /**
     * Starts from a default ShapeAppearanceModel and sets all four corners to ROUNDED with the
     * resolved sizes; for example, single(8) yields four rounded corners of 8. Each MNDimen is
     * read again on every build, so the result follows the context passed in.
     */
    fun buildShapeAppearanceModel(
        context: Context
    ): ShapeAppearanceModel = ShapeAppearanceModel().toBuilder()
        .setTopLeftCorner(CornerFamily.ROUNDED, topLeft.get(context).toFloat())
        .setTopRightCorner(CornerFamily.ROUNDED, topRight.get(context).toFloat())
        .setBottomRightCorner(CornerFamily.ROUNDED, bottomRight.get(context).toFloat())
        .setBottomLeftCorner(CornerFamily.ROUNDED, bottomLeft.get(context).toFloat())
        .build()

    fun buildShapeDrawable(
        context: Context,
    ): MaterialShapeDrawable = MaterialShapeDrawable(
        buildShapeAppearanceModel(
            context
        )
    )

    /**
     * Both ContextResolver overloads pass its viewContext on to the Context versions.
     */
    fun buildShapeDrawable(
        contextResolver: ContextResolver
    ): MaterialShapeDrawable = buildShapeDrawable(
        contextResolver.viewContext
    )

    fun buildShapeAppearanceModel(
        contextResolver: ContextResolver
    ): ShapeAppearanceModel = buildShapeAppearanceModel(
        contextResolver.viewContext
    )

    /**
     * Prints each MNDimen through its own toString, in clockwise order.
     */
    override fun toString() = "Corner Radius { TopLeft: $topLeft, TopRight: $topRight, BottomRight $bottomRight, BottomLeft $bottomLeft }"
}
