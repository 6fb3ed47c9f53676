package app.lanritor.models.entity

import com.syrino.android.features.lanritor.screens.HistoryItem

/** One entry of the Lanritor history list; the same thing as [HistoryItem]. */
typealias LanritorMessageItem = HistoryItem
