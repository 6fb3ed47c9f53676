package app.lambdas

import android.content.Context
import android.view.View
import com.syrino.android.app.component.indicators.BadgeTileComponent
import com.syrino.android.models.view.BadgeModel

/**
 * The view factory of a badge tile hosted in Compose (AndroidView): builds the badge view of
 * [model] in the given context. [kind] 2 is the profile top bar's badge.
 */
class BadgeTileViewFactory(
    @JvmField val model: BadgeModel,
    @JvmField val kind: Int,
) : (Context) -> View {
    override fun invoke(context: Context): View = BadgeTileComponent(model, context).with()
}
