/*
 * Link URL and text; a blank URL with hashtag text marks a hashtag deeplink.
 */
package com.syrino.android.features.media.data

import com.syrino.android.models.utils.StringUtil

class LinkInfo(val url: String, val text: String) {

    fun isHashtagDeeplink() = url.isBlank() && StringUtil.getHashtagsMatcher(text).find()
}
