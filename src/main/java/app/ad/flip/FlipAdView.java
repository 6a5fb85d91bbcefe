/*
 * Builds and drives a two-sided card ad laid over a player FrameLayout. The front shows the
 * current time and date beside an image, and the back is a second image; the two faces rotate in
 * turn around the X or Y axis. The constructor sizes the views from the display, creates the
 * hidden layout and starts refreshTime, which reschedules itself every second through FlipHandler.
 * When the clock's minutes and seconds match the ad's slot and the listener reports no other ad
 * showing, addFlipAdLayout shows the card and starts the flip cycle. A removal message ends it
 * after the ad's duration, and release stops the timer and detaches the layout.
 */
package app.ad.flip;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ad.model.FlipAdInfo;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 翻牌广告 UI View
 *
 */

public class FlipAdView {
    /**
     * These three values are message codes for FlipHandler, not delays: one clock tick, one flip
     * step, and the end of the showing.
     */
    private static final int DELAY_REFRESH_FLIP_AD_TIME = 4000;
    private static final int DELAY_FLIP_AD = 4001;
    private static final int DELAY_REMOVE_FLIP_AD = 4002;


    /**
     * 翻牌广告事件回调
     */
    public interface FlipListener {
        /**
         * Checked each time the clock matches the slot; returning true skips that showing.
         */
        boolean isAdShowing();  //是否有其它广告正在显示

        void onAdShow(String mid, String aid, String moid, int duration);  //翻牌广告显示
    }

    public Context context;
    public String flipProperty;
    public FlipListener listener;
    /**
     * Records which face is visible so that flip alternates direction. It starts on the front
     * because the back image begins fully transparent.
     */
    public boolean isFront = true;
    /**
     * Only the flip-out animator's listener sets this. refreshPosition waits while it is true so
     * that it does not relayout during a rotation.
     */
    public boolean isAnimating = false;  //动画是否正在执行中
    public FrameLayout parentLayout;     //父布局
    public FrameLayout flipLayout;       //翻牌广告布局
    public TextView timeView;            //時間显示控件
    public TextView dateView;            //日期显示控件
    public FrameLayout frontLayout;      //正面
    public ImageView backImage;          //反面
    public FlipAdInfo mAdInfo;     //广告数据
    /**
     * The minutes and seconds (mm:ss) at which the ad shows, once each hour.
     */
    public final String timeString;      //广告显示的时间点
    public String frontImageUrl;         //翻转面1图片地址
    public String backImageUrl;          //翻转面2图片地址
    public FlipHandler handler;

    //翻牌动画宽高和位置参数
    public int flipWidth;
    public int flipHeight;
    public int imageWidth;
    public int imageHeight;
    public int imageMarginLeft;
    public int timeWidth;
    public int timeHeight;
    public int timeMarginLeft;
    public int timeMarginTop;
    public int timeTextSize;
    public int dateWidth;
    public int dateHeight;
    public int dateMarginLeft;
    public int dateMarginTop;
    public int dateTextSize;

    /**
     * Must run on a thread with a Looper, normally the UI thread, because FlipHandler binds to the
     * constructing thread and the views are created here. The order matters: initSize fills the
     * size fields that initFlipLayout and initTimeViews read, and refreshTime writes into the time
     * views, so it comes last.
     */
    public FlipAdView(Context context, FrameLayout parentLayout, FlipAdInfo model) {
        this.flipProperty = "rotationY";
        this.context = context;
        this.parentLayout = parentLayout;
        this.mAdInfo = model;

        //初始化翻牌动画size
        initSize();

        //基础数据初始化
        String axis = model.getAxis();
        if (!TextUtils.isEmpty(axis)) {
            // Any axis value other than "x" uses rotationY, as an empty value does.
            flipProperty = axis.equals("x") ? "rotationX" : "rotationY";
        }
        Log.i("FlipADUtil", "FlipADUtil: mFlipModel=" + flipProperty);

        //当前广告的指定时间点
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");

        //一个小时的时间 - 剩余多少时间 = 指定的时间点
        timeString = format.format(new Date(1000 * 60 * 60 - model.getBefore() * 1000));
        Log.i("FlipADUtil", "FlipADUtil: mShowTimeString=" + timeString);

        List<String> picUrls = model.getPicUrls();
        // With fewer than two URLs, both image URLs stay null.
        if (picUrls != null && picUrls.size() > 1) {
            frontImageUrl = picUrls.get(0);
            backImageUrl = picUrls.get(1);
            Log.i("FlipADUtil", "mFrontImageViewPic=" + frontImageUrl + " mBackImageViewPic=" + backImageUrl);
        }

        handler = new FlipHandler();
        initFlipLayout();
        //开始计时
        refreshTime();
    }

