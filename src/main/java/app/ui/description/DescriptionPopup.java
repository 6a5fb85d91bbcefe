/*
 * Displays a full-screen popup that describes one content item: poster, VIP badge, title, three
 * optional info lines and a description. show inflates fresh views on each call and copies the
 * item's fields into this object's string fields. It builds the info lines with isBlank and
 * joinNonBlank. A delayed main-thread task then turns on scrolling for long descriptions.
 */
package app.ui.description;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renrofen.sinology.R;
import com.renrofen.sinology.code.bean.Content;

import app.cache.MainThreadExecutor;
import app.ids.ImageLoaderKt;

public class DescriptionPopup extends PopupWindow {
    public ImageView posterView;
    public TextView titleView;
    public TextView line1View;
    public TextView line2View;
    public TextView line3View;
    public TextView descriptionView;
    public ImageView vipView;
    public String title;
    public String recentMsg;
    public String area;
    public String airtime;
    public String videoType;
    public String videoClass;
    public String director;
    public String actors;
    public String description;
    public String imageUrl;

    /**
     * Called from a delayed task in show because getLineCount reports 0 until the text has been
     * laid out. The movement method lets the text view scroll by itself, starting 5 pixels down.
     */
    private void enableDescriptionScroll() {
        if (this.descriptionView.getLineCount() > 4) {
            this.descriptionView.setMovementMethod(ScrollingMovementMethod.getInstance());
            this.descriptionView.setScrollY(5);
        }
    }

    /**
     * 是否为空
     */
    public boolean isBlank(String str) {
        // Besides null and "", the four-letter text "null" also counts as blank.
        return TextUtils.isEmpty(str) || TextUtils.equals(str, "null");
    }

    /**
     * 拼接
     */
    public String joinNonBlank(String[] merge, CharSequence cs) {
        // A null or empty array gives ""; the separator goes only between kept items, so ["A",
        // null, "B"] with " · " gives "A · B".
        if (merge != null && merge.length != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < merge.length; i++) {
                if (!isBlank(merge[i])) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(cs);
                    }
                    stringBuilder.append(merge[i]);
                }
            }
            return stringBuilder.toString();
        }

        return "";
    }


    public void show(Context context, View parent, @Nullable Content content) {
        View overView = LayoutInflater.from(context).inflate(R.layout.details_description, null);

        posterView = overView.findViewById(R.id.iv_image);
        vipView = overView.findViewById(R.id.iv_vip);
        titleView = overView.findViewById(R.id.tv_title);
        titleView.setSelected(true);
        line1View = overView.findViewById(R.id.tv_line1);
        line2View = overView.findViewById(R.id.tv_line2);
        line3View = overView.findViewById(R.id.tv_line3);
        descriptionView = overView.findViewById(R.id.tv_des);

        overView.setAlpha(1);
        setContentView(overView);
        // -1 is MATCH_PARENT, so the popup covers the whole window; it is focusable so that key
        // events reach it.
        setWidth(-1);
        setHeight(-1);
        setFocusable(true);
        overView.requestFocus();
        setBackgroundDrawable(new BitmapDrawable());
        showAtLocation(parent, Gravity.TOP, 0, 0);
        // With a null content the string fields keep whatever an earlier show stored, and they are
        // null on first use.
        if (content != null) {
            this.title = content.getTitle();
            this.recentMsg = content.getRecentMsg();
            this.area = content.getArea();
            this.airtime = content.getAirtime();
            this.videoType = content.getVideoType();
            this.videoClass = content.getVideoClass();
            this.director = content.getDirector();
            this.actors = content.getActors();
            this.description = content.getDescription();
            this.imageUrl = content.getVImage();
            if (content.isVip()) {  //是否vip
                vipView.setVisibility(View.VISIBLE);
            }
        }

        ImageLoaderKt.loadDrawableSimple(posterView, context, imageUrl, R.drawable.block_poster_folder, R.drawable.block_poster_folder);
        titleView.setText(title);

        if (TextUtils.isEmpty(recentMsg)) {
            line1View.setVisibility(View.GONE);
        } else {
            line1View.setText(recentMsg);
        }
        String[] strArr = new String[4];
        strArr[0] = area;
        // An airtime of "0" is blanked so the join drops it, e.g. area "X", airtime "0", type "Y"
        // and class null give "X · Y".
        strArr[1] = TextUtils.equals("0", airtime) ? "" : airtime;
        strArr[2] = videoType;
        strArr[3] = videoClass;
        String line2 = joinNonBlank(strArr, " · ");
        if (TextUtils.isEmpty(line2)) {
            line2View.setVisibility(View.GONE);
        } else {
            line2View.setText(line2);
        }
        // Each name gets its label prefix unless it is blank or equal to the placeholder checked
        // here; an empty entry is skipped, so only the actors part may remain.
        String line3 = joinNonBlank(new String[]{!isBlank(director) && !"无".equals(director) ? "导演:" + director : "",
                !isBlank(actors) && !"无".equals(actors) ? "主演:" + actors : ""}, " · ");

        if (TextUtils.isEmpty(line3)) {
            line3View.setVisibility(View.GONE);
        } else {
            line3View.setText(line3);
        }
        // Set before the delayed check so the line count it reads reflects this text.
        descriptionView.setText(description);
        descriptionView.requestFocus();

        // 50ms后检查简介行数，超过4行时启用滚动
        MainThreadExecutor.getInstance().postDelayed(() -> enableDescriptionScroll(), 50);
    }

}
