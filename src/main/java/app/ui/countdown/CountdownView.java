/*
 * Contract for a seconds countdown overlay shown inside a parent view group.
 */
package app.ui.countdown;

import android.view.ViewGroup;

public interface CountdownView {

    void updateCountdown(boolean isFullscreen, int seconds);

    void attachTo(ViewGroup viewGroup);

    void detach();

}
