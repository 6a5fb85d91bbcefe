/*
 * Eagerly created singleton that hands out a key and its time as a KeyInfo. key, keyTime and valid
 * are public fields, and lock is the monitor waitForKey waits on while valid is false. Whatever
 * the fields hold once that wait ends is returned.
 */
package app.cdn;

import android.text.TextUtils;

import h.d.a.a.t0.o_2;

public class DynamicKeyUpdater {
    public static DynamicKeyUpdater instance = new DynamicKeyUpdater();
    public String key;
    public long keyTime;
    public Object lock = new Object();
    public boolean valid;

    public static DynamicKeyUpdater getInstance() {
        return instance;
    }

    public class KeyInfo {
        public String key;
        public long time;
        public KeyInfo(String key, long time) {
            this.key = key;
            this.time = time;
        }
    }

    /**
     * Waits at most once, for 5000 ms. A notify, a timeout, an interrupt or a spurious wakeup all
     * end the wait without rechecking valid. An empty key is still returned inside a KeyInfo
     * rather than as null.
     */
    public KeyInfo waitForKey() {
        if (!valid) {
            synchronized (lock) {
                if (!valid) {
                    try {
                        o_2.b("DynamicKeyUpdater", "Waiting for dynamic key valid....");
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (TextUtils.isEmpty(key)) {
            o_2.c("DynamicKeyUpdater", "Get updated dynamic key failed, waiting timeout, key:" + key + ", f3tm:" + keyTime);
        } else {
            o_2.b("DynamicKeyUpdater", "Get updated dynamic key successfully, key:" + key + ", f3tm:" + keyTime);
        }

        return new KeyInfo(key, keyTime);
    }

}
