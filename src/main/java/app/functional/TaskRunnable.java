/*
 * Runs one of many one-shot tasks, chosen by kind, against two stored objects, with each kind
 * casting value, value2 or both to the types it needs. The tasks include draining a serial queue,
 * completing futures and task sources, scheduling work, animating list item changes, dispatching
 * camera frames and events, updating a GL preview and posting mapped values. For kinds 1 and 9,
 * run hands off to drainQueue, which keeps value set to the task now executing so toString can
 * report it. Every other kind acts once and returns.
 */
package app.functional;

import executor.ExecutorState;
import executor.SerialExecutor;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.WithLifecycleStateKt$suspendWithStateAtLeastUnchecked$2$observer$1;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ForegroundInfo;
import androidx.work.Logger;
import androidx.work.Worker;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.background.greedy.DelayedWorkTracker;
import androidx.work.impl.constraints.WorkConstraintsTrackerKt;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecKt;
import androidx.work.impl.utils.PreferenceUtils;
import androidx.work.impl.utils.SerialExecutorImpl;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.u1_2;
import com.google.common.util.concurrent.v1_2;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.filter.Filter;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.internal.GlTextureDrawer;
import com.otaliastudios.cameraview.preview.CameraPreview;
import com.otaliastudios.cameraview.preview.GlCameraPreview;
import com.otaliastudios.cameraview.preview.RendererFrameCallback;

import io.grpc.Context;
import io.reactivex.MaybeSource;
import io.reactivex.internal.operators.flowable.i0_2;
import io.reactivex.internal.operators.flowable.x3_2;
import io.reactivex.internal.operators.maybe.K_2;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.processors.UnicastProcessor;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.logging.Level;

import livedata.TransformedLiveData;

import org.apache.commons.io.ThreadUtils;

import reactive.ObserverHolder;

public final class TaskRunnable implements Runnable {
    // Selects which task this instance runs.
    public final int kind;
    /**
     * Not final because the drain kinds overwrite it with the current task and null it again after
     * each task.
     */
    public Object value;
    public final Object value2;

    public TaskRunnable(Object obj, Object obj2, int i) {
        this.kind = i;
        this.value = obj;
        this.value2 = obj2;
    }

    /**
     * Assigns in the opposite order to the three-argument constructor: the first argument goes to
     * value2, the second to value, and the boolean is not stored.
     */
    public TaskRunnable(Object obj, Object obj2, boolean z, int i) {
        this.kind = i;
        this.value2 = obj;
        this.value = obj2;
    }

    /**
     * Leaves value null, which toString for kinds 1 and 9 reports as the executor state instead of
     * a running task.
     */
    public TaskRunnable(Executor executor, int i) {
        this.kind = i;
        this.value2 = executor;
    }

    /**
     * Calls a() on the executor under its d monitor whether the task returns or throws, so a
     * failing task still reaches that step before the throwable is passed on.
     */
    private final void runThenRelease() {
        try {
            ((Runnable) this.value2).run();
        } catch (Throwable th) {
            synchronized (((SerialExecutorImpl) this.value).d) {
                ((SerialExecutorImpl) this.value).a();
            }
            throw th;
        }
        synchronized (((SerialExecutorImpl) this.value).d) {
            ((SerialExecutorImpl) this.value).a();
        }
    }

