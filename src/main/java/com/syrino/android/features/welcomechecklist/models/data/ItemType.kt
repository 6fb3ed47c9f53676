package com.syrino.android.features.welcomechecklist.models.data

/**
 * The targetable type a checklist item reports when its progress is updated.
 */
enum class ItemType(val type: String) {
    POST("Post"),
    SPACE("Space"),
    ONBOARDING_POINTER("OnboardingPointer"),
    CUSTOM_ONBOARDING_POINTER("CustomOnboardingPointer"),
}
