/*
 * Makes ImageDecoder allocate decoded bitmaps in software memory instead of hardware memory, so
 * code can read their pixels.
 */
package app.callbacks

import android.graphics.ImageDecoder

class ImageDecoderListener : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source
    ) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE)
    }
}
