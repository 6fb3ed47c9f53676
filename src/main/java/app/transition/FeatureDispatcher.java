/*
 * Implements many unrelated library callback interfaces in one class, and the int kind passed to
 * the constructor picks the behaviour of the three methods that switch on it: localToGlobal, k and
 * test(Object). Every other instance method ignores kind and either returns a fixed answer,
 * delegates straight to an Android or java.util.concurrent call, or does nothing. The static
 * helpers stand apart from instances: chachaCore calls rotateLeft for its mixing, and
 * assertEqualTypeConstructors calls throwNullArgument before touching its arguments. kind is
 * final, so an instance has no state that changes after construction.
 */
package app.transition;

import android.graphics.Rect;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.compose.ui.window.PopupLayoutHelper;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.n_2;
import androidx.databinding.q_2;
import androidx.databinding.r_2;
import androidx.fragment.app.B0_2;
import androidx.media3.common.OverlaySettings;
import androidx.media3.common.VideoCompositorSettings;
import androidx.media3.common.util.Size;
import androidx.media3.common.w_2;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.mediacodec.p_2;
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator;
import androidx.recyclerview.widget.StableIdStorage$StableIdLookup;

import app.hooks.Hooks;

import com.airbnb.lottie.value.Keyframe;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.auth.openidconnect.HttpTransportFactory;
import com.google.api.client.auth.openidconnect.IdTokenVerifier;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpTransport;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.messaging.threads.ExecutorFactory;
import com.google.firebase.messaging.threads.ThreadPriority;

import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.ObjectHelper;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt__CollectionsKt;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.TypeCheckingProcedureCallbacks;

import org.bouncycastle.util.Pack;

