/*
 * Routes remote-control keys on a detail screen to its sections before the standard view dispatch.
 * Until panelShown is set, dispatchKeyEvent consumes every event and closes the screen on BACK.
 * After that, keys go to the player when isPlayerActive reports a locked player. Otherwise they go
 * first to the focused Focusable child of episode_root_view, then, for up or down keys, to the
 * sections above or below it. Only keys nobody consumed reach the standard dispatch.
 */
package com.renrofen.sinology.ui.detail.view;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.renrofen.sinology.R;
import com.renrofen.sinology.ui.base.BaseActivity;
import com.renrofen.sinology.ui.player.PlayerPro;
import com.renrofen.tvlog.Log;

import app.focus.Focusable;

public class BaseDetailActivity<X extends ViewBinding> extends BaseActivity<X> {
    /**
     * Returns null here, so isPlayerActive stays false and keys take the section path unless a
     * subclass supplies a player.
     */
    public PlayerPro getPlayer() {
        return null;
    }

    // While false every key is swallowed and BACK closes the screen
    public boolean panelShown = false;

    public boolean isPlayerActive() {
        return getPlayer() != null && getPlayer().getLocked();
    }

    /**
     * Subclasses can override this to send chosen keys to the player; the default follows
     * isPlayerActive for every key.
     */
    public boolean shouldPassToPlayer(KeyEvent event){
        return isPlayerActive();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!panelShown) {
            if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                finish();
            }
            return true;
        }
        ViewGroup p1 = (ViewGroup) findViewById(R.id.episode_root_view);
        if (shouldPassToPlayer(event)) {
            return super.dispatchKeyEvent(event);
        }
        // Only key-down events are routed to sections; key-up and other actions go straight to the
        // standard dispatch.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            if (p1 == null) {
                return super.dispatchKeyEvent(event);
            }

            int count = p1.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = p1.getChildAt(i);
                if (child != null) {
                    Log.e("BaseDetailActivity", "dispatchKeyEvent: " + child.hasFocus() + "," + child.getClass().getSimpleName());
                    if (child.hasFocus()) {
                        Log.e("BaseDetailActivity", "dispatchKeyEvent: " + child.getClass().getSimpleName());

                        if (child instanceof Focusable) {
                            // An invisible section is never offered the key, even while it holds
                            // focus.
                            if (child.getVisibility() == View.VISIBLE && ((Focusable) child).onKeyEvent(event)) {
                                Log.e("BaseDetailActivity", "dispatchKeyEvent: return true");
                                return true;
                            }
                        }
                        int iterator = 0;
                        boolean iterable = false;

                        // Up walks toward lower indexes and down toward higher ones; any other key
                        // leaves iterable false and skips the walk.
                        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                            iterable = true;
                            iterator = -1;

                        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                            iterable = true;
                            iterator = 1;
                        }
                        Log.e("BaseDetailActivity", "dispatchKeyEvent: " + i + "," + iterator + "," + iterable);
                        // Offer the key to the sections above or below the focused one
                        int ini = i;
                        // Example: with focus in child 2, DPAD_UP offers the key to child 1, then
                        // child 0, and stops once the index reaches -1. The walk ends early at the
                        // first visible Focusable that consumes the key.
                        while (iterable) {
                            ini += iterator;
                            if (ini < 0 || ini > p1.getChildCount()) {
                                break;
                            }
                            View view = p1.getChildAt(ini);
                            Log.e("BaseDetailActivity", "dispatchKeyEvent: " + view);
                            if (view != null && view instanceof Focusable) {
                                if (view.getVisibility() == View.VISIBLE && ((Focusable) view).onKeyEvent(event)) {
                                    Log.e("BaseDetailActivity", "dispatchKeyEvent: 1111");
                                    return true;
                                }
                            }
                        }
                    }
                }
            }

        }

        // Reached when no section consumed the key, including after a walk that ran out of
        // siblings.
        Log.e("BaseDetailActivity", "super.dispatchKeyEvent(event)");
        return super.dispatchKeyEvent(event);

    }
}
