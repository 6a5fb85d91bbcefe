/*
 * Shows search results with the matched fragments coloured. Fragments wrapped in em tags are
 * turned into font-colour HTML. Input without both tags is shown as the plain fallback text
 * instead.
 */
package com.renrofen.sinology.ui.poster;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.renrofen.sinology.R;
import com.renrofen.tvlog.Log;

import app.cache.ViewUtils;

@SuppressLint("AppCompatCustomView")
public class HighLightTextView extends TextView {
    public HighLightTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * highLightWord carries the markup and text is the plain fallback; any exception is logged and
     * leaves the view's current text unchanged.
     */
    public void setHighLightText(String highLightWord, String text) {
        try {
            int highlightColor = ContextCompat.getColor(getContext(), R.color.search_high_light_text);
            String colorStr = ViewUtils.colorToHex(highlightColor);
            if (TextUtils.isEmpty(highLightWord)) {
                if (!TextUtils.isEmpty(text)) {
                    setText(text);
                } else {
                    setText("");
                }
                return;
            }
            // Both tags must be present; otherwise the plain text is shown even when highLightWord
            // is non-empty.
            if (highLightWord.contains("<em>") && highLightWord.contains("</em>")) {
                StringBuilder stringBuilder = new StringBuilder();
                // Splitting on the closing tag leaves each opening tag inside its own piece; e.g.
                // "a<em>b</em>c" splits into "a<em>b" and "c" and is rebuilt as "a<font
                // color='colorStr'>b</font>c".
                for (String e : highLightWord.split("</em>")) {
                    if (e.contains("<em>")) {
                        stringBuilder.append(e.replace("<em>", "<font color='" + colorStr + "'>"));
                        stringBuilder.append("</font>");
                    } else {
                        stringBuilder.append(e);
                    }
                }

                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                    setText(Html.fromHtml(stringBuilder.toString()));
                } else if (!TextUtils.isEmpty(text)) {
                    setText(text);
                } else {
                    setText("");
                }
            } else {
                if (!TextUtils.isEmpty(text)) {
                    setText(text);
                } else {
                    setText("");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("HighLightTextView", "setHighLightText Exception:" + e.toString());
        }
    }
}
