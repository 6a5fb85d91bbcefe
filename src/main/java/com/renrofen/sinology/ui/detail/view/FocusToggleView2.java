/*
 * Image view that switches among up to four icons by focus and selected state, and scales itself
 * up while focused. The constructor picks one row of ICON_RES from an attribute. Focus changes and
 * setSelect both call updateIcon. updateIcon posts the icon choice to the main thread, so the
 * choice uses the selected flag as it stands when the task runs.
 */
package com.renrofen.sinology.ui.detail.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.renrofen.sinology.R;

import app.cache.MainThreadExecutor;
import app.cache.ViewUtils;
import app.resources.StyleableAttrs;

public class FocusToggleView2 extends  androidx.appcompat.widget.AppCompatImageView implements View.OnFocusChangeListener {

    /**
     * Each row holds the icons for normal, selected without focus, focused, and selected with
     * focus; 0 marks a state the row has no icon for.
     */
    public static final int [][] ICON_RES = new int[][]{
            new int[]{
                    R.drawable.full_screen_nofocus3,
                    0,
                    R.drawable.full_screen_hasfocus3,
                    0
            },
            new int[]{
                    R.drawable.collect_normal_nofocus2,
                    R.drawable.collect_select_nofocus2,
                    R.drawable.collect_normal_hasfocus2,
                    R.drawable.collect_select_hasfocus2
            },
            new int[]{
                    R.drawable.vip_nofocus2,
                    0,
                    R.drawable.vip_hasfocus2,
                    0,
            }
    };
    public int normalRes;
    public int selectedNoFocusRes;
    public int focusRes;
    public int selectedFocusRes;

    public boolean selected = false;

    public FocusToggleView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusToggleView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.focusToggleView);
        if (array != null) {
            // The attribute at index 0 picks the row. -1, the default when the attribute is
            // absent, leaves all four ids at 0, so updateIcon never sets an image.
            int i = array.getInt(0, -1);
            if (i != -1 && i < ICON_RES.length) {
                normalRes = ICON_RES[i][0];
                selectedNoFocusRes = ICON_RES[i][1];
                focusRes = ICON_RES[i][2];
                selectedFocusRes = ICON_RES[i][3];
            }
            array.recycle();
        }

        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnFocusChangeListener(this);
        updateIcon(hasFocus());
        // In the layout editor the normal icon is set directly instead of through the posted task.
        if(isInEditMode()){
            setImageResource(normalRes);
        }

    }


    public final void updateIcon(boolean f) {
        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // A selected state without its own icon falls back to the plain one. For example,
                // row 0 selected and focused has selectedFocusRes 0, so focusRes is shown. If the
                // fallback is 0 too, the current image stays.
                if (f) {
                    if (isSelect() && isNonZero(selectedFocusRes)) {
                        setImageResource(selectedFocusRes);
                    } else if (isNonZero(focusRes)) {
                        setImageResource(focusRes);
                    }
                } else {
                    if (isSelect() && isNonZero(selectedNoFocusRes)) {
                        setImageResource(selectedNoFocusRes);
                    } else if (isNonZero(normalRes)) {
                        setImageResource(normalRes);
                    }
                }
            }
        });

    }

    public boolean isSelect() {
        return selected;
    }

    public final boolean isNonZero(int res) {
        return res != 0;
    }

    @Override
    public void onFocusChange(View v, boolean f) {
        // Scales to 1.1 when focus arrives and back down when it leaves.
        updateIcon(f);
        if(f){
            ViewUtils.zoomIn(this,1.1f,1.1f);
        }else{
            ViewUtils.zoomOut(this,1.1f,1.1f);
        }

    }

    public void setSelect(boolean f) {
        selected = f;
        updateIcon(hasFocus());
    }

}
