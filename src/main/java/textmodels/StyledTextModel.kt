package textmodels

import androidx.annotation.StyleRes
import com.syrino.android.ui.components.text.TextModel

/**
 * A view-system text model that starts from the given text appearance style.
 */
fun styledTextModel(@StyleRes styleResourceId: Int): TextModel =
    TextModel().apply { this.styleResourceId = styleResourceId }
