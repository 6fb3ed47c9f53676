/*
 * After a 1.5-second pause, replaces the list with a shuffled set of sample items that have
 * images, and then clears the loading flag.
 */
package app.compose.lambdas10

import androidx.compose.runtime.MutableState
import com.syrino.android.features.course.compose.models.TableOfContentsItemModel
import com.syrino.android.features.course.compose.screens.createSampleItems
import kotlinx.coroutines.delay

suspend fun shuffleTocDelay(
    listState: MutableState<List<TableOfContentsItemModel>>,
    loadingState: MutableState<Boolean>,
) {
    delay(1500)
    val shuffledList = createSampleItems(withImages = true).shuffled()
    listState.value = shuffledList
    loadingState.value = false
}
