package com.syrino.android.features.feed.shared

import androidx.compose.runtime.Composable
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.features.content.shared.PromoCardComponent

/**
 * Content of the feed's space card for a member card (SpaceCardContentLambda type 0). The promo
 * card reads the membership from its scope and draws the member chip or the join tile itself.
 */
val cardLambda: @Composable MNSpaceScope.() -> Unit = { PromoCardComponent() }

/** Content of the feed's space card for a non-member card (SpaceCardContentLambda type 1). */
val cardLambdaAlt: @Composable MNSpaceScope.() -> Unit = { PromoCardComponent() }
