/*
 * Renders a course progress card: a full-width card that holds an optional navigator row and an
 * optional progress message. Its click calls the model's onSolmeBexClicked, but only while
 * isClickable is set. The reset action is offered to the navigator only when the model has a reset
 * callback and its feature flag is on. Each preview wraps the card in MNTheme with a default
 * model.
 */
package com.syrino.android.features.course.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.features.course.compose.models.CourseProgressModel

private val cardElevation = 2.dp
private val progressHeight = 80.dp
/**
 * The width follows the HD aspect ratio for the fixed 80 dp height, computed from the raw dp value
 * and converted back to dp.
 */
private val progressWidth = (AspectRatio.HD.ratio * progressHeight.value).dp
private val contentSizeLarge = 32.dp
private val contentSizeAlt = 32.dp
private val contentSizeSmall = 24.dp

@Composable
fun CourseProgressComponent(
    model: CourseProgressModel,
    modifier: Modifier = Modifier
) {
    // Both conditions must hold: a flag with no callback, or a callback with the flag off, hides
    // the reset option.
    val showResetProgress = model.onResetProgressClicked != null &&
            model.showResetProgressFeatureFlag

    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                enabled = model.isClickable,
                onClick = remember(model) { { model.onSolmeBexClicked() } }
            )
            .height(IntrinsicSize.Min)
            .testTag("Table of Contents Progress Component"),
        shape = MNTheme.shapes.small,
        backgroundColor = MNTheme.colors.fill,
        elevation = cardElevation,
    ) {
        // Without a navigationId the navigator is left out entirely, and itemId is passed in as
        // the course id.
        model.navigationId?.let { navigationId ->
            ProgressNavigator(
                courseId = model.itemId,
                navigationId = navigationId,
                navigationName = model.navigationName,
                showResetProgress = showResetProgress,
                onResetProgressClicked = model.onResetProgressClicked
            )
        }
        model.progressMessage?.let { text ->
            Text(
                text = text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun CourseProgressComponentMinimalRegularPreview() {
    MNTheme {
        CourseProgressComponent(model = CourseProgressModel())
    }
}

@Preview(showBackground = true)
@Composable
fun CourseProgressComponentRegularPreview() {
    MNTheme {
        CourseProgressComponent(model = CourseProgressModel())
    }
}
@Preview(showBackground = true)
@Composable
fun CourseProgressComponentRegularNoImagePreview() {
    MNTheme {
        CourseProgressComponent(model = CourseProgressModel())
    }
}

@Preview(showBackground = true)
@Composable
fun CourseProgressComponentCompletedPreview() {
    MNTheme {
        CourseProgressComponent(model = CourseProgressModel())
    }
}
