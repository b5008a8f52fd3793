package app.biometric;

import android.os.Handler;
import android.os.Looper;

import i.f;
import i.i.b.a;
import i.i.b.l;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundTask<T> {
    public T result;
    public final a<T> task;
    public final l<T, f> onComplete;

    @SuppressWarnings("unchecked")
    public BackgroundTask(a<? extends T> task, l<? super T, f> onComplete) {
        this.task = (a<T>) task;
        this.onComplete = (l<T, f>) onComplete;
        // Each instance starts its own single-thread executor. The task runs there, and the result
        // is then posted through a handler on the main looper.
        ExecutorService service = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        service.execute(() -> {
            result = this.task.invoke();

            // run on main thread after task is done
            handler.post(() -> this.onComplete.d(result));
        });
    }
}
