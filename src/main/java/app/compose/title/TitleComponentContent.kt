/*
 * Builds a header block: a fixed-height row area from the header_height dimension resource, then
 * caller content, then an optional divider, stacked in a Column. The three slot lambdas each run
 * inside their own centred Row, and TitleRowMeasurePolicy sizes and positions those Rows. The
 * policy reads its children by position, so the Rows must stay in leading, middle, trailing order.
 * The padding is applied inside the fixed height, so it reduces the space the rows get rather than
 * adding to it.
 */
package app.compose.title

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.ui.compose.components.title.TitleModel

@Composable
fun TitleComponentContent(model: TitleModel, dividerColor: Color,
                          padding: PaddingValues, content: @Composable () -> Unit,
                          leadingContent: @Composable RowScope.() -> Unit,
                          middleContent: @Composable RowScope.() -> Unit,
                          trailingContent: @Composable RowScope.() -> Unit
) {
    Column {
        // Leading, middle and trailing rows are arranged by TitleRowMeasurePolicy.
        Layout(
            measurePolicy = remember { TitleRowMeasurePolicy },
            modifier = Modifier
                .height(dimensionResource(R.dimen.header_height))
                .padding(padding),
            content = {
                Row(modifier = Modifier.semantics {
                    // Each row's semantics sets isTraversalGroup to false, so the row is not
                    // marked as its own accessibility traversal group.
                    isTraversalGroup = false
                },
                    verticalAlignment = Alignment.CenterVertically) {
                    leadingContent.invoke(this)
                }

                Row(modifier = Modifier.semantics {
                    isTraversalGroup = false
                },
                    verticalAlignment = Alignment.CenterVertically) {
                    middleContent.invoke(this)
                }

                Row(modifier = Modifier.semantics {
                    isTraversalGroup = false
                },
                    verticalAlignment = Alignment.CenterVertically) {
                    trailingContent.invoke(this)
                }
            }
        )


        // The caller's extra content is placed under the header row and above the divider, not
        // inside the measured row area.
        content()

        if (model.hasDivider) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(color = dividerColor))
        }
    }
}
