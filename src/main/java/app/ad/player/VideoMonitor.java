/*
 * Counts seconds on a background Timer and reports a timeout through AdCallback.onAdPlayed(0) when
 * monitoring runs too long. startMonitor arms the count, closeMonitor or stop disarms it, and
 * release cancels the timer and clears the shared instance.
 */
package app.ad.player;

import java.util.Timer;
import java.util.TimerTask;


import app.ads.AdCallback;

public class VideoMonitor {

    public TimerTask task;
    public Timer timer;
    public String tag = "TimerClass ";
    public static VideoMonitor instance;
    public boolean monitoring = false;
    public int elapsed = 0;
    public int timeout = 10;
    public AdCallback listener;

    public VideoMonitor() {
        // Runs about once a second. With timeout 10, elapsed climbs from 0 to 10 over ten ticks
        // and the eleventh tick fires, ten to eleven seconds after startMonitor depending on where
        // in the cycle it was called. With no listener, elapsed resets and counting starts over
        // while monitoring stays on.
        task = new TimerTask() {
            @Override
            public void run() {
                if (monitoring) {
                    if (elapsed < timeout) {
                        elapsed++;
                    } else {
                        elapsed = 0;
                        if (listener != null) {
                            AdLog.log(tag, "runVideoMonitor--------->onTimeout!");
                            listener.onAdPlayed(0);
                            stop();
                        }
                    }
                }
            }
        };
        timer = new Timer();
        timer.schedule(task, 1, 1000);
    }

    public static VideoMonitor getInstance() {
        if (instance == null) {
            instance = new VideoMonitor();
        }
        return instance;
    }

    /**
     * After this the instance never ticks again; the next getInstance builds a new monitor with a
     * new Timer.
     */
    public void release() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        instance = null;
    }

    public void startMonitor() {
        AdLog.log(tag, "startVideoMonitor--------->start!");
        monitoring = true;
        elapsed = 0;
    }

    public void closeMonitor() {
        AdLog.log(tag, "closeVideoMonitor--------->start!");
        monitoring = false;
        elapsed = 0;
    }

    public void stop() {
        closeMonitor();
    }

    public void setTimeout(int t) {
        timeout = t;
    }

    public void setListener(AdCallback l) {
        listener = l;
    }

}
