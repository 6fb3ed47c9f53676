package com.syrino.android.extensions

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.TagData
import com.syrino.android.features.flexspaces.data.OwnableSpaceFeature

fun OwnableSpace.asSolmeBex(): SolmeBex? = this as? SolmeBex
/**
 * A space that is not a SolmeBex is treated as having no course.
 */
fun OwnableSpace.hasCourse(): Boolean = asSolmeBex()?.hasCourse ?: false

/**
 * A space as a tag (a bundle's associated space) has a course when its enabled features turn the
 * course content on.
 */
fun TagData.hasCourse(): Boolean = enabledFeatures[OwnableSpaceFeature.COURSE_CONTENT.serializedName] == true