    // Runs queued tasks until the queue is empty or another worker is already running,
    // restoring the thread's interrupt flag if a task was interrupted.
    public void drainQueue() {
        switch (this.kind) {
            case 1:
                boolean hasSetRunning = false;
                boolean interrupted = false;
                try {
                    // Each pass takes the queue lock only to claim the worker role and poll, and
                    // runs the task outside the lock so callers can keep adding to the queue
                    // meanwhile.
                    while (true) {
                        Object obj = ((SerialExecutor) this.value2).queue;
                        synchronized (obj) {
                            // The RUNNING check happens once, on the first pass; later passes
                            // already own the queue.
                            if (!hasSetRunning) {
                                SerialExecutor serialExecutor = (SerialExecutor) this.value2;
                                ExecutorState executorState = serialExecutor.state;
                                ExecutorState executorState2 = ExecutorState.RUNNING;
                                // Another worker already owns the queue, so this one leaves
                                // without touching it.
                                if (executorState == executorState2) {
                                    return;
                                }
                                // runCount counts how many times a worker has claimed the queue.
                                serialExecutor.runCount++;
                                serialExecutor.state = executorState2;
                                hasSetRunning = true;
                            }
                            Runnable runnable = (Runnable) ((SerialExecutor) this.value2).queue.poll();
                            this.value = runnable;
                            // An empty queue ends the worker and marks the executor IDLE in the
                            // same locked step, so a task added right after is seen by a new
                            // worker rather than lost.
                            if (runnable == null) {
                                ((SerialExecutor) this.value2).state = ExecutorState.IDLE;
                                return;
                            }
                        }
                        // Clears the thread's interrupt flag before each task so one task's
                        // interrupt does not reach the next; the flags are OR-ed and set again in
                        // the finally below.
                        interrupted |= Thread.interrupted();
                        try {
                            ((Runnable) this.value).run();
                        } catch (RuntimeException e) {
                            // A RuntimeException is logged and the loop goes on, so with tasks A
                            // and B queued, a throwing A still lets B run; an Error leaves the
                            // loop.
                            SerialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.value, (Throwable) e);
                        } finally {
                            // Clearing value after each task makes toString stop naming a finished
                            // task.
                            this.value = null;
                        }
                    }
                } finally {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            // Same loop for the other executor type, except that any Exception, not only a
            // RuntimeException, is logged and skipped.
            default:
                boolean hasSetRunning2 = false;
                boolean interrupted2 = false;
                try {
                    while (true) {
                        Object obj2 = ((v1_2) this.value2).b;
                        synchronized (obj2) {
                            if (!hasSetRunning2) {
                                v1_2 sequentialExecutor = (v1_2) this.value2;
                                u1_2 workerState = sequentialExecutor.c;
                                u1_2 runningState = u1_2.RUNNING;
                                if (workerState == runningState) {
                                    return;
                                }
                                sequentialExecutor.d++;
                                sequentialExecutor.c = runningState;
                                hasSetRunning2 = true;
                            }
                            Runnable runnable2 = (Runnable) ((v1_2) this.value2).b.poll();
                            this.value = runnable2;
                            if (runnable2 == null) {
                                ((v1_2) this.value2).c = u1_2.IDLE;
                                return;
                            }
                        }
                        interrupted2 |= Thread.interrupted();
                        try {
                            ((Runnable) this.value).run();
                        } catch (Exception e2) {
                            v1_2.f.a().log(Level.SEVERE, "Exception while executing runnable " + (Runnable) this.value, (Throwable) e2);
                        } finally {
                            this.value = null;
                        }
                    }
                } finally {
                    if (interrupted2) {
                        Thread.currentThread().interrupt();
                    }
                }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.value;
        switch (i) {
            case 0:
                try {
                    // Sleeps for the stored duration, then interrupts the thread in value; if the
                    // sleeping thread is itself interrupted first, it returns without interrupting
                    // the target.
                    ThreadUtils.sleep((Duration) this.value2);
                    ((Thread) obj).interrupt();
                    return;
                } catch (InterruptedException unused) {
                    return;
                }
            case 1:
                try {
                    drainQueue();
                    return;
                } catch (Error e) {
                    // On an Error the state is set back to IDLE under the queue lock before
                    // rethrowing; left RUNNING, every later drain would see RUNNING and return
                    // without running anything.
                    synchronized (((SerialExecutor) this.value2).queue) {
                        ((SerialExecutor) this.value2).state = ExecutorState.IDLE;
                        throw e;
                    }
                }
            case 2:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj;
                try {
                    // The try variants only report whether they took effect, so a source that is
                    // already complete does not make this throw.
                    taskCompletionSource.trySetResult(((Callable) this.value2).call());
                    return;
                } catch (Exception e2) {
                    taskCompletionSource.trySetException(e2);
                    return;
                }
            case 3:
                SettableFuture settableFuture = (SettableFuture) obj;
                try {
                    // Catches Throwable, so even an Error from getForegroundInfo ends up on the
                    // future instead of escaping the thread.
                    settableFuture.set(((Worker) this.value2).getForegroundInfo());
                    return;
                } catch (Throwable th) {
                    settableFuture.setException(th);
                    return;
                }
            case 4:
                SettableFuture settableFuture2 = (SettableFuture) obj;
                try {
                    settableFuture2.set(((PreferenceUtils) this.value2).getLastCancelAllTimeMillis());
                    return;
                } catch (Throwable th2) {
                    settableFuture2.setException(th2);
                    return;
                }
            case 5:
                WorkerWrapper workerWrapper = (WorkerWrapper) this.value2;
                SettableFuture settableFuture3 = workerWrapper.q;
                // A cancelled result future means the work is not started at all.
                if (!settableFuture3.isCancelled()) {
                    try {
                        ((ListenableFuture) obj).get();
                        Logger.get().debug(WorkerWrapper.s, "Starting work for " + workerWrapper.d.workerClassName);
                        ListenableFuture startWork = workerWrapper.e.startWork();
                        // Links q to the started work's future, so q completes with whatever that
                        // work produces.
                        settableFuture3.setFuture(startWork);
                        return;
                    } catch (Throwable th3) {
                        settableFuture3.setException(th3);
                        return;
                    }
                }
                return;
            case 6:
                Logger logger = Logger.get();
                String str = DelayedWorkTracker.e;
                WorkSpec workSpec = (WorkSpec) obj;
                logger.debug(str, "Scheduling work " + workSpec.id);
                ((DelayedWorkTracker) this.value2).a.schedule(workSpec);
                return;
            case 7:
                ((Lifecycle) obj).removeObserver((WithLifecycleStateKt$suspendWithStateAtLeastUnchecked$2$observer$1) this.value2);
                return;
            case 8:
                DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) this.value2;
                // For each change, the old view slides away while fading out and the new view
                // slides back to zero offset while fading in, both over the change duration.
                for (androidx.recyclerview.widget.r_2 changeInfo : (ArrayList<androidx.recyclerview.widget.r_2>) obj) {
                    ArrayList arrayList = defaultItemAnimator.r;
                    View view = null;
                    RecyclerView.ViewHolder viewHolder = changeInfo.a;
                    View view2 = viewHolder == null ? null : viewHolder.itemView;
                    RecyclerView.ViewHolder viewHolder2 = changeInfo.b;
                    if (viewHolder2 != null) {
                        view = viewHolder2.itemView;
                    }
                    if (view2 != null) {
                        ViewPropertyAnimator duration = view2.animate().setDuration(defaultItemAnimator.getChangeDuration());
                        // The holder is added to r before its animation starts.
                        arrayList.add(changeInfo.a);
                        // The old view moves by the differences e minus c and f minus d; with c =
                        // 10 and e = 50 it slides 40 pixels along x.
                        duration.translationX(changeInfo.e - changeInfo.c);
                        duration.translationY(changeInfo.f - changeInfo.d);
                        duration.alpha(0.0f).setListener(new androidx.recyclerview.widget.p_2(defaultItemAnimator, changeInfo, duration, view2)).start();
                    }
                    if (view != null) {
                        ViewPropertyAnimator animate = view.animate();
                        arrayList.add(changeInfo.b);
                        animate.translationX(0.0f).translationY(0.0f).setDuration(defaultItemAnimator.getChangeDuration()).alpha(1.0f).setListener(new androidx.recyclerview.widget.q_2(defaultItemAnimator, changeInfo, animate, view)).start();
                    }
                }
                ((ArrayList) obj).clear();
                defaultItemAnimator.n.remove(obj);
                return;
            case 9:
                try {
                    drainQueue();
                    return;
                } catch (Error th4) {
                    // Same recovery as kind 1, for the other executor type: reset to IDLE under
                    // the lock, then rethrow.
                    synchronized (((v1_2) this.value2).b) {
                        ((v1_2) this.value2).c = u1_2.IDLE;
                        throw th4;
                    }
                }
            case 10:
                ((FileCallback) ((androidx.appcompat.view.menu.c_2) this.value2).e).onFileReady((File) obj);
                return;
            case 11:
                ((com.otaliastudios.cameraview.c_2) this.value2).g.onBitmapReady((Bitmap) obj);
                return;
            case 12:
                com.otaliastudios.cameraview.m_2 cameraHost = (com.otaliastudios.cameraview.m_2) this.value2;
                CameraLogger cameraLogger = cameraHost.a;
                Frame frame = (Frame) obj;
                Object[] objArr = new Object[3];
                objArr[0] = "dispatchFrame: executing. Passing";
                objArr[1] = Long.valueOf(frame.getTime());
                objArr[2] = "to processors.";
                cameraLogger.v(objArr);
                // Each processor in b.t gets the frame in turn; one that throws is logged and the
                // rest still run.
                Iterator it = cameraHost.b.t.iterator();
                while (it.hasNext()) {
                    FrameProcessor frameProcessor = (FrameProcessor) it.next();
                    try {
                        frameProcessor.process(frame);
                    } catch (Exception e3) {
                        cameraLogger.w("Frame processor crashed:", e3);
                    }
                }
                // The frame is released only after every processor has had it.
                frame.release();
                return;
            case 13:
                // Each listener in b.s is told about the error in list order.
                Iterator it2 = ((com.otaliastudios.cameraview.m_2) this.value2).b.s.iterator();
                while (it2.hasNext()) {
                    ((CameraListener) it2.next()).onCameraError((CameraException) obj);
                }
                return;
            case 14:
                Iterator it3 = ((com.otaliastudios.cameraview.m_2) this.value2).b.s.iterator();
                while (it3.hasNext()) {
                    ((CameraListener) it3.next()).onCameraOpened((CameraOptions) obj);
                }
                return;
            case 15:
                ((com.otaliastudios.cameraview.engine.orchestrator.b) obj).onComplete((Task) this.value2);
                return;
            case 16:
                ((CameraPreview) this.value2).onDestroyView();
                ((TaskCompletionSource) obj).setResult(null);
                return;
            case 17:
                GlCameraPreview glCameraPreview = (GlCameraPreview) this.value2;
                RendererFrameCallback rendererFrameCallback = (RendererFrameCallback) obj;
                // The callback is added first and then brought up to date: it gets the texture id
                // only if the drawer e already exists, and always gets the current filter j.
                glCameraPreview.f.add(rendererFrameCallback);
                GlTextureDrawer glTextureDrawer = glCameraPreview.e;
                if (glTextureDrawer != null) {
                    rendererFrameCallback.onRendererTextureCreated(glTextureDrawer.getTexture().getId());
                }
                rendererFrameCallback.onRendererFilterChanged(glCameraPreview.j);
                return;
            case 18:
                Filter filter = (Filter) obj;
                GlCameraPreview glCameraPreview2 = (GlCameraPreview) this.value2;
                GlTextureDrawer glTextureDrawer2 = glCameraPreview2.e;
                if (glTextureDrawer2 != null) {
                    // The filter is applied to the drawer only when one exists, but every
                    // registered callback is told of the change either way.
                    glTextureDrawer2.setFilter(filter);
                }
                Iterator it4 = glCameraPreview2.f.iterator();
                while (it4.hasNext()) {
                    ((RendererFrameCallback) it4.next()).onRendererFilterChanged(filter);
                }
                return;
            case 19:
                ((ObserverHolder) this.value2).observer.onError((Throwable) obj);
                return;
            case 20:
                ((ObserverHolder) this.value2).observer.onSuccess(obj);
                return;
            case 21:
                WorkSpec runningWorkSpec = ((SystemForegroundDispatcher) this.value2).a.getProcessor().getRunningWorkSpec((String) obj);
                // Nothing happens when no running spec has that id or when the spec has no
                // constraints.
                if (runningWorkSpec != null && runningWorkSpec.hasConstraints()) {
                    synchronized (((SystemForegroundDispatcher) this.value2).c) {
                        ((SystemForegroundDispatcher) this.value2).f.put(WorkSpecKt.generationalId(runningWorkSpec), runningWorkSpec);
                        SystemForegroundDispatcher systemForegroundDispatcher = (SystemForegroundDispatcher) this.value2;
                        // Both maps are keyed by the spec's generational id: f keeps the spec and
                        // g keeps what listen returns, updated together under lock c.
                        systemForegroundDispatcher.g.put(WorkSpecKt.generationalId(runningWorkSpec), WorkConstraintsTrackerKt.listen(systemForegroundDispatcher.h, runningWorkSpec, systemForegroundDispatcher.b.getTaskCoroutineDispatcher(), (SystemForegroundDispatcher) this.value2));
                    }
                }
                return;
            case 22:
                synchronized (((TransformedLiveData) this.value2).lock) {
                    // Mapping and comparison run under lock so concurrent calls cannot both post
                    // for one change.
                    Object apply = ((TransformedLiveData) this.value2).mapper.apply(obj);
                    Object obj2 = ((TransformedLiveData) this.value2).lastValue;
                    // Posts only when the mapped value changes: null to non-null posts, non-null
                    // to anything not equal (null included) posts, null to null and equal values
                    // do not; with lastValue a, mapping to a posts nothing and mapping to b posts
                    // b.
                    if (obj2 == null && apply != null) {
                        ((TransformedLiveData) this.value2).lastValue = apply;
                        ((TransformedLiveData) this.value2).output.postValue(apply);
                    } else if (obj2 != null && !obj2.equals(apply)) {
                        ((TransformedLiveData) this.value2).lastValue = apply;
                        ((TransformedLiveData) this.value2).output.postValue(apply);
                    }
                }
                return;
            case 23:
                runThenRelease();
                return;
            case 24:
                WorkForegroundRunnable workForegroundRunnable = (WorkForegroundRunnable) this.value2;
                SettableFuture settableFuture4 = workForegroundRunnable.a;
                // A cancelled result future skips the foreground update.
                if (!settableFuture4.isCancelled()) {
                    try {
                        // Blocks for the ForegroundInfo; a failure there is caught below and
                        // recorded on the result future.
                        ForegroundInfo foregroundInfo = (ForegroundInfo) ((SettableFuture) obj).get();
                        if (foregroundInfo != null) {
                            Logger.get().debug(WorkForegroundRunnable.g, "Updating notification for " + workForegroundRunnable.c.workerClassName);
                            ListenableFuture foregroundAsync = workForegroundRunnable.e.setForegroundAsync(workForegroundRunnable.b, workForegroundRunnable.d.getId(), foregroundInfo);
                            settableFuture4.setFuture(foregroundAsync);
                            return;
                        }
                        // A null ForegroundInfo is turned into this exception, which the catch
                        // below puts on the result future.
                        throw new IllegalStateException("Worker was marked important (" + workForegroundRunnable.c.workerClassName + ") but did not provide ForegroundInfo");
                    } catch (Throwable th5) {
                        settableFuture4.setException(th5);
                        return;
                    }
                }
                return;
            case 25:
                Context context = (Context) this.value2;
                // attach makes the stored context current and returns the previous one, which
                // detach in the finally restores even when the runnable throws.
                Context attach = context.attach();
                try {
                    ((Runnable) obj).run();
                    return;
                } finally {
                    context.detach(attach);
                }
            case 26:
                ((i0_2) this.value2).a.onNext(obj);
                return;
            case 27:
                ((x3_2) this.value2).P((UnicastProcessor) obj);
                return;
            case 28:
                ((MaybeSource) this.value2).subscribe((K_2) obj);
                return;
            default:
                io.reactivex.internal.schedulers.f scheduledTask = (io.reactivex.internal.schedulers.f) obj;
                // Schedules the task on the executor scheduler and stores the returned handle in
                // the task's b through replace.
                scheduledTask.b.replace(((ExecutorScheduler) this.value2).scheduleDirect(scheduledTask));
                return;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        int i = this.kind;
        Object obj = this.value2;
        Object obj2 = this.value;
        switch (i) {
            case 1:
                Runnable runnable = (Runnable) obj2;
                // For drain kinds, names the task now running, or the executor state when value is
                // null between tasks.
                return runnable != null ? "SequentialExecutorWorker{running=" + runnable + "}" : "SequentialExecutorWorker{state=" + ((SerialExecutor) obj).state + "}";
            case 9:
                Runnable runnable2 = (Runnable) obj2;
                return runnable2 != null ? "SequentialExecutorWorker{running=" + runnable2 + "}" : "SequentialExecutorWorker{state=" + ((v1_2) obj).c + "}";
            default:
                return super.toString();
        }
    }
}
