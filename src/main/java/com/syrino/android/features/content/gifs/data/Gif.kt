/*
 * Wraps one GifData in an immutable holder, built only through create() or empty() around a
 * default GifData.
 */
package com.syrino.android.features.content.gifs.data

import com.syrino.android.data.json.gif.GifData

class Gif private constructor(val gifData: GifData) {

    companion object {
        @JvmStatic
        fun create(gif: GifData): Gif {
            return Gif(gif)
        }

        @JvmStatic
        fun empty(): Gif {
            return Gif(GifData())
        }
    }

}
