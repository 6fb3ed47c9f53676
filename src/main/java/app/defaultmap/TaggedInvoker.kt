/*
 * Runs one of 29 numbered bodies, or a fallback for any other number, against the object captured
 * at construction, and returns that body's result. The tag is fixed when the instance is built, so
 * each instance always performs the same action. Each branch casts the target to the type it
 * expects, and a target of the wrong type throws ClassCastException. The bodies include three
 * image decoders (a two-pass BitmapFactory decode, GIF decoding through Movie, and SVG rendering
 * onto a bitmap), view-binding lookups, an audio player factory, a snapshot-change drain loop, a
 * calendar date walk and several one-line callbacks. Bodies run only for their side effects return
 * Unit.
 */
package app.defaultmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Movie
import android.graphics.drawable.BitmapDrawable

import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.durationScale
import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.foundation.MarqueeAnimationMode
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.node.currentValueOf
import androidx.core.os.BundleCompat

import coil.decode.BitmapFactoryDecoder
import coil.decode.DecodeResult
import coil.decode.DecodeUtils
import coil.decode.ExifUtils
import coil.decode.FrameDelayRewritingSource
import coil.decode.GifDecoder
import coil.decode.ResourceMetadata
import coil.decode.SvgDecoder
import coil.decode.isRotated
import coil.decode.isSwapped
import coil.drawable.MovieDrawable
import coil.request.animatedTransformation
import coil.request.animationEndCallback
import coil.request.animationStartCallback
import coil.request.css
import coil.request.repeatCount
import coil.size.isOriginal
import coil.util.animatable2CompatCallbackOf
import coil.util.isHardware
import coil.util.toPx
import coil.util.toSoftware

import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG
import com.syrino.android.app.callbacks.MNDelayed
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.databinding.ComponentAttributionBinding
import com.syrino.android.databinding.ComponentItemPreviewCardBinding
import com.syrino.android.databinding.ComponentLinkEditBinding
import com.syrino.android.databinding.ComponentMiniEventCardBinding
import com.syrino.android.databinding.ComponentProductListItemBinding
import com.syrino.android.databinding.ComponentProductListItemPriceBinding
import com.syrino.android.databinding.ComponentPromoCardBinding
import com.syrino.android.databinding.ComponentStackedAvatarBinding
import com.syrino.android.databinding.FeedCardFaceExploreLayoutBinding
import com.syrino.android.features.audio.AudioAttachment
import com.syrino.android.features.audio.AudioPlaybackManager
import com.syrino.android.features.audio.AudioPlayer
import com.syrino.android.features.audio.VoiceRecordingManager
import com.syrino.android.features.audio.compose.VoiceNoteTranscriptPopup
import com.syrino.android.features.audio.compose.models.VoiceNoteTranscriptModel
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.content.shared.LegacyPromoCardComponent
import com.syrino.android.features.content.shared.MiniEventCardComponent
import com.syrino.android.features.content.shared.ProductListItemComponent
import com.syrino.android.features.content.shared.ProductListItemPriceComponent
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelComponent
import com.syrino.android.features.calnorex.models.CalnoRexLoader
import com.syrino.android.features.calnorex.views.fragments.CalnoRexListFragment
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.StreakCalendarModel
import com.syrino.android.features.profile.models.YourProfileFragmentModel
import com.syrino.android.ui.components.recycler.ComponentAdapter

import app.audio.PlayerEventHandler
import app.image.ErrorCapturingSource
import app.composer.listeners.PromoCardRedrawAction

import nodes.MarqueeMeasureScope
import nodes.MuteUpdateCallback
import nodes.OverscrollNode

import rounding.FloatRounding

import java.io.File
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters

import kotlin.time.AbstractLongTimeSource

import kotlinx.coroutines.CoroutineScope

import okio.buffer

import timber.log.Timber

