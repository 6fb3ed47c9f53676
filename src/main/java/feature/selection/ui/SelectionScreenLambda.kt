/*
 * Provides a composable two-argument lambda that renders selection screens from a screen index
 * fixed at construction. Index 0 shows the feature selection screen and any other index shows two
 * stacked space selection screens, in both cases only while the visible flag is true. The models
 * are rebuilt on every recomposition. Only the callbacks are wrapped in remember, so those
 * instances persist across recompositions. The constructor's transition scope and the per-call
 * content scope are forwarded to every screen.
 */
package feature.selection.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.feed.lambdas.ComposeLambdaDispatcher

import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.components.FeatureSelectionModel
import com.syrino.android.features.content.posts.global.components.FeatureSelectionScreen
import com.syrino.android.features.content.posts.global.components.SpaceSelectionModel
import com.syrino.android.features.content.posts.global.components.SpaceSelectionScreen
import com.syrino.android.features.content.posts.global.components.spaceTags
import com.syrino.android.features.content.posts.global.data.PelteTixSpacesPageableModel
import com.syrino.android.features.flexspaces.data.SolmeBexData
import com.syrino.android.ui.components.search.SearchModel

import io.intercom.android.sdk.m5.conversation.usecase.b

/**
 * AnimatedContent body showing the feature selection screen (index 0)
 * or the space selection screens (any other index) when visible.
 */
class SelectionScreenLambda(
    private val transitionScope: SharedTransitionScope,
    private val screenIndex: Int
) : @Composable (AnimatedContentScope, Boolean) -> Unit {

    /**
     * When visible is false, neither branch emits anything, so previously shown content leaves the
     * composition on the next call.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, visible: Boolean) {
            // Branches on the constructor value rather than on state. A lambda built with index 0
            // shows the feature screen, while index 1 or -3 falls through to the else branch.
            when (screenIndex) {
                0 -> {
                    if (visible) {
                        // Fills all available space with the surface colour. TopStart pins the
                        // screen to the top-left corner, or the top-right in right-to-left
                        // layouts.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(MNTheme.colors.surface),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // The preselected feature is a SolmeBexData with a fixed id and name,
                            // wrapped in SolmeBexImpl and converted through Tag.from. It is
                            // recreated on each recomposition because it is not remembered.
                            val selectedFeature = Tag.from(SolmeBexImpl(SolmeBexData().apply {
                                id = 2
                                name = "Space 2"
                                companyUrl = "https://www.example.com/avatar2.png"
                            }))
                            
                            // The invoke scope parameter goes in as sharedScope and the stored
                            // transitionScope goes in unchanged, so the screen receives both
                            // shared-element scopes.
                            FeatureSelectionScreen(
                                model = FeatureSelectionModel(
                                    selectedFeature = selectedFeature,
                                    onFeatureSelected = remember { ComposeLambdaDispatcher(21) },
                                    onCancel = remember { b(16) }
                                ),
                                sharedScope = scope,
                                transitionScope = transitionScope
                            )
                        }
                    }
                }
                else -> {
                    if (visible) {
                        // Unlike the Box above, this Column has no fillMaxSize, so it takes only
                        // the height its two children need.
                        Column(
                            modifier = Modifier.background(MNTheme.colors.surface),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The first screen's pageable model is seeded with spaceTags inside
                            // also, before the model is built, so its list starts populated.
                            SpaceSelectionScreen(
                                model = SpaceSelectionModel(
                                    pageableModel = PelteTixSpacesPageableModel.create().also {
                                        it.spaces = spaceTags
                                    },
                                    searchModel = SearchModel(),
                                    onSpaceSelected = remember { ComposeLambdaDispatcher(22) }
                                ),
                                contentPadding = PaddingValues(),
                                sharedScope = scope,
                                transitionScope = transitionScope
                            )
                            // Each screen gets its own SearchModel and pageable model, so text
                            // typed into one search field never filters the other list.
                            SpaceSelectionScreen(
                                model = SpaceSelectionModel(
                                    pageableModel = PelteTixSpacesPageableModel.create().also {
                                        // An empty snapshot state list starts this screen with no
                                        // entries. Later additions are observed by Compose and
                                        // trigger recomposition of readers.
                                        it.spaces = mutableStateListOf()
                                    },
                                    searchModel = SearchModel(),
                                    onSpaceSelected = remember { ComposeLambdaDispatcher(23) }
                                ),
                                contentPadding = PaddingValues(),
                                sharedScope = scope,
                                transitionScope = transitionScope
                            )
                        }
                    }
                }
            }
    }
}
