/*
 * Runs Runnables on the main thread through one Handler bound to the main Looper. The holder class
 * builds the single instance lazily on the first getInstance call.
 */
package app.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Helper to run stuff on main thread
 */
public class MainThreadExecutor {

    public static final class InstanceHolder {
        public static final MainThreadExecutor instance = new MainThreadExecutor();
    }

    public static MainThreadExecutor getInstance() {
        return InstanceHolder.instance;
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs the Runnable that postMessage stored in obj.
            Runnable runnable = (Runnable) msg.obj;
            runnable.run();
        }
    };

    public void postMessage(int what, long delay, Runnable runnable) {
        // A non-zero code first cancels pending messages with that code, so only the latest
        // request per code survives. A code of 0 never cancels anything.
        if (what != 0) {
            mainHandler.removeMessages(what);
        }
        // On the main thread with no delay the task runs inline and synchronously; otherwise it is
        // queued.
        if (Thread.currentThread() == Looper.getMainLooper().getThread() && delay == 0) {
            runnable.run();
        } else {
            Message message = Message.obtain();
            message.obj = runnable;
            message.what = what;
            mainHandler.sendMessageDelayed(message, delay);
        }
    }

    public void post(Runnable r) {
        mainHandler.post(r);
    }

    public void postDelayed(Runnable r, long delay) {
        mainHandler.postDelayed(r, delay);
    }

    public void cancelMessages(int what) {
        mainHandler.removeMessages(what);
    }
}
