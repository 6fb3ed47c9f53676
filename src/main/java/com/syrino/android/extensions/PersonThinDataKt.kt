/*
 * Builds attribution text for a person in a space: the membership role picks one of the space's
 * silo names, and a non-blank segment title is joined to it through a formatted string resource.
 * The fallback variants first replace an invalid space with the current network.
 */
@file:JvmName("PersonThinDataKt")

package com.syrino.android.extensions

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.UserRole
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.presenters.utils.Log

@Deprecated(
    message = "Tech Debt. Temporary/incomplete solution.",
    replaceWith = ReplaceWith("getAttributionTitle(spaceContext = ownableSpace)"))
/**
 * Network.current() is both the default and the replacement for an invalid space that is passed
 * in.
 */
fun PersonThinData.getAttributionTitleWithFallback(spaceContext: OwnableSpace = Network.current()): MNString {
    return getAttributionTitle(
        if (spaceContext.isNotValid) {
            Network.current()
        } else {
            spaceContext
        }
    )
}

@Deprecated(
    message = "Tech Debt. Temporary/incomplete solution.",
    replaceWith = ReplaceWith("getAttributionTitle(spaceContext = ownableSpace)"))
fun PersonThinData.getAttributionTitleWithFallback(spaceId: Long): MNString {
    // Whatever the lookup returns still goes through the validity fallback above.
    val ownableSpace = OwnableSpace.get(spaceId)
    return getAttributionTitleWithFallback(ownableSpace)
}

fun PersonThinData.getAttributionTitle(spaceContext: OwnableSpace = Network.current()): MNString {
    val siloName = getRoleSiloName(spaceContext)
    return when {
        // For a moderator with a segment title, people_attribution is formatted with the moderator
        // silo name and that title; a blank title gives the silo name alone.
        hasDisplayField() -> MNString.fromStringRes(R.string.people_attribution, siloName, segment.title)
        else -> siloName
    }
}

fun PersonThinData.getDisplayName(): String {
    // Uses ifEmpty, not ifBlank, so a whitespace-only fullName is still returned.
    return fullName.ifEmpty { name }
}

fun PersonThinData.getRoleSiloName(spaceContext: OwnableSpace = Network.current()): MNString {
    val stringValue = when (membership.role) {
        UserRole.HOST -> spaceContext.hostSiloName
        UserRole.MODERATOR -> spaceContext.moderatorSiloName
        UserRole.CONTRIBUTOR -> spaceContext.contributorSiloName
        // A null role is reported to the server and then labeled as a contributor.
        null -> {
            Log.toServer(Log.Label.UNEXPECTED_FAULT, "Unexpected null role for PersonThinData")
            spaceContext.contributorSiloName
        }
    }
    return MNString.fromString(stringValue)
}

fun PersonThinData.hasDisplayField(): Boolean {
    return segment.title.isNotBlank()
}

/** The name shown for this member (full name, or first and last name). */
val PersonThinData.displayName: String
    @JvmName("getDisplayNameOrFullName") get() = getFullName()
