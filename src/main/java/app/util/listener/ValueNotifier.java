/*
 * Holds one string value shared through a single instance and pushes each new value to every
 * registered listener. setValue stores the value and notifies, while matchesValue only compares.
 */
package app.util.listener;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ValueNotifier {

    public interface ValueListener {
        void onValueChanged(String value);
    }

    public static ValueNotifier instance;
    public String value;
    public List<ValueListener> listeners;

    public static ValueNotifier getInstance() {
        if (instance == null) {
            synchronized (ValueNotifier.class) {
                instance = new ValueNotifier();
            }
        }
        return instance;
    }

    public void addListener(ValueListener valueListener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Duplicates are ignored by equals, so each listener is called once per notification, in
        // registration order.
        if (listeners.contains(valueListener)) {
            return;
        }
        listeners.add(valueListener);
    }

    public void removeListener(ValueListener valueListener) {
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        if (listeners.contains(valueListener)) {
            listeners.remove(valueListener);
        }
    }

    public final void notifyListeners() {
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (ValueListener valueListener : listeners) {
            // A null or empty value is stored as "" before the first callback, so listeners never
            // receive null.
            if(TextUtils.isEmpty(value)){
                value = "";
            }
            valueListener.onValueChanged(value);
        }
    }

    public boolean matchesValue(String str) {
        // TextUtils.equals treats two nulls as equal, so a notifier that has no value yet matches
        // null.
        return TextUtils.equals(value, str);
    }

    public void setValue(String value) {
        // Listeners are notified even when the value has not changed.
        this.value = value;
        notifyListeners();
    }

}
