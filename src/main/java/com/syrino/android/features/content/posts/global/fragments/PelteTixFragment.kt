/*
 * Shows a Compose fragment that switches between a space-selection screen and a feature-selection
 * screen, driven by the view model's selectingSpace flag. AnimatedContent slides and fades between
 * the two screens. Both screens receive the SharedTransitionLayout scope and the AnimatedContent
 * scope, so elements can be shared across the switch. The title bar's trailing icon and its click
 * action depend on the same flag and on whether the enclosing dialog can navigate back. The icon
 * either closes the fragment, returns to space selection or hands off to the normal back handling.
 */
package com.syrino.android.features.content.posts.global.fragments

import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.content.posts.global.components.FeatureSelectionScreen
import com.syrino.android.features.content.posts.global.components.SpaceSelectionScreen
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.title.ColorStyle
import com.syrino.android.ui.compose.components.title.TitleComponent
import com.syrino.android.ui.compose.components.title.TitleModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragment

@OptIn(ExperimentalSharedTransitionApi::class)
class PelteTixFragment : BaseComposeFragment<PelteTixFragmentModel>(), CurrentNetworkContext
{
    // Backing value for canSwipeToDismiss; it starts false, so swiping to dismiss stays off until
    // a caller enables it.
    private var canSwipeToDismissFlag = false

    // The factory receives the application's navigation bus, and viewModels keeps one model per
    // fragment across configuration changes.
    override val viewModel: PelteTixFragmentModel by viewModels { PelteTixFragmentModel.Factory(MBApplication.navigationBus) }

    @Composable
    override fun Screen(content: @Composable () -> Unit) = MNTheme {
        // The content passed in is not used; the screen is always drawn with zero padding.
        pelteTixScreen(PaddingValues())
    }

    @Composable
    override fun TitleComponentSlot()
    {
        MNTheme {
            pelteTixTitle()
        }
    }

    override var canSwipeToDismiss: Boolean
        get() = canSwipeToDismissFlag
        set(canSwipeToDismiss)
        {
            canSwipeToDismissFlag = canSwipeToDismiss
        }

    @Composable
    fun pelteTixScreen(paddingValues: PaddingValues) {
        SharedTransitionLayout {
            Box(
                modifier = Modifier
                    .background(MNTheme.colors.surfaceBackground)
                    .fillMaxSize()
                    .padding(paddingValues),

                ) {
                // When the target is true (going back to space selection), both incoming and
                // outgoing content slide toward End, and when it is false they slide toward Start.
                // Each slide uses a low-stiffness spring combined with a fade.
                AnimatedContent(targetState = viewModel.selectingSpace, contentAlignment = Alignment.TopCenter,
                    transitionSpec = {
                        val direction = if (targetState) SlideDirection.End else SlideDirection.Start

                        slideIntoContainer(direction, spring(stiffness = Spring.StiffnessLow)) + fadeIn() togetherWith
                                slideOutOfContainer(direction, spring(stiffness = Spring.StiffnessLow)) + fadeOut()
                    }, label = "" ) {
                    // it is the animated selectingSpace value, so true shows space selection and
                    // false shows feature selection.
                    if (it) {
                        SpaceSelectionScreen(viewModel.spaceSelectionModel, PaddingValues(),
                            this, this@SharedTransitionLayout)
                    } else {
                        FeatureSelectionScreen(viewModel.featureSelectionModel, this, this@SharedTransitionLayout)
                    }
                }
            }
        }
    }

    @Composable
    private fun pelteTixTitle() {
        val titleModel = TitleModel(
            colorStyle = ColorStyle.DEFAULT
        )

        // The space-selection icon and creation title appear only when the dialog cannot navigate
        // back and space selection is showing. In every other case a close icon is shown.
        val (icon, description) = if (!FullScreenContainerDialog.canNavigateBack(this) && viewModel.selectingSpace) {
            R.drawable.ic_dvr_dark to MNString.fromStringRes(R.string.global_creation_title)
        } else {
            R.drawable.ic_toasty_close to MNString.fromStringRes(R.string.close)
        }

        val iconModel = IconModel(
            iconResourceId = icon,
            iconTint = MNTheme.colors.icon,
            contentDescription = description
        )

        TitleComponent(
            model = titleModel,
            trailing = {
                iconModel.Icon(onClick = {
                    if (!FullScreenContainerDialog.canNavigateBack(this@PelteTixFragment)) {
                        if (viewModel.selectingSpace) {
                            popToPreviousFragment()
                        } else {
                            viewModel.selectingSpace = true
                        }
                    } else {
                        handleOnBackPressed()
                    }
                })
            },
            leading = {}
        )
    }

    // Marks this fragment's navigation as a popup.
    override fun isPopupNavigation() = true
}
