/*
 * Consumer that casts its argument to one of three gutter model types, chosen by caseIndex.
 */
package app.header

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import java.io.Serializable

class GutterNoOpConsumer(
    val caseIndex: Int,
) : MNConsumer<Any?>, Serializable {
    // Only checks the argument's type; does nothing else
    override fun acceptThrows(it: Any?) {
        // An argument of the wrong type makes acceptThrows throw, and so does null, because every
        // target type is non-null.
        when (caseIndex) {
        0 -> it as IconGutterModel
        1 -> it as TextGutterModel
        // Cases 2 and 3 expect the same type, and any index outside 0 to 3 falls back to
        // IconGutterModel.
        2 -> it as AvatarGutterModel
        3 -> it as AvatarGutterModel
        else -> it as IconGutterModel
    }
    }
}
