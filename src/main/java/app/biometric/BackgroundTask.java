/*
 * Runs the given function on a new single-thread executor as soon as the object is constructed,
 * then posts the completion callback with its value to the main thread. Each instance runs its
 * task exactly once.
 */
package app.biometric;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundTask<T> {
    public T result;
    public final Function0<T> task;
    public final Function1<T, Unit> onComplete;

    @SuppressWarnings("unchecked")
    public BackgroundTask(Function0<? extends T> task, Function1<? super T, Unit> onComplete) {
        this.task = (Function0<T>) task;
        this.onComplete = (Function1<T, Unit>) onComplete;
        ExecutorService service = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        service.execute(() -> {
            // If the task throws, result stays unset and the callback is never posted, because the
            // exception ends the executor job before the post.
            result = this.task.invoke();

            // run on main thread after task is done
            handler.post(() -> this.onComplete.invoke(result));
        });
        // The queued task still runs; the thread then ends.
        service.shutdown();
    }
}
