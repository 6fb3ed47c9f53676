/*
 * Shows a course's empty state as a full-width card with themed padding, shape and surface color
 * and a 2 dp elevation, whose content is drawn by the model's own render call. The preview wraps
 * it in MNTheme with two sample strings so the theme values are available.
 */
package com.syrino.android.features.course.compose.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.course.compose.models.CourseNoContentModel

@Composable
fun CourseNoContentComponent(
    model: CourseNoContentModel,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = MNTheme.spaces.spacing200,
                vertical = MNTheme.spaces.spacing400
            ),
        shape = MNTheme.shapes.medium,
        backgroundColor = MNTheme.colors.surface,
        elevation = 2.dp
    ) {
        model.render()
    }
}

@Preview(showBackground = true)
@Composable
fun CourseNoContentComponentPreview() {
    MNTheme {
        CourseNoContentComponent(model = CourseNoContentModel(MNString.fromString("No lessons yet"), MNString.fromString("Check back soon.")))
    }
}
