package com.syrino.android.features.flexspaces.fragments

import androidx.compose.runtime.Composable
import com.syrino.android.app.scope.MNSpaceScope
import com.syrino.android.features.content.shared.PromoCardComponent

/**
 * Content of a flex-space collection's space card (SpaceCardContentLambda type 2, the one
 * SolmeBexCollectionFragment builds for member and non-member cards alike). The promo card reads
 * the membership from its scope.
 */
val solmeBexLambda: @Composable MNSpaceScope.() -> Unit = { PromoCardComponent() }

/** The other flex-space card content (SpaceCardContentLambda types above 2). */
val solmeBexLambdaAlt: @Composable MNSpaceScope.() -> Unit = { PromoCardComponent() }
