/*
 * Pairs an item's rounded-border style with whether it needs top padding.
 */
package app.compose.lambdas10

import com.syrino.android.features.course.constants.TableOfContentItemRoundedBorders

data class ItemDecorations(
    val borders: TableOfContentItemRoundedBorders,
    val needsTopPadding: Boolean
)
