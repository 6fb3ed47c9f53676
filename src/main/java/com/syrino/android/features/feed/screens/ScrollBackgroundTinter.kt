/*
 * Recolors the post detail container as the recycler scrolls, using the ratio of the scroll offset
 * to the value held in contentLazy. With useTint it applies a tint whose alpha follows that ratio.
 * Otherwise it blends the post theme's button color toward a second color by the same ratio.
 */
package com.syrino.android.features.feed.screens

import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.extensions.adjustColorAlpha
import com.syrino.android.extensions.blendColors
import com.syrino.android.ui.components.recycler.RecyclerModel
import java.io.Serializable

class ScrollBackgroundTinter(
    val self: LegacyPostDetailFragment,
    val useTint: Boolean
) : MNTriConsumer<RecyclerModel, Int, Int>, Serializable {
    override fun accept(first: RecyclerModel, second: Int, third: Int) {
        val layout = self.recyclerLayoutManager
        val firstVisibleItem = layout.findFirstVisibleItemPosition()
        var scrolledRatio = 0.7f
        // Once the first item has scrolled away, the ratio stays at its 0.7 maximum. For example,
        // with contentLazy at 1000, an offset of 400 gives 0.4, while an offset of 100 gives 0.1,
        // which is raised to 0.3 when tinting.
        if (firstVisibleItem <= 0) {
            scrolledRatio = (self.recyclerComponent.recycler.computeVerticalScrollOffset().toFloat() /
                    self.contentLazy.value).coerceIn(if (useTint) 0.3f else 0.0f, 0.7f)
        }
        if (useTint) {
            self.withContainerBackgroundTint(
                adjustColorAlpha(
                    self.resolveColor(2131099684),
                    scrolledRatio
                )
            )
        } else {
            val buttonColor = self.postCard.contextTheme.buttonColor.get(self)
            val contextTheme = self.postCard.contextTheme
            val viewContext = self.viewContext
            // The second blend color is chosen by whether the theme's button color is light.
            val blendColor = if (contextTheme.isButtonColorLight(viewContext))
                                2131100774
                             else
                                2131099684
            self.withContainerBackgroundColor(
                blendColors(buttonColor, self.resolveColor(blendColor), scrolledRatio)
            )
        }
    }
}
