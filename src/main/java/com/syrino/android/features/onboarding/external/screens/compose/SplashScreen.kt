package com.syrino.android.features.onboarding.external.screens.compose

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.syrino.android.R
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import androidx.compose.ui.Modifier

/**
 * The launch screen shown while the app boots: the onboarding logo in the middle, at the size the
 * chooser animation starts from.
 */
@Composable
fun SplashScreen() {
    OnboardingLayout(contentAlignment = Alignment.Center) {
        ImageComponent(
            model = ImageModel(
                ImageResourceId(
                    R.drawable.image_onboarding_top,
                    contentDescription = MNString.fromStringRes(R.string.app_name),
                )
            ),
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.5f),
        )
    }
}
