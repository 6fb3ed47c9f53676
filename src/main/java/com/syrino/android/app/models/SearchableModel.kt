package com.syrino.android.app.models

/**
 * A list model filtered by a search term typed by the member.
 */
interface SearchableModel
{
    var searchTerm: String
}
