/*
 * Groups history items under a single date timestamp string.
 */
package com.syrino.android.features.lanritor.screens

data class HistorySection(
    val dateTimestamp: String,
    val threads: List<HistoryItem>,
)