public final class FeatureDispatcher implements
        SuccessContinuation, Hooks, androidx.databinding.c_2, B0_2,
        MediaChunkIterator, VideoCompositorSettings,
        p_2, StableIdStorage$StableIdLookup, HttpTransportFactory, Predicate,
        BiPredicate, com.airbnb.lottie.animation.keyframe.a_2,
        HeartBeatConsumer, ExecutorFactory,
        PopupLayoutHelper, HttpExecuteInterceptor, TypeCheckingProcedureCallbacks {

    /**
     * Read only by localToGlobal (14), k (6, 7 and 8) and test(Object) (18 and 19); any other
     * value takes the default branch of each switch.
     */
    public final int kind;

    public FeatureDispatcher(int kind) {
        this.kind = kind;
    }

    //
    // from SuccessContinuation
    //
    @Override
    public Task then(Object result) {
        // Ignores the incoming result and returns a Task that is already complete with the value
        // true.
        return Tasks.forResult(true);
    }

    //
    // from StableIdStorage$StableIdLookup
    //
    @Override
    public long localToGlobal(long localId) {
        // Kind 14 maps every local id to -1; any other kind returns the id unchanged, so local id
        // 5 stays 5.
        return switch (kind) {
            case 14: {
                yield -1L;
            }

            default: {
                yield localId;
            }
        };
    }

    @Override
    public androidx.databinding.w_2 k(ViewDataBinding binding, int localFieldId, ReferenceQueue referenceQueue) {
        // Builds a new object of the class chosen by kind (6 gives r_2, 7 gives databinding p_2, 8
        // gives q_2, anything else n_2) from the same three arguments, and returns only its a
        // field.
        return switch (kind) {

            case 6: {
                yield new r_2(binding, localFieldId, referenceQueue).a;
            }

            case 7: {
                yield new androidx.databinding.p_2(binding, localFieldId, referenceQueue).a;
            }

            case 8: {
                yield new q_2(binding, localFieldId, referenceQueue).a;
            }

            default: {
                yield new n_2(binding, localFieldId, referenceQueue).a;
            }
        };
    }

    @Override
    public MediaCodecInfo h(int index) {
        // Valid indices run from 0 to m() - 1, so a caller can walk every codec by pairing this
        // with m().
        return MediaCodecList.getCodecInfoAt(index);
    }

    @Override
    public int m() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public boolean l(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        // True only for the secure-playback feature on video/avc; capabilities is ignored, and a
        // null feature or mimeType gives false because equals is called on the literals.
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    @Override
    public void getWindowVisibleDisplayFrame(View view, Rect outRect) {
      // Fills outRect in place with the part of the window visible to the view.
      view.getWindowVisibleDisplayFrame(outRect);
    }

    @Override
    public void setGestureExclusionRects(View decorView, int width, int height) {
        // Replaces any earlier exclusion rects on the decor view with one rect from (0,0) to
        // (width,height); for example, 1080 by 2400 excludes the whole area from system gestures.
        decorView.setSystemGestureExclusionRects(
                CollectionsKt__CollectionsKt.mutableListOf(new Rect[]{new Rect(0, 0, width, height)}));
    }

    @Override
    public void updateViewLayout(WindowManager windowManager, View immersiveView, ViewGroup.LayoutParams layoutParams) {
        // Applies the new layout params to a view that is already attached to this WindowManager.
        windowManager.updateViewLayout(immersiveView, layoutParams);
    }

    public static int rotateLeft(int x, int n) {
        // Java shifts use only the low five bits of the count, so x >>> -n equals x >>> (32 - n).
        // For x = 0x12345678 and n = 8 the result is 0x34567812, and n = 0 returns x.
        return (x >>> -n) | (x << n);
    }

    /**
     * Runs 12 ChaCha rounds over the 64-byte block in {@code input} and writes the permuted
     * state to {@code output}, without adding the input state back.
     */
    public static void chachaCore(byte[] output, byte[] input) {
        // Both input and output must hold at least 64 bytes, or Pack throws
        // ArrayIndexOutOfBoundsException.
        int[] x = new int[16];

        for (int ix = 0; ix < 16; ix++) {
            // Reads the block as sixteen little-endian 32-bit words.
            x[ix] = Pack.littleEndianToInt(input, ix * 4);
        }

        // init local vars for repeated op
        int x0 = x[0],
                x1 = x[1],
                x2 = x[2],
                x3 = x[3],
                x4 = x[4],
                x5 = x[5],
                x6 = x[6],
                x7 = x[7],
                x8 = x[8],
                x9 = x[9],
                x10 = x[10],
                x11 = x[11],
                x12 = x[12],
                x13 = x[13],
                x14 = x[14],
                x15 = x[15];

        // ix takes the values 12, 10, 8, 6, 4 and 2, so there are six passes, and each pass does
        // one column round and one diagonal round.
        for (int ix = 12; ix > 0; ix -= 2) {
            // Column round: quarter-rounds on words (0,4,8,12), (1,5,9,13), (2,6,10,14) and
            // (3,7,11,15), with rotations of 16, 12, 8 and 7. The int additions wrap modulo 2^32.
            x0  += x4;  x12 = rotateLeft(x12 ^ x0, 16);
            x8  += x12; x4  = rotateLeft(x4 ^ x8, 12);
            x0  += x4;  x12 = rotateLeft(x12 ^ x0,  8);
            x8  += x12; x4  = rotateLeft(x4 ^ x8,  7);
            x1  += x5;  x13 = rotateLeft(x13 ^ x1, 16);
            x9  += x13; x5  = rotateLeft(x5 ^ x9, 12);
            x1  += x5;  x13 = rotateLeft(x13 ^ x1,  8);
            x9  += x13; x5  = rotateLeft(x5 ^ x9,  7);
            x2  += x6;  x14 = rotateLeft(x14 ^ x2, 16);
            x10 += x14; x6  = rotateLeft(x6 ^ x10, 12);
            x2  += x6;  x14 = rotateLeft(x14 ^ x2,  8);
            x10 += x14; x6  = rotateLeft(x6 ^ x10,  7);
            x3  += x7;  x15 = rotateLeft(x15 ^ x3, 16);
            x11 += x15; x7  = rotateLeft(x7 ^ x11, 12);
            x3  += x7;  x15 = rotateLeft(x15 ^ x3,  8);
            x11 += x15; x7  = rotateLeft(x7 ^ x11,  7);
            // Diagonal round: the same quarter-round on words (0,5,10,15), (1,6,11,12), (2,7,8,13)
            // and (3,4,9,14).
            x0  += x5;  x15 = rotateLeft(x15 ^ x0, 16);
            x10 += x15; x5  = rotateLeft(x5 ^ x10, 12);
            x0  += x5;  x15 = rotateLeft(x15 ^ x0,  8);
            x10 += x15; x5  = rotateLeft(x5 ^ x10,  7);
            x1  += x6;  x12 = rotateLeft(x12 ^ x1, 16);
            x11 += x12; x6  = rotateLeft(x6 ^ x11, 12);
            x1  += x6;  x12 = rotateLeft(x12 ^ x1,  8);
            x11 += x12; x6  = rotateLeft(x6 ^ x11,  7);
            x2  += x7;  x13 = rotateLeft(x13 ^ x2, 16);
            x8  += x13; x7  = rotateLeft(x7 ^ x8, 12);
            x2  += x7;  x13 = rotateLeft(x13 ^ x2,  8);
            x8  += x13; x7  = rotateLeft(x7 ^ x8,  7);
            x3  += x4;  x14 = rotateLeft(x14 ^ x3, 16);
            x9  += x14; x4  = rotateLeft(x4 ^ x9, 12);
            x3  += x4;  x14 = rotateLeft(x14 ^ x3,  8);
            x9  += x14; x4  = rotateLeft(x4 ^ x9,  7);
        }

        // Copies the mixed locals back into the array so the loop below can serialize them.
        x[0] = x0;
        x[1] = x1;
        x[2] = x2;
        x[3] = x3;
        x[4] = x4;
        x[5] = x5;
        x[6] = x6;
        x[7] = x7;
        x[8] = x8;
        x[9] = x9;
        x[10] = x10;
        x[11] = x11;
        x[12] = x12;
        x[13] = x13;
        x[14] = x14;
        x[15] = x15;

        // Every input word is read before any output byte is written, so output and input may be
        // the same array.
        for (int ix = 0; ix < 16; ix++) {
            Pack.intToLittleEndian(x[ix], output, ix * 4);
        }
    }

    /**
     * c returns the fixed value 0 and o returns the fixed value 1.0.
     */
    @Override
    public float c() {
        return 0;
    }

    @Override
    public float o() {
        return 1.0F;
    }

    @Override
    public Size getOutputSize(List<Size> inputSizes) {
        // The output takes the size of the first input; an empty list throws
        // IndexOutOfBoundsException.
        return inputSizes.get(0);
    }

    @Override
    public OverlaySettings getOverlaySettings(
            int inputId, long presentationTimeUs) {
        // Returns a new w_2 on every call, whatever the inputId and presentation time.
        return new w_2();
    }

    //
    // from MediaChunkIterator
    //
    @Override public boolean next() {
        // Behaves as an iterator that is already exhausted: next never advances and isEnded is
        // always true.
        return false;
    }

    @Override public boolean isEnded() {
        return true;
    }

    @Override public DataSpec getDataSpec() {
        // No current chunk exists, so each accessor throws NoSuchElementException.
        throw new NoSuchElementException();
    }

    @Override public long getChunkStartTimeUs() {
        throw new NoSuchElementException();
    }

    @Override public long getChunkEndTimeUs() {
        throw new NoSuchElementException();
    }

    //
    // from Predicate
    //
    @Override
    public boolean test(Object name) {
        // Kind 18 rejects every value and kind 19 accepts every value. Any other kind casts the
        // argument to Boolean and unboxes it, so null throws NullPointerException and a
        // non-Boolean throws ClassCastException.
        return switch (kind) {
            case 18 -> false;
            case 19 -> true;
            default -> (Boolean) name;
        };
    }

    @Override
    public boolean b(String codecName, MediaCodecInfo.CodecCapabilities capabilities) {
        // b is always false and isEmpty is always true, whatever the arguments.
        return false;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override public String n() {
        // n and d return null, and p returns false.
        return null;
    }

    @Override public boolean p() {
        return false;
    }

    @Override public byte[] d() {
        return null;
    }

    @Override
    public void reset() {
        // no-op
    }

    public static void throwNullArgument(int param) {
        // Maps param to a parameter name and a method name for the message. For example, 3 gives
        // 'a' of assertEqualTypeConstructors, 4 gives 'b' of the same method, and 0 gives 'a' of
        // assertEqualTypes. The method always throws.
        String format = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null",
                switch (param) {
                    case 1, 4 -> "b";
                    case 2, 7 -> "typeCheckingProcedure";
                    case 5, 10 -> "subtype";
                    case 6, 11 -> "supertype";
                    case 8 -> "type";
                    case 9 -> "typeProjection";
                    default -> "a";
                }, "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl",
                switch (param) {
                    case 3,4 -> "assertEqualTypeConstructors";
                    case 5,6,7 -> "assertSubtype";
                    case 8,9 -> "capture";
                    case 10,11 -> "noCorrespondingSupertype";
                    default -> "assertEqualTypes";
                });
        throw new IllegalArgumentException(format);
    }

    @Override
    public Keyframe a() {
        // a and i always throw IllegalStateException, while j always returns false.
        throw new IllegalStateException("not implemented");
    }

    @Override
    public boolean j(float progress) {
        return false;
    }

    @Override
    public boolean i(float v) {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public boolean assertEqualTypeConstructors(TypeConstructor a, TypeConstructor b) {
        // The checks run before equals, so a null a reports param 3 ('a') and a null b reports
        // param 4 ('b'), each as IllegalArgumentException instead of NullPointerException.
        if (a == null) throwNullArgument( 3);
        if (b == null) throwNullArgument( 4);
        return a.equals(b);
    }

    @Override
    public Future submitOneOff(String tag, String threadName, ThreadPriority priority, Runnable runnable) {
        // Starts a new, unpooled thread named threadName; tag and priority are ignored. The
        // future's get returns null, and an exception from the runnable comes back wrapped in
        // ExecutionException.
        FutureTask future = new FutureTask(runnable,(Object)null);
        (new Thread(future, threadName)).start();
        return future;
    }

    /**
     * Also starts a new thread each call; with no future, an exception goes to the thread's
     * uncaught-exception handler.
     */
    @Override
    public void executeOneOff(String tag, String threadName, ThreadPriority priority, Runnable runnable) {
        (new Thread(runnable, threadName)).start();
    }

    @Override
    public ScheduledExecutorService newScheduledThreadPool(int poolSize, ThreadFactory threadFactory, ThreadPriority priority) {
        // The unconfigurable wrapper stops callers from casting back to change the pool; priority
        // is ignored here and in every other factory method.
        return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(poolSize, threadFactory));
    }

    @Override
    public ScheduledExecutorService newScheduledThreadPool(int poolSize, ThreadPriority priority) {
        // Threads come from the default thread factory.
        return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(poolSize));
    }

    @Override
    public ExecutorService newThreadPool(int poolSize, ThreadFactory threadFactory, ThreadPriority priority) {
        // Core and maximum sizes are both poolSize and the queue is unbounded, so the pool never
        // grows past poolSize and extra tasks wait in FIFO order. A poolSize of 0 or less throws
        // IllegalArgumentException.
        ThreadPoolExecutor value = new ThreadPoolExecutor(poolSize, poolSize, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), threadFactory);
        // Idle threads, core ones included, exit after 60 seconds, so an idle pool holds no
        // threads.
        value.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(value);
    }

    @Override
    public ExecutorService newThreadPool(int poolSize, ThreadPriority priority) {
        return this.newThreadPool(poolSize, Executors.defaultThreadFactory(), priority);
    }

    @Override
    public ExecutorService newThreadPool(ThreadFactory threadFactory, ThreadPriority priority) {
        // Cached pools add threads with no upper bound and reuse the idle ones.
        return Executors.unconfigurableExecutorService(Executors.newCachedThreadPool(threadFactory));
    }

    @Override
    public ExecutorService newThreadPool(ThreadPriority priority) {
        return Executors.unconfigurableExecutorService(Executors.newCachedThreadPool());
    }

    @Override
    public ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory, ThreadPriority priority) {
        // A fixed pool of one thread with an unbounded FIFO queue runs tasks one at a time in
        // submission order, and its thread also exits after 60 seconds idle.
        return this.newThreadPool(1, threadFactory, priority);
    }

    @Override
    public ExecutorService newSingleThreadExecutor(ThreadPriority priority) {
        return this.newThreadPool(1, priority);
    }

    @Override
    public boolean test(Object o1, Object o2) {
        // Null-safe equality: two nulls are equal, and a null is never equal to a non-null.
        return ObjectHelper.equals(o1, o2);
    }

    @Override
    public HttpTransport create() {
        // Returns the static IdTokenVerifier.j field on every call instead of building a new
        // transport.
        return IdTokenVerifier.j;
    }

    /**
     * g, e and f do nothing.
     */
    @Override
    public void g() {

    }

    @Override
    public void e() {

    }

    @Override
    public void f(long l, String s) {

    }

    /**
     * Leaves the request unchanged.
     */
    @Override public void intercept(HttpRequest request) {

    }
}