    /**
     * 添加翻牌广告布局
     */
    public final void addFlipAdLayout() {
        Log.i("FlipADUtil", "addFlipADFrameLayout: ");
        if (flipLayout != null) {
            // Position and scale are recomputed from the parent's current size each time the card
            // is shown.
            refreshPosition(parentLayout.getWidth(), parentLayout.getHeight());  //刷新翻牌广告位置

            flipLayout.setVisibility(View.VISIBLE);
            flipLayout.bringToFront();
            if (listener != null) {
                listener.onAdShow(mAdInfo.getMid(), mAdInfo.getAid(),
                        mAdInfo.getMtid(), mAdInfo.getDuration());
            }

            //在一定时间之内循环翻牌
            handler.removeMessages(DELAY_FLIP_AD);
            // Any earlier flip message is cleared first so that only one flip chain runs. interval
            // is in seconds, so interval 5 schedules the first flip 5000 ms after showing.
            handler.sendEmptyMessageDelayed(DELAY_FLIP_AD, mAdInfo.getInterval() * 1000);

        }
    }

    /**
     * 开始翻转广告View
     */
    public final void flip() {
        Log.i("FlipADUtil", "flipAD: ");
        if (flipLayout != null) {
            flipLayout.bringToFront();
        }
        // The face now showing rotates out while the other rotates in, and isFront then records
        // the swap.
        if (isFront) {
            playFlip(frontLayout, backImage);
            isFront = false;
        } else {
            playFlip(backImage, frontLayout);
            isFront = true;
        }
    }

