/*
 * Lets one class stand in for several composable content lambdas. Each instance holds two captured
 * values and an id, and invoke casts those values and the call's argument to the types the chosen
 * branch needs before emitting UI. The branches render a badge list screen, a clickable leading
 * icon, two quiz confirmation dialogs, drilldown rows and a save action for an image gallery
 * dialog. Callbacks built inside a branch are wrapped in remember, so recomposition reuses them
 * until their keys change. A captured value whose class does not fit the id fails at its cast.
 */
package app.compose.gestures

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.badges.components.BadgeListComponent
import com.syrino.android.features.badges.components.models.BadgeListScreenModel
import com.syrino.android.ui.components.drilldownselection.DefaultItemRenderer
import com.syrino.android.ui.components.drilldownselection.DrilldownRendererData
import com.syrino.android.ui.components.drilldownselection.DrilldownSelectionModel
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.dialogs.compose.ImageViewerImageModel
import com.syrino.android.ui.dialogs.compose.SecondGutterStyle
import com.syrino.android.ui.dialogs.compose.SmallDialogScope
import com.syrino.android.ui.dialogs.compose.ViewImageGalleryDialogModel
import app.ui.lambdas.CallbackDispatcher

// Runs one of several composable lambda bodies, picked by id, with the two captured values; p1 is
// the lambda's own argument (a padding, a dialog scope or a drilldown row).
// case 0: library-internal lambda body (drag gesture node start), never constructed by the app
class ComposeLambdaDispatcher(val dispatcher: Any, val primaryArg: Any, val id: Int) : @Composable (Any?) -> Unit {
    /**
     * Casts to function types and to generic DrilldownRendererData check only the outer class at
     * runtime, so wrong parameter types show up later, when the value is called or read.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(p1: Any?) {
        // The id is fixed at construction, so one instance always renders the same branch on every
        // recomposition.
        when (id) {
            // badge list screen content
            1 -> {
                val screenModel = dispatcher as BadgeListScreenModel
                val backTapped = primaryArg as (Any?) -> Unit
                val paddingValues = p1 as PaddingValues
                // Padding comes before fillMaxSize and background, so the background fills only
                // the area inside the padding and not the padded edges.
                Box(
                    modifier = Modifier.padding(paddingValues).fillMaxSize().background(MNTheme.colors.background),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Keyed on backTapped, so the same CallbackDispatcher object reaches
                    // BadgeListComponent on every recomposition until a different function
                    // instance is captured.
                    val onItemTapped = remember(backTapped) { CallbackDispatcher(backTapped, 26) }
                    BadgeListComponent(
                        screenModel.badgeListModel,
                        Modifier.fillMaxSize(),
                        onBadgeClicked = onItemTapped as (Any?) -> Unit
                    )
                }
            }

            // badge list title leading icon
            2 -> {
                val callback = dispatcher as () -> Unit
                val startIcon = primaryArg as IconModel
                // This gives a fixed 12dp gap ahead of the icon box in whatever layout hosts this
                // content.
                Spacer(Modifier.width(12.dp))
                // Clipping before clickable keeps the touch indication inside the 4dp rounded
                // corners. The 32dp box around a 24dp icon leaves (32 - 24) / 2 = 4dp on each
                // side, with the icon centered.
                Box(
                    modifier = Modifier.size(32.dp).clip(shape = RoundedCornerShape(4.dp)).clickable(onClick = callback),
                    contentAlignment = Alignment.Center
                ) {
                    IconComponent(startIcon, Modifier.size(24.dp))
                }
            }

            // submit quiz alert
            3 -> {
                val submissionType = dispatcher as String
                val confirmCallback = primaryArg as MNAction
                val dialogScope = p1 as SmallDialogScope
                // submissionType is passed as the format argument of the title string resource.
                dialogScope.Title(MNString.fromStringRes(R.string.quiz_you_are_answering_multi, submissionType))
                // The cancel action has no keys, so it is created once and kept.
                val cancelAction = remember { StatelessAction(20) }
                // Rebuilt only for a different callback instance.
                val confirmAction: () -> Unit = remember(confirmCallback) { { confirmCallback.run() } }
                // The first label and action pair is the back choice. The second pair is the
                // submit choice, and SecondGutterStyle.Primary applies to that second action.
                dialogScope.GutterActions(
                    MNString.fromStringRes(R.string.quiz_back), cancelAction as () -> Unit,
                    MNString.fromStringRes(R.string.quiz_submit), confirmAction,
                    SecondGutterStyle.Primary
                )
            }

            // dismiss quiz alert
            4 -> {
                val submissionType = dispatcher as String
                val dismissCallback = primaryArg as MNAction
                val dialogScope = p1 as SmallDialogScope
                // This uses the same dialog shape as the submit alert, plus a subtitle line under
                // the title.
                dialogScope.Title(MNString.fromStringRes(R.string.quiz_warning_attempt_is_unsubmitted_multi, submissionType))
                dialogScope.Subtitle(MNString.fromStringRes(R.string.quiz_warning_attempt_is_unsubmitted_subtitle))
                val cancelAction = remember { StatelessAction(19) }
                // dismissCallback.run is called only when the submit action is tapped, not while
                // the dialog composes.
                val confirmAction: () -> Unit = remember(dismissCallback) { { dismissCallback.run() } }
                dialogScope.GutterActions(
                    MNString.fromStringRes(R.string.quiz_back), cancelAction as () -> Unit,
                    MNString.fromStringRes(R.string.quiz_submit), confirmAction,
                    SecondGutterStyle.Primary
                )
            }

            // drilldown list item: p1 is not read
            5 -> {
                val renderer = dispatcher as @Composable (DrilldownRendererData<*>) -> Unit
                val rendererData = primaryArg as DrilldownRendererData<*>
                // The stored renderer is called directly with the stored data, so this branch
                // emits exactly what that renderer emits.
                renderer(rendererData)
            }

            // drilldown default item renderer
            6 -> {
                val actionCallback = dispatcher as (Any) -> String
                val model = primaryArg as DrilldownSelectionModel<Any>
                val renderModel = p1 as DrilldownRendererData<Any>
                // The item callback has no keys and is created once.
                val itemCallback = remember { StatelessCallback(25) }
                // actionCallback, a function from an item to a String, is passed through unchanged
                // alongside the selection model and the row data.
                DefaultItemRenderer(renderModel, actionCallback, model, itemCallback as (Boolean) -> Unit)
            }

            // image gallery options dialog
            else -> {
                val viewModel = dispatcher as ViewImageGalleryDialogModel
                val imageModel = primaryArg as ImageViewerImageModel
                val gutterCallbackScope = p1 as SmallDialogScope
                // Rebuilt when either model instance changes.
                val onClick: () -> Unit = remember(viewModel, imageModel) { { viewModel.saveImage(imageModel) } }
                gutterCallbackScope.Action(MNString.fromStringRes(R.string.view_image_save_photo), onClick)
            }
        }
    }
}
