package styles

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights

/** The text style of a drawer section header: the theme's large label, extra bold. */
@Composable
@ReadOnlyComposable
fun headerTextStyle(theme: MNTheme): MNTextStyle = theme.typography.labelLarge.copyWithWeight(FontWeights.ExtraBold)