/** Function that runs one of several bodies, chosen by tag, on the captured target. */
class TaggedInvoker(val target: Any, val tag: Int) : () -> Any? {
    /**
     * The unchecked-cast warning comes from the cast to Iterable<Any?> in tag 0; the other casts
     * are to concrete or star-projected types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Every branch returns directly, and the statement-form casts such as "target as X"
        // smart-cast target for the rest of that branch.
        when (tag) {
            // Returns a new iterator on each call, so repeated invocations restart the iteration.
            0 -> return (target as Iterable<Any?>).iterator()
            1 -> return (target as AbstractLongTimeSource).read()
            2 -> {
                // Decoding uses two passes: a bounds-only pass on a peeked copy of the stream
                // reads the size and MIME type, then a full decode reads the same bytes from the
                // start.
                target as BitmapFactoryDecoder

                val options = BitmapFactory.Options()
                var bitmap: Bitmap?
                val requestedOptions = target.b
                val imageSource = target.a
                // After each read step below, any exception held by this wrapper is rethrown
                // before later steps use the results of that read.
                val source = ErrorCapturingSource(imageSource.source())
                val bufferedSource = source.buffer()

                // Decode the image bounds.
                options.inJustDecodeBounds = true
                // okio's peek() reads ahead without consuming the buffered source, so the second
                // decode at the end still sees the whole image.
                BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
                if (source.exception != null) throw source.exception!!
                options.inJustDecodeBounds = false

                // Read the exif data before reading the bitmap.
                val exifData = ExifUtils.getExifData(
                    options.outMimeType,
                    bufferedSource,
                    target.d,
                )
                // The EXIF read can consume data from bufferedSource, so its recorded failures are
                // checked before the decode options are built.
                if (source.exception != null) throw source.exception!!

                // Decode the bitmap.
                options.inMutable = false
                // With no color space set, inPreferredColorSpace keeps BitmapFactory's own
                // default.
                if (requestedOptions.colorSpace != null) {
                    options.inPreferredColorSpace = requestedOptions.colorSpace
                }
                options.inPremultiplied = requestedOptions.premultipliedAlpha

                // Exif transformations need a software bitmap.
                var config = requestedOptions.config
                if (exifData.isFlipped || exifData.isRotated) {
                    config = config.toSoftware()
                }

                // Decode JPEGs as RGB_565 when that is allowed.
                if (requestedOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    // This applies only when the chosen config is exactly ARGB_8888 and the MIME
                    // type is image/jpeg. A PNG, or a JPEG requested in any other config, keeps
                    // that config.
                    config = Bitmap.Config.RGB_565
                }
                // If the bounds pass reported an RGBA_F16 source, F16 is kept unless a hardware
                // bitmap was requested. Otherwise the config chosen above is used.
                options.inPreferredConfig = if (options.outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) {
                    Bitmap.Config.RGBA_F16
                } else {
                    config
                }

                // Resource images at their original size are scaled by the resource density.
                val metadata = imageSource.metadata
                // For a resource loaded at original size, sampling is turned off and BitmapFactory
                // scales by inTargetDensity/inDensity. For example, a 160 dpi resource on a 480
                // dpi display decodes at three times its pixel size.
                if (metadata is ResourceMetadata && requestedOptions.size.isOriginal) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = metadata.density
                    options.inTargetDensity = requestedOptions.context.resources.displayMetrics.densityDpi
                } else if (options.outWidth > 0 && options.outHeight > 0) {
                    // Set the sample size so we load an appropriately sized image given the size and scale.
                    val imageWidth = if (exifData.isSwapped) options.outHeight else options.outWidth
                    // When EXIF data says the axes are swapped, the dimensions are exchanged so
                    // sampling matches the displayed orientation. For example, a 4000x3000 image
                    // rotated 90 degrees is treated as 3000x4000.
                    val imageHeight = if (exifData.isSwapped) options.outWidth else options.outHeight
                    // At original size, the target equals the source, so the sample size computed
                    // below stays at its minimum.
                    val dstWidth = if (requestedOptions.size.isOriginal) imageWidth else requestedOptions.size.width.toPx(requestedOptions.scale)
                    val dstHeight = if (requestedOptions.size.isOriginal) imageHeight else requestedOptions.size.height.toPx(requestedOptions.scale)
                    // The sample size only approximates the target size; the multiplier computed
                    // next covers the remainder.
                    options.inSampleSize = DecodeUtils.calculateInSampleSize(
                        srcWidth = imageWidth,
                        srcHeight = imageHeight,
                        dstWidth = dstWidth,
                        dstHeight = dstHeight,
                        scale = requestedOptions.scale,
                    )

                    // Now that we have an appropriate inSampleSize, reevaluate the multiplier.
                    var multiplier = DecodeUtils.computeSizeMultiplier(
                        srcWidth = imageWidth / options.inSampleSize.toDouble(),
                        srcHeight = imageHeight / options.inSampleSize.toDouble(),
                        dstWidth = dstWidth.toDouble(),
                        dstHeight = dstHeight.toDouble(),
                        scale = requestedOptions.scale,
                    )
                    // When the multiplier is capped at 1.0, a sampled image smaller than the
                    // target is left at its sampled size instead of being upscaled.
                    if (requestedOptions.allowInexactSize) {
                        // Don't upscale when an inexact size is allowed.
                        multiplier = multiplier.coerceAtMost(1.0)
                    }

                    // Scale the decoded bitmap if we weren't able to sample by a power of 2.
                    options.inScaled = multiplier != 1.0
                    // BitmapFactory scales by inTargetDensity/inDensity. Pinning one side at
                    // Int.MAX_VALUE keeps the rounding error in that ratio tiny. For example, a
                    // multiplier of 1.5 gives an inDensity of about 1431655765 against
                    // Int.MAX_VALUE, and 0.5 gives an inTargetDensity of about half of
                    // Int.MAX_VALUE.
                    if (options.inScaled) {
                        if (multiplier > 1) {
                            // Upscale the decoded image.
                            options.inDensity = FloatRounding.roundToInt(Int.MAX_VALUE / multiplier)
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            // Downscale the decoded image.
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = FloatRounding.roundToInt(Int.MAX_VALUE * multiplier)
                        }
                    }
                } else {
                    // Otherwise the image size is unknown. Don't sample the image.
                    options.inSampleSize = 1
                    options.inScaled = false
                }
                // use closes the buffered source once the full decode finishes, including when
                // decodeStream throws.
                bitmap = bufferedSource.use { BitmapFactory.decodeStream(bufferedSource.inputStream(), null, options) }
                if (source.exception != null) throw source.exception!!

                // Ensure we received a bitmap.
                checkNotNull(bitmap) {
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                }

                // Match the bitmap's pixel density to the density of the display.
                bitmap.density = requestedOptions.context.resources.displayMetrics.densityDpi

                // Apply any necessary exif transformations to the bitmap.
                bitmap = ExifUtils.reverseTransformations(bitmap, exifData)

                // The result counts as sampled whenever sampling or density scaling happened. The
                // resource branch always sets inScaled, so it reports sampled even when the two
                // densities are equal.
                val isSampled = options.inSampleSize > 1 || options.inScaled
                return DecodeResult(
                    drawable = BitmapDrawable(requestedOptions.context.resources, bitmap),
                    isSampled = isSampled,
                )
            }
            3 -> {
                // The GIF path decodes the whole stream into a Movie, then wraps it in an
                // animating drawable configured from target.b.
                target as GifDecoder
                // Decode the GIF.
                val source = if (target.c) {
                    // When target.c is true, the source passes through FrameDelayRewritingSource
                    // before Movie reads it; otherwise the raw source is read.
                    FrameDelayRewritingSource(target.a.source()).buffer()
                } else {
                    target.a.source()
                }
                val movie = source.use { source ->
                    Movie.decodeStream(source.inputStream())
                }

                // A null movie, or one with a zero width or height, is rejected with
                // IllegalStateException.
                check(movie != null && movie.width() > 0 && movie.height() > 0) {
                    "Failed to decode GIF."
                }

                // If the image is opaque, use RGB_565 as it requires half the memory of ARGB_8888.
                // RGB_565 does not support transparency or translucency.
                val config = when {
                    // The order of these checks matters: an opaque GIF with RGB_565 allowed gets
                    // RGB_565 even when a hardware config was requested. Otherwise a hardware
                    // config becomes ARGB_8888, so a hardware config is never passed to the
                    // drawable.
                    movie.isOpaque && target.b.allowRgb565 -> Bitmap.Config.RGB_565
                    target.b.config.isHardware -> Bitmap.Config.ARGB_8888
                    else -> target.b.config
                }
                val drawable = MovieDrawable(
                    movie = movie,
                    config = config,
                    scale = target.b.scale,
                ).apply {
                    // -1 is used when no repeat count parameter is set.
                    setRepeatCount(target.b.parameters.repeatCount() ?: -1)
                    val onStart = target.b.parameters.animationStartCallback()
                    val onEnd = target.b.parameters.animationEndCallback()
                    // A callback is registered only when at least one of the start and end
                    // callbacks is present.
                    if (onStart != null || onEnd != null) {
                        registerAnimationCallback(animatable2CompatCallbackOf(onStart, onEnd))
                    }
                    setAnimatedTransformation(target.b.parameters.animatedTransformation())
                }
                // GIF frames are not sampled here, so isSampled is always false for this branch.
                return DecodeResult(
                    drawable = drawable,
                    isSampled = false,
                )
            }
            4 -> return target as File
            5 -> {
                // The SVG is parsed fully, sized from its view box or declared size, and drawn
                // onto a new software bitmap.
                target as SvgDecoder

                // Decode the SVG document.
                val svg = target.a.source().use { source ->
                    SVG.getFromInputStream(source.inputStream())
                }
                val viewBox = svg.documentViewBox
                val srcSize = when {
                    // The view box gives the source size only when target.c is true and the
                    // document has a view box. Otherwise the declared width and height are used,
                    // and a value of zero or less counts as unknown below.
                    target.c && viewBox != null -> viewBox.width() to viewBox.height()
                    else -> svg.documentWidth to svg.documentHeight
                }
                val scale = target.b.scale
                val dstSize = target.b.size.let { (width, height) ->
                    when {
                        // At original size, each unknown axis falls back to 512. For example, a
                        // declared size of 0x100 gives a target of 512x100.
                        target.b.size.isOriginal -> {
                            val w = if (srcSize.first > 0) srcSize.first else 512f
                            val h = if (srcSize.second > 0) srcSize.second else 512f
                            w to h
                        }
                        else -> width.toPx(scale) to height.toPx(scale)
                    }
                }
                val bitmapWidth: Int
                val bitmapHeight: Int
                // With a known source size, the bitmap keeps the source aspect ratio, scaled by
                // the multiplier. For example, a 100x50 source fitted into 400x400 gets a
                // multiplier of 4 and a 400x200 bitmap.
                if (srcSize.first > 0 && srcSize.second > 0) {
                    val multiplier = DecodeUtils.computeSizeMultiplier(
                        srcSize.first,
                        srcSize.second,
                        dstSize.first,
                        dstSize.second,
                        target.b.scale,
                    )
                    // toInt truncates, so a product of 199.9 gives 199 pixels.
                    bitmapWidth = (multiplier * srcSize.first).toInt()
                    bitmapHeight = (multiplier * srcSize.second).toInt()
                } else {
                    // With an unknown source size, the bitmap takes the target size directly,
                    // rounded to whole pixels.
                    bitmapWidth = FloatRounding.roundToInt(dstSize.first)
                    bitmapHeight = FloatRounding.roundToInt(dstSize.second)
                }

                // If the SVG doesn't explicitly declare a viewport, set one.
                if (viewBox == null && srcSize.first > 0 && srcSize.second > 0) {
                    svg.setDocumentViewBox(0f, 0f, srcSize.first, srcSize.second)
                }

                // Fill the bitmap bounds exactly.
                svg.setDocumentWidth("100%")
                svg.setDocumentHeight("100%")

                // Render the SVG to a bitmap.
                val config = target.b.config.toSoftware()
                // Bitmap.createBitmap throws IllegalArgumentException if either dimension is zero
                // or less.
                val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, config)
                // When no css parameter is set, renderToCanvas receives null options.
                val css = target.b.parameters.css()
                svg.renderToCanvas(Canvas(bitmap), css?.let { RenderOptions().css(it) })

                // Create and return the drawable.
                return DecodeResult(
                    drawable = BitmapDrawable(target.b.context.resources, bitmap),
                    isSampled = true,
                )
            }
            6 -> {
                target as AudioPlaybackManager
                // Each call creates a separate player; the caller owns the returned instance.
                val player = AudioPlayer(target.context)

                // Set up event callbacks
                player.onIsPlayingChanged = PlayerEventHandler(target, 0)
                // The three handlers all capture the same manager, and each gets a distinct index,
                // so every player event is routed back to that manager.
                player.onPlaybackStateChanged = PlayerEventHandler(target, 1)
                player.onPlayerError = PlayerEventHandler(target, 2)

                // Apply the initial playback speed
                player.playbackSpeed = target.playbackSpeed.speed
                Timber.d("AudioPlaybackManager: Applied initial playback speed: ${target.playbackSpeed.speed}x")

                // The speed is applied before the player is returned, so the first playback
                // already uses target.playbackSpeed.
                return player
            }
            7 -> {
                target as VoiceRecordingManager
                target.stopRecording()
                return Unit
            }
            8 -> {
                target as PelnoRelComponent
                // The binding branches bind generated view bindings to target.rootView. Generated
                // bind() throws NullPointerException if a required child view is missing.
                return FeedCardFaceExploreLayoutBinding.bind(target.rootView)
            }
            9 -> {
                // The loop runs at least once and repeats while observer.a() returns true.
                val observer = target as SnapshotStateObserver
                do {
                    // All work happens while holding the lock on observer.g. When observer.c is
                    // already true, the pass does nothing and only the loop condition is checked
                    // again.
                    synchronized(observer.g) {
                        if (!observer.c) {
                            try {
                                // observer.c is set for the whole pass and reset in finally, so it
                                // is cleared even when a callback throws.
                                observer.c = true
                                observer.f.forEach { entry ->
                                    val scopeMap = entry.g
                                    val onChanged = entry.a
                                    scopeMap.forEach(onChanged)
                                    // Clearing after forEach means each collected item is handed
                                    // to onChanged exactly once per pass.
                                    scopeMap.clear()
                                }
                            } finally {
                                observer.c = false
                            }
                        }
                    }
                } while (observer.a())
                return Unit
            }
            10 -> {
                target as CalnoRexListFragment
                // The loader is keyed by the "space_id" argument, or by the current network id
                // when that argument is absent. The value is read as a Number and widened to Long.
                return ComponentAdapter.create(
                    MBApplication.scope,
                    CalnoRexLoader(target.getArgumentSafe<Number>("space_id", Network.current().id).toLong()),
                    target.requireContext()
                )
            }
            11 -> {
                target as VoiceNoteTranscriptPopup
                // Missing arguments, or a missing or wrongly typed "audio_attachment" entry, end
                // in IllegalStateException instead of a model factory.
                val audioAttachment = target.arguments?.let {
                    BundleCompat.getSerializable(
                        it,
                        "audio_attachment",
                        AudioAttachment::class.java
                    )
                } ?: throw IllegalStateException("AudioAttachment is required")

                return VoiceNoteTranscriptModel.createFactory(audioAttachment)
            }
            12 -> {
                target as AttributionComponent
                return ComponentAttributionBinding.bind(target.rootView)
            }
            13 -> {
                target as ItemPreviewCardComponent
                return ComponentItemPreviewCardBinding.bind(target.rootView)
            }
            14 -> {
                (target as PromoCardRedrawAction).run()
                return Unit
            }
            15 -> {
                target as LegacyPromoCardComponent
                return ComponentPromoCardBinding.bind(target.rootView)
            }
            16 -> {
                target as MiniEventCardComponent
                return ComponentMiniEventCardBinding.bind(target.rootView)
            }
            17 -> {
                target as ProductListItemComponent
                return ComponentProductListItemBinding.bind(target.rootView)
            }
            18 -> {
                target as ProductListItemPriceComponent
                return ComponentProductListItemPriceBinding.bind(target.rootView)
            }
            19 -> {
                target as StackedAvatarComponent
                return ComponentStackedAvatarBinding.bind(target.rootView)
            }
            20 -> {
                target as LinkEditComponent
                return ComponentLinkEditBinding.bind(target.rootView)
            }
            21 -> {
                target as StreakCalendarModel
                // The walk goes backwards one week per column from the week of adjustedEndDate,
                // adding each week's end date. It also adds the last day of the month when a week
                // crosses a month boundary. For example, a week starting 29 January and ending 4
                // February adds 4 February and then 31 January. The list is in descending order,
                // holds between columnCount and twice columnCount dates, and is empty when
                // columnCount is 0.
                val parsedDates = mutableListOf<ZonedDateTime>()
                with(target) {
                    var lastDate: ZonedDateTime = adjustedEndDate.endOfWeek
                    var currentWeekStart: ZonedDateTime = adjustedEndDate.startOfWeek
                    for (i in 0 until columnCount) {
                        parsedDates.add(lastDate)
                        if (lastDate.month != currentWeekStart.month) {
                            parsedDates.add(currentWeekStart.with(TemporalAdjusters.lastDayOfMonth()))
                        }
                        // The next column starts from the end of the previous week, so weeks never
                        // overlap or skip.
                        lastDate = lastDate.minusWeeks(1).endOfWeek;
                        currentWeekStart = lastDate.startOfWeek;
                    }
                }
                return parsedDates
            }
            // This reads the durationScale extension of the scope's coroutine context.
            22 -> return (target as CoroutineScope).coroutineContext.durationScale
            23 -> {
                target as SeekableTransitionState<*>
                target.f = target.e?.totalDurationNanos ?: 0L
                return Unit
            }
            24 -> return BaseDraft.createChangeFlow(target as BaseDraft<*>)
            25 -> {
                target as YourProfileFragmentModel
                // Nothing is loaded while person is null.
                target.person?.let { target.loadSupplementalData(it) }
                return Unit
            }
            26 -> {
                (target as MuteUpdateCallback).callback?.invoke()
                // The result is true whether or not a callback was set.
                return true
            }
            27 -> {
                target as MarqueeMeasureScope
                // A distance is returned only when the text overflows its container and animation
                // is allowed in the current focus state. For example, a text width of 300, a
                // container of 200 and spacing of 20 give 320f. Text that fits, or WhileFocused
                // mode without focus, gives null.
                return if (
                    target.textWidth.intValue > target.containerWidth.intValue &&
                    (target.animationMode.value != MarqueeAnimationMode.WhileFocused || target.isFocused.value)
                ) {
                    (target.textWidth.intValue + target.spacing()).toFloat()
                } else {
                    null
                }
            }
            28 -> {
                target as OverscrollNode
                // The factory is read from the composition local each time this runs. When no
                // factory is provided, both fields end up null.
                val overscrollFactory = target.currentValueOf(LocalOverscrollFactory)
                target.overscrollFactory = overscrollFactory
                target.overscrollEffect = overscrollFactory?.createOverscrollEffect()
                return Unit
            }
            else -> {
                // Every tag outside 0 to 28, including negative ones, lands here and requires an
                // MNDelayed target.
                target as MNDelayed
                target.callback.invoke()
                return Unit
            }
        }
    }
}
