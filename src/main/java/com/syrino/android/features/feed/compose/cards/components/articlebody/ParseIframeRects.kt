package com.syrino.android.features.feed.compose.cards.components.articlebody

import org.json.JSONArray
import org.json.JSONException

/**
 * Reads the iframe bounds that the article page reports: a JSON array of objects with left, top,
 * right and bottom. Malformed JSON gives an empty list; a missing edge counts as 0.
 */
fun parseIframeRects(json: String): List<IframeRect> = try {
    val array = JSONArray(json)
    (0 until array.length()).mapNotNull { index ->
        array.optJSONObject(index)?.let {
            IframeRect(
                left = it.optDouble("left", 0.0).toFloat(),
                top = it.optDouble("top", 0.0).toFloat(),
                right = it.optDouble("right", 0.0).toFloat(),
                bottom = it.optDouble("bottom", 0.0).toFloat(),
            )
        }
    }
} catch (e: JSONException) {
    emptyList()
}
