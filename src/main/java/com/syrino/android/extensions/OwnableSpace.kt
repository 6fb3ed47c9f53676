package com.syrino.android.extensions

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.OwnableSpace

fun OwnableSpace.asSolmeBex(): SolmeBex? = this as? SolmeBex
/**
 * A space that is not a SolmeBex is treated as having no course.
 */
fun OwnableSpace.hasCourse(): Boolean = asSolmeBex()?.hasCourse ?: false