    public final Animator fadeInAnimator(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f);
        // Zero duration with a 500 ms delay makes the alpha jump halfway through the 1000 ms
        // rotation, when the card is edge-on at 90 degrees, so the hidden face is never seen
        // mirrored.
        animator.setDuration(0);
        animator.setStartDelay(500);
        return animator;
    }

    public final Animator fadeOutAnimator(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
        animator.setDuration(0);
        animator.setStartDelay(500);
        return animator;
    }

    public final Animator flipInAnimator(View target) {
        // Rotates from -180 to 0 degrees, so the incoming face ends flat while the outgoing face
        // turns from 0 to 180 in the same direction.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, flipProperty, -180f, 0f);
        animator.setDuration(1000);
        return animator;
    }

    public final Animator flipOutAnimator(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, flipProperty, 0f, 180f);
        animator.setDuration(1000);
        // Only the outgoing animator updates isAnimating; both rotations run 1000 ms, so the flag
        // also covers the incoming one.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
                if (flipLayout != null) {
                    flipLayout.bringToFront();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return animator;
    }

    /**
     * 初始化自定义FrameLayout
     */
    public final void initFlipLayout() {
        Log.i("FlipADUtil", "initFlipADFrameLayout: ");

        initTimeViews();
        //自定义控件
        flipLayout = new FrameLayout(context);
        // This tag is replaced below; only the later one is what refreshPosition looks up.
        flipLayout.setTag("flipADFrameLayout");

        //翻牌整个控件
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(flipWidth, flipHeight);
        // The first margins use the raw positions; refreshPosition later rescales them from
        // 1920x1080 design coordinates.
        rootParams.setMargins(mAdInfo.getPositionX(), mAdInfo.getPositionY(), 0, 0);
        flipLayout.setLayoutParams(rootParams);

        //正面的动画layout
        frontLayout = new FrameLayout(context);
        FrameLayout.LayoutParams frontParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frontLayout.setLayoutParams(frontParams);

        //显示图片的控件
        ImageView frontImage = new ImageView(context);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        // The front image sits at the right edge of the card, leaving the left part for the time
        // and date text.
        imageParams.gravity = Gravity.RIGHT;
        frontImage.setScaleType(ImageView.ScaleType.FIT_XY);
        frontImage.setLayoutParams(imageParams);

        Glide.with(context).load(frontImageUrl).into(frontImage);

        frontLayout.addView(timeView);
        frontLayout.addView(dateView);
        frontLayout.addView(frontImage);

        //反面的动画layout
        backImage = new ImageView(context);
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        backParams.setMargins(imageMarginLeft, 0, 0, 0);
        backImage.setLayoutParams(backParams);
        // Starts invisible, so only the front shows until the first flip fades this image in.
        backImage.setAlpha(0f);
        backImage.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(backImageUrl).into(backImage);

        // A large camera distance, scaled by density, keeps the rotated views from being strongly
        // distorted or clipped by perspective.
        float scale = context.getResources().getDisplayMetrics().density * 160000;
        frontLayout.setCameraDistance(scale);
        backImage.setCameraDistance(scale);

        // Added before frontLayout so that the front draws on top; the flip animations then swap
        // the two faces' alpha.
        flipLayout.addView(backImage);
        flipLayout.addView(frontLayout);
        // Hidden until addFlipAdLayout makes it visible at the scheduled time.
        flipLayout.setVisibility(View.INVISIBLE);

        flipLayout.setTag("mFlipADFrameLayout");
        parentLayout.addView(flipLayout);
    }

    /**
     * 初始化翻牌控件Size
     */
    public final void initSize() {
        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        Log.i("FlipADUtil", "initSize: width=" + mDisplayMetrics.widthPixels + "---height=" + mDisplayMetrics.heightPixels);
        // Either dimension matching 1920 or 1080 picks the larger set. Any other display uses
        // sizes about two thirds as big, e.g. a card width of 247 instead of 371.
        if (mDisplayMetrics.widthPixels == 1920 || mDisplayMetrics.heightPixels == 1080) {
            Log.i("FlipADUtil", "initSize: 1080");
            flipWidth = 371;
            flipHeight = 89;
            imageWidth = 178;
            imageHeight = 89;
            imageMarginLeft = 15;
            timeWidth = 177;
            timeHeight = 45;
            timeMarginLeft = 10;
            timeMarginTop = 0;
            timeTextSize = 40;
            dateWidth = 177;
            dateHeight = 30;
            dateMarginLeft = 10;
            dateMarginTop = 48;
            dateTextSize = 26;
        } else {
            Log.i("FlipADUtil", "initSize: else");
            flipWidth = 247;
            flipHeight = 59;
            imageWidth = 119;
            imageHeight = 59;
            imageMarginLeft = 10;
            timeWidth = 118;
            timeHeight = 30;
            timeMarginLeft = 6;
            timeMarginTop = 0;
            timeTextSize = 26;
            dateWidth = 118;
            dateHeight = 20;
            dateMarginLeft = 6;
            dateMarginTop = 32;
            dateTextSize = 18;
        }
    }

    public final void initTimeViews() {
        Log.i("FlipADUtil", "initTimeViews: ");
        timeView = new TextView(context);
        FrameLayout.LayoutParams timeParams = new FrameLayout.LayoutParams(timeWidth, timeHeight);
        timeParams.setMargins(timeMarginLeft, timeMarginTop, 0, 0);

        timeView.setLayoutParams(timeParams);
        timeView.setIncludeFontPadding(false);
        timeView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
        timeView.setTextColor(Color.WHITE);
        timeView.getPaint().setFakeBoldText(true);
        timeView.setText("00:00:00");

        dateView = new TextView(context);
        FrameLayout.LayoutParams dateParams = new FrameLayout.LayoutParams(dateWidth, dateHeight);
        dateParams.setMargins(dateMarginLeft, dateMarginTop, 0, 0);
        dateView.setLayoutParams(dateParams);
        dateView.setIncludeFontPadding(false);
        dateView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize);
        dateView.setTextColor(Color.WHITE);
        dateView.setText("00月00日");
    }

    /**
     * 更新广告位置
     *
     * @param width  播放器宽
     * @param height 播放器高
     */
    public void refreshPosition(final int width, final int height) {
        Log.i("FlipADUtil", "refreshFlipADPosition: ");
        // While a flip runs, the update is retried on the handler every 100 ms until isAnimating
        // clears.
        if (isAnimating) {
            Log.i("FlipADUtil", "refreshFlipADPosition: mIsAnimationPlaying=" + isAnimating);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshPosition(width, height);
                }
            }, 100);
            return;
        }
        Log.i("FlipADUtil", "refreshFlipADPosition: mIsAnimationPlaying=" + isAnimating);
        //屏幕宽高 = 广告view的缩放比例
        View findViewWithTag = parentLayout.findViewWithTag("mFlipADFrameLayout");
        if (findViewWithTag != null) {
            // pw and ph map design positions on a 1920x1080 grid to the parent's size. E.g. a
            // 1280x720 parent and positionX 960 give pw 0.667 and leftMargin (int)(640 + 0.5) =
            // 640.
            float pw = width * 1.0f / 1920;
            float ph = height * 1.0f / 1080;
            // Sizes from initSize already suit the display, so the view scales by the parent's
            // share of the display rather than by the design space.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            float sw = width * 1.0f / metrics.widthPixels;
            float sh = height * 1.0f / metrics.heightPixels;

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) flipLayout.getLayoutParams();
            lp.leftMargin = (int) (pw * mAdInfo.getPositionX() * 1.0f + 0.5);
            lp.topMargin = (int) (ph * mAdInfo.getPositionY() * 1.0f + 0.5);
            findViewWithTag.setLayoutParams(lp);

            // The pivot is at the top-left corner, so scaling shrinks the card toward its margin
            // anchor instead of toward its center. On a 1920x1080 display with that 1280x720
            // parent, sw and sh are both 0.667.
            findViewWithTag.setPivotX(0);
            findViewWithTag.setScaleX(sw);
            findViewWithTag.setPivotY(0);
            findViewWithTag.setScaleY(sh);
            Log.i("FlipADUtil", "refreshFlipADPosition fw:" + width + "   fH:" + height + "   pw:" + pw + "   ph:" + ph + "   leftMargin:" + lp.leftMargin + "    topMargin: " + lp.topMargin);

        }
    }

    /**
     * 播放翻转动画
     * 透明动画  翻转动画
     * @param out 需要消失的view
     * @param in  需要显示的view
     */
    public final void playFlip(View out, View in) {
        //翻出
        AnimatorSet outSet = new AnimatorSet();
        // Each set starts its fade and its rotation together, and the two sets start back to back,
        // so both faces turn at the same time.
        outSet.play(fadeOutAnimator(out));
        outSet.play(flipOutAnimator(out));
        outSet.start();

        // 翻进
        AnimatorSet inSet = new AnimatorSet();
        inSet.play(fadeInAnimator(in));
        inSet.play(flipInAnimator(in));
        inSet.start();
    }


    public final void refreshTime() {
        // The result is split on commas: index 1 is yyyy/MM/dd for the date view and index 2 is
        // HH:mm:ss for the time view, while the weekday at index 0 is unused.
        SimpleDateFormat dateSimpleDateFormat = new SimpleDateFormat("EEEE,yyyy/MM/dd,HH:mm:ss");

        String dataString = dateSimpleDateFormat.format(new Date());
        String[] timeStrings = dataString.split(",");
        timeView.setText(timeStrings[2]);
        dateView.setText(timeStrings[1]);

        Log.i("FlipADUtil", "refreshFlipADTime: dataString=" + dataString + "---mShowTimeString=" + timeString);

        //如果为指定时间点 - 显示广告
        if (dataString.endsWith(timeString)) {
            if (listener != null) {
                // Nothing shows while the listener is unset, which includes the first tick made
                // from the constructor.
                if(!listener.isAdShowing()){
                    addFlipAdLayout();
                    //翻牌持续时间
                    handler.sendEmptyMessageDelayed(DELAY_REMOVE_FLIP_AD, mAdInfo.getDuration() * 1000);
                }
            }
        }

        //更新时间view
        handler.sendEmptyMessageDelayed(DELAY_REFRESH_FLIP_AD_TIME, 1000);
    }

    /**
     * 翻牌广告操作
     */
    public class FlipHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DELAY_REFRESH_FLIP_AD_TIME:
                    refreshTime();
                    break;

                case DELAY_FLIP_AD:     //执行翻转动作
                    flip();

                    // The next flip is sent only after the current one starts, so with interval 5,
                    // flips start 5000 ms apart.
                    sendEmptyMessageDelayed(DELAY_FLIP_AD, mAdInfo.getInterval() * 1000);
                    break;
                case DELAY_REMOVE_FLIP_AD:
                    removeFlipAd();
                    break;
            }

        }
    }

    public void release() {
        if (handler != null) {
            // Passing null removes every pending message and posted Runnable, including the clock
            // tick and any refreshPosition retry.
            handler.removeCallbacksAndMessages(null);
        }
        if (parentLayout != null && flipLayout != null) {
            parentLayout.removeView(flipLayout);
        }
    }

    /**
     * 移除翻牌广告
     */
    public void removeFlipAd() {
        Log.i("FlipADUtil", "removeFlipADFrameLayout: ");
        //翻牌广告消失
        if (parentLayout != null) {
            if (flipLayout != null) {
                flipLayout.setVisibility(View.INVISIBLE);
            }
            playFlip(backImage, frontLayout);
        }
        // Clears pending flips so the cycle stops; the clock tick keeps running for the next
        // hourly match.
        handler.removeMessages(DELAY_FLIP_AD);
    }

    public void setListener(FlipListener listener) {
        this.listener = listener;
    }
}
