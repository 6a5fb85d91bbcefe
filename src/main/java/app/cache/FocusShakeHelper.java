/*
 * Plays a shake animation on the focused view when a D-pad press can neither move focus nor scroll
 * the container. handleKeyEvent allows all four directions, while moveFocus maps the key to a
 * direction, asks the scroller whether it can still scroll that way, and asks FocusFinder for the
 * next focusable view. The shake plays only when no next view exists, the scroller cannot scroll
 * and the view does not opt out. The single instance is created lazily under the class lock.
 */
package app.cache;

import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renrofen.sinology.R;
import com.renrofen.tvlog.Log;

public class FocusShakeHelper {
    /**
     * Views implement this to veto shaking; returning false suppresses the animation, but only
     * when the view also has a tag.
     */
    public interface Shakeable {
        boolean isShakeable();
    }

    public static FocusShakeHelper instance = null;

    public static synchronized FocusShakeHelper getInstance() {
        if (instance == null) {
            instance = new FocusShakeHelper();
        }
        return instance;
    }

    public void handleKeyEvent(ViewGroup parent, ViewGroup scroller, KeyEvent event) {
        moveFocus(parent, scroller, event, true, true, true, true);
    }

    public void moveFocus(ViewGroup parent, ViewGroup scroller, KeyEvent event, boolean canUp, boolean canDown, boolean canLeft, boolean canRight) {
        // Only key-down events are handled, so one press shakes once; without a scroller there is
        // nothing to test.
        if (event.getAction() == KeyEvent.ACTION_UP || scroller == null) {
            return;
        }
        boolean scrollable = true;
        // Stays -1 for keys that are not D-pad keys and for directions turned off by the can
        // flags, which ends processing below.
        int direction = -1;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (canLeft) {
                    scrollable = scroller.canScrollHorizontally(-1);
                    direction = View.FOCUS_LEFT;
                } else {
                    scrollable = false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (canUp) {
                    scrollable = scroller.canScrollVertically(-1);
                    direction = View.FOCUS_UP;
                } else {
                    scrollable = false;
                }
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (canRight) {
                    scrollable = scroller.canScrollHorizontally(1);
                    direction = View.FOCUS_RIGHT;
                } else {
                    scrollable = false;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (canDown) {
                    scrollable = scroller.canScrollVertically(1);
                    direction = View.FOCUS_DOWN;
                } else {
                    scrollable = false;
                }
                break;
        }

        if (direction != -1) {//处理方向键的情况才进行抖动
            if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {//左右方向键
                // Horizontal moves look for the next focus inside the scroller itself, while
                // vertical moves look in the wider parent.
                parent = scroller;
            }
            if (parent == null) {
                return;
            }
            // Goes on only when the parent and the scroller report the same focused view, so focus
            // must sit inside the scroller.
            if (parent.findFocus() != scroller.findFocus()) {
                return;
            }
            View nextFocus = FocusFinder.getInstance().findNextFocus(parent, scroller.findFocus(), direction);
            if (nextFocus == null && !scrollable && !shouldSkipShake(scroller.findFocus())) {
                //播放动画
                if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
                    startHorizontalShake(scroller.findFocus(), event);
                } else {
                    startVerticalShake(scroller.findFocus(), event);
                }
            }
        }
    }

    /**
     * Skips views whose String tag contains "player" or that implement Shakeable and return false.
     * A null view or a view with no tag always returns false, even when it implements Shakeable.
     */
    public final boolean shouldSkipShake(View view) {
        if (null == view || null == view.getTag()) {
            return false;
        }
        Object tag = view.getTag();
        boolean skipPlayer;
        boolean shakeable = true; // Be default we shake views
        skipPlayer = tag instanceof String && ((String) tag).contains("player");
        if (view instanceof Shakeable) {
            shakeable = ((Shakeable) view).isShakeable();
        }
        return skipPlayer || !shakeable;
    }


    /**
     * Up and down keys load shake_y, left and right keys load shake_x, and any other key returns
     * null, so no animation starts.
     */
    public final Animation createShakeAnimation(final View view, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            return AnimationUtils.loadAnimation(view.getContext(), R.anim.shake_y);
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return AnimationUtils.loadAnimation(view.getContext(), R.anim.shake_x);
        }

        return null;
    }

    public void startHorizontalShake(final View view, KeyEvent event) {
        Log.e("shakeUtil", "startHorizontalAnimation()");
        // A view that is already animating is left alone, so repeated presses do not restart the
        // shake.
        if (view == null || view.getAnimation() != null) {
            return;
        }
        Animation shakeAnimation = createShakeAnimation(view, event);
        if (shakeAnimation != null) {
            view.startAnimation(shakeAnimation);
        }
    }

    public void startVerticalShake(final View view, KeyEvent event) {
        // Same guard as the horizontal case: no view, or a running animation, means no new shake.
        if (view == null || view.getAnimation() != null) {
            return;
        }
        Animation shakeAnimation = createShakeAnimation(view, event);
        if (shakeAnimation != null) {
            view.startAnimation(shakeAnimation);
        }
        Log.e("shakeUtil", "startVerticalAnimation()");
    }
}
