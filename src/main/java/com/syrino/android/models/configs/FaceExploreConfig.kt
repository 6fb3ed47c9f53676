package com.syrino.android.models.configs

/**
 * Where the member faces of the face-explore feed card sit, as [x, y] pairs for up to 11 faces.
 *
 * Initial positions: y is a percentage of the card height; x is 50 for a centred face, below 50 the
 * left margin and above 50 the right margin (100 - x), both in tenths of the card width.
 * Detail positions (after a face is picked): x and y are percentages of the card's width and height;
 * the picked face goes to the top centre and the others line the two sides.
 */
object FaceExploreConfig
{
    private val INITIAL = arrayOf(
        intArrayOf(50, 4),
        intArrayOf(1, 16),
        intArrayOf(98, 16),
        intArrayOf(4, 38),
        intArrayOf(95, 38),
        intArrayOf(50, 30),
        intArrayOf(0, 60),
        intArrayOf(99, 60),
        intArrayOf(3, 80),
        intArrayOf(96, 80),
        intArrayOf(50, 56),
    )

    private val DETAIL = arrayOf(
        intArrayOf(10, 12),
        intArrayOf(90, 12),
        intArrayOf(10, 30),
        intArrayOf(90, 30),
        intArrayOf(10, 48),
        intArrayOf(90, 48),
        intArrayOf(10, 66),
        intArrayOf(90, 66),
        intArrayOf(10, 84),
        intArrayOf(90, 84),
        intArrayOf(50, 92),
    )

    /** The first [count] initial positions (at most 11). */
    @JvmStatic
    fun getInitialPositions(count: Int): Array<IntArray> = INITIAL.copyOf(count.coerceIn(0, INITIAL.size)).requireNoNulls()

    /** The first [count] detail positions (at most 11), one per face other than the picked one. */
    @JvmStatic
    fun getDetailPositions(count: Int): Array<IntArray> = DETAIL.copyOf(count.coerceIn(0, DETAIL.size)).requireNoNulls()
}
