/*
 * Renders the course empty-content component as an item in either a lazy grid or a lazy list, with
 * no horizontal padding and the theme's spacing200 as vertical padding.
 */
package app.compose.lambdas10

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.course.compose.components.CourseNoContentComponent
import com.syrino.android.features.course.compose.models.CourseNoContentModel

/**
 * Grid variant. Its body matches the list variant, so any change to the padding must be made in
 * both.
 */
@Composable
fun LazyGridItemScope.CourseNoContentItem(model: CourseNoContentModel) {
    CourseNoContentComponent(
        model = model, modifier = Modifier.padding(
            horizontal = 0.dp,
            vertical = MNTheme.spaces.spacing200
        )
    )
}

@Composable
fun LazyItemScope.CourseNoContentListItem(model: CourseNoContentModel) {
    CourseNoContentComponent(
        model = model, modifier = Modifier.padding(
            horizontal = 0.dp,
            vertical = MNTheme.spaces.spacing200
        )
    )
}
