package com.syrino.android.ui.compose.components.collapsingtoolbar

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex

/**
 * Modifiers for the children of a collapsing toolbar.
 */
@Stable
interface CollapsingToolbarScope
{
    /**
     * Moves the child up by ratio times the collapsed distance.
     */
    fun Modifier.parallax(ratio: Float = 0.2f, collapsedMinHeight: Int? = null): Modifier

    /**
     * Draws the element above its siblings, so the body scrolls under it.
     */
    fun Modifier.sticky(): Modifier
}

internal object CollapsingToolbarScopeInstance : CollapsingToolbarScope
{
    override fun Modifier.parallax(ratio: Float, collapsedMinHeight: Int?): Modifier =
        this.then(ParallaxModifier(ratio, collapsedMinHeight))

    override fun Modifier.sticky(): Modifier = this.zIndex(1f)
}

/**
 * Receiver of a collapsing toolbar layout's body.
 */
@Stable
interface CollapsingToolbarLayoutScope

internal object CollapsingToolbarLayoutScopeInstance : CollapsingToolbarLayoutScope
