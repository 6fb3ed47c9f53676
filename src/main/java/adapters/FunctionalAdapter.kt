/*
 * Collects many unrelated single-method callbacks in one class, so one instance can be passed
 * wherever any of these interfaces is expected. The constructor's mode is read only by the one-
 * and three-argument apply, onApplyWindowInsets and test to pick a branch. Branches cast their
 * arguments without checks, so a caller must pass the types the chosen mode expects or a
 * ClassCastException follows. The frame listener updates counters held on FeedJankTracker, which
 * every instance shares.
 */
package adapters

import android.database.Cursor
import android.util.Base64
import android.view.View

import androidx.arch.core.util.Function
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.metrics.performance.FrameData
import androidx.metrics.performance.JankStats
import androidx.work.impl.model.WorkSpec

import coil.EventListener
import coil.request.ImageRequest

import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.retries.RetryStrategy
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.syrino.android.features.feed.shared.FeedJankTracker

import io.intercom.android.sdk.activities.IntercomCarouselActivity
import io.intercom.android.sdk.overlay.OverlayPresenter

import java.io.InputStream
import java.nio.file.CopyOption
import java.nio.file.FileVisitOption
import java.nio.file.FileVisitor
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Path
import java.nio.file.attribute.FileAttribute
import java.util.Objects

import l6.g_2

import org.apache.commons.io.function.IOBiConsumer
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOPredicate
import org.apache.commons.io.function.IOQuadFunction
import org.apache.commons.io.function.IOTriConsumer
import org.apache.commons.io.function.IOTriFunction
import org.apache.commons.io.function.IOUnaryOperator
import org.apache.commons.lang3.function.FailableDoubleFunction
import org.apache.commons.lang3.function.FailableDoubleToIntFunction
import org.apache.commons.lang3.function.FailableDoubleToLongFunction
import org.apache.commons.lang3.function.FailableIntFunction
import org.apache.commons.lang3.function.FailableIntToDoubleFunction
import org.apache.commons.lang3.function.FailableIntToLongFunction

import timber.log.Timber

/**
 * Shared implementation of many small callbacks; [mode] selects which behaviour the multi-purpose
 * methods run.
 */
class FunctionalAdapter(val mode: Int) :
    IOQuadFunction<Any?, Any?, Any?, Any?, Any?>,
    IOFunction<Any?, Any?>,
    IOTriFunction<Any?, Any?, Any?, Any?>,
    RetryStrategy<Any?, Any?>,
    IOBiConsumer<Any?, Any?>,
    IOPredicate<Any?>,
    IOTriConsumer<Any?, Any?, Any?>,
    IOUnaryOperator<Any?>,
    Function<Any?, Any?>,
    TransportScheduleCallback,
    OnApplyWindowInsetsListener,
    g_2<Any?, Any?>,
    EventListener.Factory,
    JankStats.OnFrameListener,
    FailableDoubleFunction<Any?, Throwable>,
    FailableDoubleToIntFunction<Throwable>,
    FailableDoubleToLongFunction<Throwable>,
    FailableIntFunction<Any?, Throwable>,
    FailableIntToDoubleFunction<Throwable>,
    FailableIntToLongFunction<Throwable> {

    override fun accept(first: Any?, second: Any?) {}

    override fun apply(value: Double): Any? = null

    override fun applyAsLong(value: Double): Long = 0L

    override fun accept(first: Any?, second: Any?, third: Any?) {}

    override fun apply(value: Int): Any? = null

    override fun applyAsLong(value: Int): Long = 0L

    /**
     * Mode 4 reads the attributes named by the second argument into a map, mode 5 creates a
     * temporary directory under the first path using the second as prefix, and any other mode
     * copies the stream to the target path; the third argument must be an array of exactly the
     * option type its branch casts to.
     */
    override fun apply(first: Any?, second: Any?, third: Any?): Any? =
        when (mode) {
            4 -> Files.readAttributes(first as Path, second as String, *(third as Array<LinkOption>))
            5 -> Files.createTempDirectory(first as Path, second as String, *(third as Array<FileAttribute<*>>))
            else -> Files.copy(first as InputStream, second as Path, *(third as Array<CopyOption>))
        }

    /**
     * Ignores mode: walks the tree from the first path with the given options, maximum depth and
     * visitor, and returns the start path that Files.walkFileTree hands back.
     */
    override fun apply(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? =
        Files.walkFileTree(
            first as Path,
            second as Set<FileVisitOption>,
            third as Int,
            fourth as FileVisitor<in Path>
        )

    override fun apply(value: Any?): Any? {
        when (mode) {
            1 -> return Files.getFileStore(value as Path)
            2 -> return Files.lines(value as Path)
            3 -> return Files.newDirectoryStream(value as Path)
            9, 14 -> return value
            15 -> {
                // A null list yields null rather than an empty list.
                val workInfos = value as List<WorkSpec.WorkInfoPojo>?
                return workInfos?.map { it.toWorkInfo() }
            }
            // A null count becomes 0L, so callers get a non-null Long.
            17 -> return (value as Long?) ?: 0L
            // True when the cursor holds at least one row; its position is not moved.
            20 -> return (value as Cursor).count > 0
            else -> {
                // Reads the transport contexts (backend name, priority, Base64 extras) from the cursor rows.
                val cursor = value as Cursor
                // Columns 1 to 3 of each row are read and column 0 is skipped; reading starts from
                // the cursor's current position, so a fresh cursor yields every row.
                val contexts = ArrayList<TransportContext>()
                while (cursor.moveToNext()) {
                    val builder = TransportContext.builder()
                        .setBackendName(cursor.getString(1))
                        .setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                    val extras = cursor.getString(3)
                    // A null extras column leaves extras null; otherwise the text is
                    // Base64-decoded with default flags.
                    contexts.add(builder.setExtras(if (extras == null) null else Base64.decode(extras, Base64.DEFAULT)).build())
                }
                return contexts
            }
        }
    }

    override fun applyAsDouble(value: Int): Double = 0.0

    override fun applyAsInt(value: Double): Int = 0

    override fun create(request: ImageRequest): EventListener = EventListener.NONE

    /**
     * Mode 18 delegates to the carousel activity's handler, every other mode to the overlay
     * presenter's.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        when (mode) {
            18 -> IntercomCarouselActivity.g(view, insets)
            else -> OverlayPresenter.e(view, insets)
        }

    override fun onFrame(frameData: FrameData) {
        FeedJankTracker.totalFrames += 1L
        // Every frame raises the total and only janky frames raise the jank count, so the two give
        // the share of janky frames.
        if (frameData.isJank) {
            FeedJankTracker.jankyFrames += 1L
            // Integer division truncates: 16,700,000 ns is logged as 16ms.
            Timber.d("Feed jank: %dms", frameData.frameDurationUiNanos / 1_000_000)
        }
    }

    override fun onSchedule(error: Exception?) {}

    /**
     * A non-null b on the result yields a new f6.a_2 built from it plus the input's b and c, used
     * as the next attempt's input; returning null means no further attempt.
     */
    override fun shouldRetry(input: Any?, result: Any?): Any? {
        val request = input as f6.a_2
        val response = result as f6.b
        val redirect = response.b
        if (redirect != null) {
            Logging.d("CctTransportBackend", "Following redirect to: %s", redirect)
            return f6.a_2(response.b, request.b, request.c)
        }
        return null
    }

    /**
     * Mode 10 rejects everything, mode 11 accepts everything, any other mode passes only null
     * values.
     */
    override fun test(value: Any?): Boolean =
        when (mode) {
            10 -> false
            11 -> true
            else -> Objects.isNull(value)
        }
}
