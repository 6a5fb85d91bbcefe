/*
 * Shows image ads over a player container: a sequence of pre-roll or post-roll images, a rotating
 * pause image, a periodically toggled floating image, and a flip ad handled by FlipAdView. The
 * caller fills the ad lists, sets adMode, calls attachToContainer, then calls showImageAdIfNeeded.
 * Each image load schedules the next image, and the first successful load starts a one-second
 * countdown driven by AdHandler messages. The countdown and load-failure handling share one timer
 * value, totalDuration. A global-layout listener restyles the counter when the container starts or
 * stops filling the root view. release detaches everything and sets destroyed so late callbacks do
 * nothing.
 */
package app.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.ads.AdManager.BeforeInfo;
import app.ads.AdManager.PauseInfo;
import app.ads.AdManager.AfterInfo;
import app.ad.flip.AdLogger;
import app.ad.flip.FlipAdView;
import app.ad.flip.ScreenUtils;
import app.ad.model.FlipAdInfo;
import app.ad.model.MediaSpec;
import h.d.a.a.t0.o_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片广告显示器：支持片头（前贴）和片尾（后贴）以及暂停图片广告。
 */
public class ImageAdShower {

    /**
     * Tag passed with every diagnostic message from this class.
     */
    private static final String TAG = "ImageAdShower";

    /**
     * Hooks that tell the player side about pause-ad click data, image-ad preparation and start,
     * the first pre-roll image appearing, and the mode when a countdown ends.
     */
    public interface ImageAdCallback {
        void onPauseAdClick(List<String> clickMonitors, String eventContent, String eventTip);

        void onAdStart();

        void onAdPrepare();

        void onAdFinished();

        void onAdModeChanged(int adMode);
    }

    /**
     * Used to create views and Glide requests; set by attachToContainer and cleared by release.
     */
    public Context context;
    /**
     * Parent frame that receives every ad view; most methods return early or skip work while it is
     * null.
     */
    public FrameLayout adContainer;
    /**
     * Receives countdown updates in place of the built-in label once setCustomCounterListener has
     * been called.
     */
    public AdEventListener customCounterListener;
    public ImageAdCallback callback;

    // UI 组件
    public ImageView seriesImageView; // 片头/片尾图片广告
    /**
     * showPauseImageView does nothing while this is non-null; removePauseImageView clears it.
     */
    public ImageView pauseImageView; // 暂停图片广告
    /**
     * Created on the first float show and reused afterwards; only its animation changes between
     * show and dismiss.
     */
    public ImageView floatAdView = null; // 浮窗广告
    /**
     * Built-in countdown label, created on demand by updateCounter and removed when the countdown
     * stops or a new image sequence begins.
     */
    public TextView counterView;

    // 广告数据
    public ArrayList<BeforeInfo> preImageAds = new ArrayList<>();
    public ArrayList<AfterInfo> postImageAds = new ArrayList<>();
    /**
     * Shown in rotation; pauseIndex picks the next one.
     */
    public List<PauseInfo> pauseAds;
    /**
     * Drives the floating ad: its getters supply the first-show delay, the on and off periods, the
     * image URL, the design-space size and margins, and the report identifiers.
     */
    public MediaSpec floatAdInfo = null;
    /**
     * When set, scheduleFlipAd builds a FlipAdView for it.
     */
    public FlipAdInfo flipAdInfo = null;
    /**
     * Ad type passed to every built-in countdown update from updateCountdown.
     */
    public String defaultAdType = "";

    // 播放控制
    public int pauseIndex;
    /**
     * Other values make showImageAdIfNeeded return false; clearAdViews resets it to 0 when a
     * post-roll countdown ends, and release resets it too.
     */
    public int adMode; // 1=前贴，2=后贴
    /**
     * Position in the active list, advanced by MSG_SHOW_NEXT_IMAGE.
     */
    public int currentImageIndex;
    /**
     * Seconds left in the whole sequence: the sum of every image's playTime, lowered once per
     * timer tick and by an image's playTime when that image fails to load. Example: images of 5
     * and 10 seconds start it at 15.
     */
    public int totalDuration;
    /**
     * playTime of the image now loading, in seconds; it is also how long that image stays before
     * the next one is shown.
     */
    public int imageDuration;
    /**
     * Copied from the current image's materialInfo.localCached and passed as the last argument of
     * its start and stop reports.
     */
    public int remainSeconds;
    /**
     * Taken when a pre-roll load is issued and used to report how long the image took to appear.
     */
    public long loadStartTime;
    /**
     * Report identifiers of the ad most recently shown; series and pause ads share them, so
     * removePauseImageView reports with whatever the last shown ad set.
     */
    public String adPlacement;
    public String adSource;
    public String adUnitId;

    /**
     * Bound to the looper of the thread that constructs this object; once release nulls it, load
     * callbacks and timers stop scheduling work.
     */
    public AdHandler handler = new AdHandler();

    // UI 适配
    public int fullScreenWidth;
    /**
     * Root view size, captured on a layout pass while still unknown; compared with the container
     * size to detect full screen.
     */
    public int fullScreenHeight;
    public int frameLayoutWidth;
    /**
     * Last container size seen by the layout listener, used to skip passes where nothing changed.
     */
    public int frameLayoutHeight;
    /**
     * True when the container exactly matches the root view's size; selects the large or boxed
     * counter style and text.
     */
    public boolean fullScreen;

    /**
     * Marks whether the floating ad is in its shown phase; MSG_SHOW_FLOAT_AD uses it to choose
     * between showing and dismissing.
     */
    public boolean floatAdShowing;
    /**
     * True from the start of a series sequence until the image is removed or cleared.
     */
    public boolean imageAdShowing;
    /**
     * Once set, routes countdown updates to the listener and suppresses the built-in label;
     * nothing here clears it.
     */
    public boolean customCounter;
    /**
     * Set by release and cleared by attachToContainer; updateCounter ignores calls while it is
     * set.
     */
    public boolean destroyed;
    /**
     * Last countdown duration in milliseconds; with adType and tip it lets the layout listener
     * redraw the counter after a screen-size change.
     */
    public long remainMillis;
    public String adType;
    public String tip;

    public FlipAdView flipAdHelper;
    /**
     * Asked for its position in reports and for isReady, which blocks the floating ad and answers
     * the flip ad's showing check.
     */
    public AdPlayerControl flipAdPlayer;
    /**
     * Supplies the content ids for every report; reports are skipped while it is null.
     */
    public PlayerInfo adSlot;

    public void addPreImageAd(BeforeInfo item) {
        preImageAds.add(item);
    }

    public void addPostImageAd(AfterInfo item) {
        postImageAds.add(item);
    }

    public void setAdMode(int mode) {
        this.adMode = mode;
    }

    /**
     * Stores collaborators and registers the layout listener that tracks container size. It must
     * run before any show method, since those need the context and container. Clearing destroyed
     * lets a released instance count down again.
     */
    public void attachToContainer(FrameLayout container, Context context, PlayerInfo slot,
            ImageAdCallback callback, AdPlayerControl player) {
        this.adContainer = container;
        this.context = context;
        this.callback = callback;
        this.flipAdPlayer = player;
        this.adSlot = slot;
        this.destroyed = false;
        container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * After this call the built-in counter view is never created, and countdown values go to the
     * listener.
     */
    public void setCustomCounterListener(AdEventListener listener) {
        this.customCounter = true;
        this.customCounterListener = listener;
    }

    public boolean isImageAdShowing() {
        return imageAdShowing;
    }

    /**
     * Starts the floating-ad cycle by posting MSG_SHOW_FLOAT_AD after floatAdInfo.getQuality()
     * seconds. It then builds the flip-ad helper when flip data, context and container are all
     * present. Example: getQuality() of 30 delays the first float show by 30000 ms.
     */
    public void scheduleFlipAd() {
        if (floatAdInfo != null) {
            o_2.e(TAG, "start to show Float AD after " + floatAdInfo.getQuality() + " Seconds");
            if (handler != null) {
                handler.sendEmptyMessageDelayed(AdHandler.MSG_SHOW_FLOAT_AD,
                        floatAdInfo.getQuality() * 1000);
            }
        } else {
            o_2.e(TAG, "mFloatADInfo is null, no FloatADInfo");
        }

        if (flipAdInfo != null && context != null && adContainer != null) {
            flipAdHelper = new FlipAdView(context, adContainer, flipAdInfo);
            flipAdHelper.setListener(new FlipAdView.FlipListener() {
                @Override
                public void onAdShow(String adType1, String mid, String aid, int materialId) {
                    // Each flip-ad impression is forwarded to the ad-system report with that ad's
                    // own identifiers.
                    AdManager.getInstance().reportToAdSystemV1(adType1, mid, aid, materialId, "");
                }

                @Override
                public boolean isAdShowing() {
                    if (flipAdPlayer != null) {
                        o_2.e(TAG, "    mFlipADUtil check  isADPlaying: " + flipAdPlayer.isReady());
                        return flipAdPlayer.isReady();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Dispatches on adMode: 1 runs the pre-roll sequence, 2 runs the post-roll sequence, and any
     * other value shows nothing. Returns true only when a sequence was started.
     */
    public boolean showImageAdIfNeeded() {
        o_2.e(TAG, "showImageAdIfNeeded");
        if (adMode == 1 || adMode == 2) {
            switch (adMode) {
                case 1:
                    return showPreImageAdIfNeeded();
                case 2:
                    return showPostImageAdIfNeeded();
                default:
                    break;
            }
            return false;
        } else {
            o_2.e(TAG, "Wrong ad type, return");
            return false;
        }
    }

    /**
     * Starts the pre-roll sequence. It sums playTime over all images into totalDuration, resets
     * the index, and drops any old counter so a fresh one is built. It then notifies the callback
     * of prepare and start and loads the first image. With an empty list it returns false and
     * changes nothing.
     */
    public final boolean showPreImageAdIfNeeded() {
        o_2.e(TAG, "showPreImageADIfNeeded: ");
        if (preImageAds.size() == 0) {
            o_2.e(TAG, "No Image Ad for type=" + adMode);
            return false;
        } else {
            imageAdShowing = true;
            totalDuration = 0;
            for (int i = 0; i < preImageAds.size(); i++) {
                totalDuration += preImageAds.get(i).materialInfo.playTime;
            }
            currentImageIndex = 0;
            if (counterView != null) {
                adContainer.removeView(counterView);
                counterView = null;
            }

            if (callback != null) {
                callback.onAdPrepare();
                callback.onAdStart();
            }

            showPreImageAd();
            o_2.e(TAG, "start Load Image Ad type=" + adMode);
            return true;
        }
    }

    /**
     * Same start as the pre-roll path, except that the callback is not notified.
     */
    public final boolean showPostImageAdIfNeeded() {
        o_2.e(TAG, "showPostImageADIfNeeded: ");
        if (postImageAds.size() == 0) {
            o_2.e(TAG, "No Image Ad for type=" + adMode);
            return false;
        } else {
            imageAdShowing = true;
            totalDuration = 0;
            for (int i = 0; i < postImageAds.size(); i++) {
                totalDuration += postImageAds.get(i).materialInfo.playTime;
            }
            currentImageIndex = 0;
            if (counterView != null) {
                adContainer.removeView(counterView);
                counterView = null;
            }
            o_2.e(TAG, "start Load Image Ad type=" + adMode);
            showPostImageAd();
            return true;
        }
    }

    /**
     * Loads the image at currentImageIndex into the shared series view. The view's tag shows
     * whether it is already in the container: the first successful load adds it, starts the
     * countdown and calls onAdFinished. Every success schedules MSG_SHOW_NEXT_IMAGE after this
     * image's playTime. A failure removes the image's seconds from totalDuration and moves on at
     * once.
     */
    public final void showPreImageAd() {
        // The view is reused across images, so each load only replaces its drawable.
        if (seriesImageView == null) {
            seriesImageView = new ImageView(context);
            seriesImageView.setTag("seriespicad");
        }
        final BeforeInfo adItem = preImageAds.get(currentImageIndex);
        o_2.e(TAG,
                "show the preimage ad index currentImageAdIndex=" + currentImageIndex + " m_filePath="
                        + adItem.materialInfo.filePath);
        adPlacement = adItem.mid;
        adSource = adItem.aid;
        adUnitId = adItem.materialInfo.materialId;
        imageDuration = adItem.materialInfo.playTime;
        remainSeconds = adItem.materialInfo.localCached;
        Glide.with(context).load(adItem.materialInfo.filePath).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, final Object model, Target<Drawable> target,
                    DataSource dataSource,
                    boolean isFirstResource) {
                // After release the container or handler is gone, so a late load does nothing.
                if (adContainer == null || handler == null) {
                    return false;
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                // Only the first image of a sequence finds no view with this tag in the container.
                if (seriesImageView != null
                        && adContainer.findViewWithTag("seriespicad") == null) {
                    o_2.e(TAG, "load the first Image ad success " + currentImageIndex);
                    adContainer.addView(seriesImageView, params);
                    handler.sendEmptyMessage(AdHandler.MSG_UPDATE_TIMER);
                    if (callback != null) {
                        callback.onAdFinished();
                    }
                }
                // Example: a playTime of 5 posts the next image after 5000 ms.
                handler.sendEmptyMessageDelayed(AdHandler.MSG_SHOW_NEXT_IMAGE, imageDuration * 1000);
                if (adSlot != null) {
                    // The real-start report carries the time from issuing the load to its
                    // completion.
                    AdLogger.getInstance().reportAdRealStart(adSlot.getSeriesContentId(),
                            adSlot.getProgramContentId(), (System.currentTimeMillis() - loadStartTime),
                            adPlacement, adSource, adUnitId);
                    AdManager.getInstance().reportToAdSystemV1(adPlacement, adSource, adUnitId,
                            adItem.materialInfo.playTime, "");
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                    boolean isFirstResource) {
                o_2.e(TAG, "onLoadFailed  " + adItem.materialInfo.filePath);
                if (handler == null) {
                    return false;
                }
                // Keeps the countdown matched to the images that will actually show. Example: with
                // images of 5 and 10 seconds, if the first fails, 10 seconds remain.
                totalDuration -= imageDuration;
                handler.sendEmptyMessage(AdHandler.MSG_SHOW_NEXT_IMAGE);
                return false;
            }
        }).into(seriesImageView);
        loadStartTime = System.currentTimeMillis();
        // This start report is sent when the load is requested, before success or failure is
        // known.
        if (flipAdPlayer != null && adSlot != null) {
            AdLogger.getInstance().reportAdStart(adSlot.getSeriesContentId(),
                    adSlot.getProgramContentId(), flipAdPlayer.getPosition(), adPlacement, adSource,
                    adUnitId, remainSeconds);
        }
    }

    /**
     * Post-roll counterpart of showPreImageAd, with the same view reuse, timer start, scheduling
     * and failure handling. It does not call onAdFinished and does not set loadStartTime.
     */
    public final void showPostImageAd() {
        if (seriesImageView == null) {
            seriesImageView = new ImageView(context);
            seriesImageView.setTag("seriespicad");
        }
        final AfterInfo postAdInfo = postImageAds.get(currentImageIndex);
        o_2.e(TAG,
                "show the postimage ad index currentImageAdIndex=" + currentImageIndex + " m_filePath="
                        + postAdInfo.materialInfo.filePath);
        adPlacement = postAdInfo.mid;
        adSource = postAdInfo.aid;
        adUnitId = postAdInfo.materialInfo.materialId;
        imageDuration = postAdInfo.materialInfo.playTime;
        remainSeconds = postAdInfo.materialInfo.localCached;
        Glide.with(context).load(postAdInfo.materialInfo.filePath).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                    DataSource dataSource,
                    boolean isFirstResource) {
                if (adContainer == null || handler == null) {
                    return false;
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                if (seriesImageView != null
                        && adContainer.findViewWithTag("seriespicad") == null) {
                    o_2.e(TAG, "load the first Post Image ad success");
                    adContainer.addView(seriesImageView, params);
                    handler.sendEmptyMessage(AdHandler.MSG_UPDATE_TIMER);
                }
                handler.sendEmptyMessageDelayed(AdHandler.MSG_SHOW_NEXT_IMAGE, imageDuration * 1000);
                if (adSlot != null) {
                    AdLogger.getInstance().reportAdRealStart(adSlot.getSeriesContentId(),
                            adSlot.getProgramContentId(), (System.currentTimeMillis() - loadStartTime),
                            adPlacement, adSource, adUnitId);
                    AdManager.getInstance().reportToAdSystemV1(adPlacement, adSource, adUnitId,
                            postAdInfo.materialInfo.playTime, "");
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                    boolean isFirstResource) {
                if (handler == null) {
                    return false;
                }
                totalDuration -= imageDuration;
                handler.sendEmptyMessage(AdHandler.MSG_SHOW_NEXT_IMAGE);
                return false;
            }
        }).into(seriesImageView);
        if (flipAdPlayer != null && adSlot != null) {
            AdLogger.getInstance().reportAdStart(adSlot.getSeriesContentId(),
                    adSlot.getProgramContentId(), flipAdPlayer.getPosition(), adPlacement, adSource,
                    adUnitId, remainSeconds);
        }
    }

    /**
     * Shows the floating ad and schedules the next toggle after getDuration() seconds, which
     * MSG_SHOW_FLOAT_AD turns into a dismiss. While the player reports isReady nothing is shown
     * and floatAdShowing stays false, so the next message tries to show the ad again.
     */
    public final void showFloatAd() {
        o_2.e(TAG, "showFloatAD: ");
        if (handler != null) {
            handler.sendEmptyMessageDelayed(AdHandler.MSG_SHOW_FLOAT_AD,
                    floatAdInfo.getDuration() * 1000);
        }
        if (flipAdPlayer == null || !flipAdPlayer.isReady()) {
            if (adContainer == null) {
                return;
            }
            if (floatAdView == null) {
                floatAdView = createFloatAdView(floatAdInfo.getExtra());
                if (floatAdView == null) {
                    return;
                }
                // Width and height come from getDelay() and getCount(), and the margins from
                // getWidth() and getHeight(), unscaled; refreshFloatAdPosition later rescales them
                // to the container.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(floatAdInfo.getDelay(),
                        floatAdInfo.getCount());
                params.leftMargin = floatAdInfo.getWidth();
                params.topMargin = floatAdInfo.getHeight();
                adContainer.addView(floatAdView, params);
                // Grows the view from 10% to full size about its centre over 300 ms; fill-after
                // keeps the final scale.
                ScaleAnimation animation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, 1, 0.5f, 1, 0.5f);
                animation.setDuration(300);
                animation.setFillAfter(true);
                floatAdView.setAnimation(animation);
                floatAdView.bringToFront();
                o_2.e(TAG, "show float Ad First");
            } else {
                // Clears the dismiss animation, whose fill-after left the view at zero scale,
                // before growing it again.
                floatAdView.clearAnimation();
                ScaleAnimation animation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, 1, 0.5f, 1, 0.5f);
                animation.setDuration(300);
                animation.setFillAfter(true);
                floatAdView.setAnimation(animation);
                floatAdView.bringToFront();
                o_2.e(TAG, "show float Ad");
            }
            // Float reports use getSource(), getName() and getFormat() as placement, source and
            // unit id.
            if (flipAdPlayer != null && adSlot != null) {
                AdLogger.getInstance().reportAdStart(adSlot.getSeriesContentId(),
                        adSlot.getProgramContentId(), flipAdPlayer.getPosition(),
                        floatAdInfo.getSource(), floatAdInfo.getName(), floatAdInfo.getFormat(), 0);
                AdLogger.getInstance().reportAdRealStart(adSlot.getSeriesContentId(),
                        adSlot.getProgramContentId(), 0L, floatAdInfo.getSource(), floatAdInfo.getName(),
                        floatAdInfo.getFormat());
                AdManager.getInstance().reportToAdSystemV1(floatAdInfo.getSource(),
                        floatAdInfo.getName(), floatAdInfo.getFormat(), 0, "");
            }
            floatAdShowing = true;
        } else {
            o_2.e(TAG, "showFloatAD: isADPlaying is true");
        }
    }

    /**
     * Adds the next pause image, centred and capped at 1280x720 after ScreenUtils scaling, and
     * advances pauseIndex round-robin. It does nothing when there are no pause ads, no container,
     * or a pause image is already shown. Example: with three ads, successive calls show indexes 0,
     * 1, 2, then 0 again.
     */
    public void showPauseImageView(int delay) {
        if (pauseAds != null && pauseAds.size() > 0 && adContainer != null && pauseImageView == null) {
            o_2.e(TAG, "showPauseImageView");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            final PauseInfo pauseAdItem = pauseAds.get(this.pauseIndex);
            final String adReportType = pauseAdItem.mid;
            final String adReportId = pauseAdItem.aid;
            final String adReportItemId = pauseAdItem.adType;
            // Stored so that removePauseImageView can send the stop report for this ad.
            adPlacement = adReportType;
            adSource = adReportId;
            adUnitId = adReportItemId;
            pauseImageView = new ImageView(context);
            pauseImageView.setMaxWidth(ScreenUtils.scaleWidth(context, 1280));
            pauseImageView.setMaxHeight(ScreenUtils.scaleHeight(context, 720));
            pauseImageView.setAdjustViewBounds(true);
            pauseImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(pauseAdItem.getUrl()).into(pauseImageView);
            adContainer.addView(pauseImageView, params);
            // The click data is handed to the callback as soon as the image is shown, not when it
            // is clicked.
            if (callback != null) {
                o_2.b(TAG,
                        "onPauseImageJumpToDetail information = [" + pauseAdItem.materialInfo.toString());
                callback.onPauseAdClick(pauseAdItem.materialInfo.clickUrls,
                        pauseAdItem.materialInfo.eventContent, pauseAdItem.materialInfo.eventTip);
            }
            this.pauseIndex++;
            if (this.pauseIndex == pauseAds.size()) {
                this.pauseIndex = 0;
            }
            if (flipAdPlayer != null && adSlot != null) {
                AdLogger.getInstance().reportAdStart(adSlot.getSeriesContentId(),
                        adSlot.getProgramContentId(), flipAdPlayer.getPosition(), adReportType,
                        adReportId, adReportItemId, 0);
                AdLogger.getInstance().reportAdRealStart(adSlot.getSeriesContentId(),
                        adSlot.getProgramContentId(), 0L, adReportType, adReportId, adReportItemId);
                AdManager.getInstance().reportToAdSystemV1(adReportType, adReportId, adReportItemId, 0, "");
            }
        }
    }

    /**
     * Detaches the pause image and clears the field so the next pause can show one.
     */
    public void removePauseImageView() {
        if (adContainer != null && pauseImageView != null) {
            o_2.e(TAG, "removePauseImageView");
            adContainer.removeView(pauseImageView);
            pauseImageView = null;
            if (flipAdPlayer != null && adSlot != null) {
                AdLogger.getInstance().reportAdStop(adSlot.getSeriesContentId(),
                        adSlot.getProgramContentId(), flipAdPlayer.getPosition(), adPlacement, adSource,
                        adUnitId, 0);
            }
        }
    }

    /**
     * Removes the series image whether or not the countdown has finished, and marks no image ad as
     * showing.
     */
    public void removeSeriesImageView() {
        imageAdShowing = false;
        if (seriesImageView != null && adContainer != null) {
            adContainer.removeView(seriesImageView);
            seriesImageView = null;
        }
    }

    /**
     * Hides the floating ad only while it is in its shown phase; the flip ad is removed
     * separately.
     */
    public void dismissFloatAndClockAd() {
        o_2.e(TAG, "dismissFloatAndClockAd");
        if (floatAdShowing) {
            dismissFloatAd();
        }
        if (flipAdHelper != null) {
            flipAdHelper.removeFlipAd();
        }
    }

    /**
     * 清理所有图片广告相关 UI 与数据。
     */
    public void release() {
        // Tears down every ad. It clears and nulls the lists, drops all handler messages and the
        // handler itself, and removes all views. It also releases the flip helper, unregisters the
        // layout listener and nulls the collaborators. Afterwards destroyed is true, and
        // attachToContainer must be called before showing again.
        if (preImageAds != null) {
            preImageAds.clear();
            preImageAds = null;
        }
        if (postImageAds != null) {
            postImageAds.clear();
            postImageAds = null;
        }
        floatAdInfo = null;
        flipAdInfo = null;
        pauseAds = null;
        floatAdShowing = false;

        if (handler != null) {
            handler.removeMessages(AdHandler.MSG_UPDATE_TIMER);
            handler.removeMessages(AdHandler.MSG_SHOW_NEXT_IMAGE);
            handler.removeMessages(AdHandler.MSG_SHOW_FLOAT_AD);
            // This call also drops posted runnables, such as the float resize and the counter
            // restyle.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (seriesImageView != null) {
            adContainer.removeView(seriesImageView);
            seriesImageView = null;
        }
        if (counterView != null) {
            adContainer.removeView(counterView);
            counterView = null;
        }
        if (floatAdView != null) {
            floatAdView.setImageDrawable(null);
            adContainer.removeView(floatAdView);
            floatAdView = null;
        }
        if (flipAdHelper != null) {
            flipAdHelper.release();
            flipAdHelper = null;
        }
        if (adContainer != null) {
            adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = null;
        adContainer = null;
        if (flipAdPlayer != null) {
            flipAdPlayer = null;
        }
        if (adSlot != null) {
            adSlot = null;
        }
        if (callback != null) {
            callback = null;
        }
        if (context != null) {
            context = null;
        }
        adMode = 0;
        imageAdShowing = false;
        destroyed = true;
    }

    // ---- 内部方法 ----

    public final void clearAdViews(boolean disableCountDown) {
        // Ends a countdown: it tells the callback the current mode and removes the counter. With
        // disableCountDown true, as for pre-roll, the series image stays up and adMode is kept.
        // With false, as for post-roll, the image is removed, imageAdShowing is cleared and adMode
        // is reset to 0.
        if (callback != null) {
            callback.onAdModeChanged(adMode);
        }
        if (counterView != null && adContainer != null) {
            adContainer.removeView(counterView);
            counterView = null;
        }
        if (!disableCountDown) {
            imageAdShowing = false;
            if (seriesImageView != null && adContainer != null) {
                adContainer.removeView(seriesImageView);
                seriesImageView = null;
            }
            adMode = 0;
        }
    }

    /**
     * Redraws the counter with the remaining total seconds converted to milliseconds, then
     * schedules the next tick one second later.
     */
    public final void updateCountdown() {
        updateCounter(defaultAdType, true, totalDuration * 1000, "");
        if (handler != null) {
            handler.sendEmptyMessageDelayed(AdHandler.MSG_UPDATE_TIMER, 1000);
        }
    }

    /**
     * Shrinks the floating ad to nothing about its centre, sends its stop report, and schedules
     * the next show after getInterval() seconds. Example: an interval of 60 posts
     * MSG_SHOW_FLOAT_AD in 60000 ms. With no float view, nothing is rescheduled and the cycle
     * stops.
     */
    public final void dismissFloatAd() {
        if (adContainer == null) {
            return;
        }
        if (floatAdView != null) {
            o_2.e(TAG, "dismissFloatAD begin");
            floatAdView.clearAnimation();
            ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 1, 0.5f, 1, 0.5f);
            animation.setDuration(300);
            animation.setFillAfter(true);
            floatAdView.setAnimation(animation);
            if (flipAdPlayer != null && adSlot != null) {
                AdLogger.getInstance().reportAdStop(adSlot.getSeriesContentId(),
                        adSlot.getProgramContentId(), flipAdPlayer.getPosition(), floatAdInfo.getSource(),
                        floatAdInfo.getName(), floatAdInfo.getFormat(), 0);
            }
            floatAdShowing = false;
            o_2.b(TAG, "dismissFloatAD-----------------FloatAD>close float ad delay " + floatAdInfo.getInterval()
                    + " second start!");
            if (handler != null) {
                handler.sendEmptyMessageDelayed(AdHandler.MSG_SHOW_FLOAT_AD,
                        floatAdInfo.getInterval() * 1000);
            }
        }
    }

    // ---- Counter UI ----

    public final void createCounterView() {
        // Builds the built-in counter hidden and aligned to the right; updateCounter makes it
        // visible and sets its text.
        if (context == null || adContainer == null) {
            return;
        }
        counterView = new TextView(context);
        counterView.setVisibility(View.INVISIBLE);
        counterView.setIncludeFontPadding(false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT;
        adContainer.addView(counterView, params);
        styleCounterView();
        o_2.e(TAG, "initCounter View");
    }

    /**
     * Applies fixed pixel sizes per mode. Full screen uses 40 px text with no background and
     * top/right margins of 53 and 90 px. Windowed uses 24 px text on a translucent black rounded
     * box with 12 px margins.
     */
    public final void styleCounterView() {
        if (counterView == null) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) counterView.getLayoutParams();
        if (fullScreen) {
            counterView.setTextColor(0xffe5e5e5);
            counterView.setBackground(null);
            counterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
            counterView.setPadding(0, 0, 0, 0);
            params.topMargin = 53;
            params.rightMargin = 90;
            counterView.setLayoutParams(params);
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(4.0f);
            drawable.setColor(0x99000000);
            counterView.setTextColor(0xffe5e5e5);
            counterView.setBackground(drawable);
            counterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24);
            counterView.setPadding(8, 9, 8, 9);
            params.topMargin = 12;
            params.rightMargin = 12;
            counterView.setLayoutParams(params);
        }
    }

    // ---- Float Ad ----

    public final ImageView createFloatAdView(String imgUrl) {
        // Returns an ImageView; an empty URL yields an empty view with no load. When the image
        // loads, a resize is posted so the view fits the container's current size.
        if (context == null) {
            return null;
        }
        ImageView itemView = new ImageView(context);
        itemView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (!imgUrl.equals("")) {
            Glide.with(context).load(Uri.parse(imgUrl)).listener(new RequestListener<Drawable>() {

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                        DataSource dataSource,
                        boolean isFirstResource) {
                    // Posting defers the resize to the handler's looper, after the current
                    // callback has completed.
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (adContainer != null && floatAdView != null) {
                                    o_2.e(TAG, "onResourceReady");
                                    refreshFloatAdPosition(adContainer.getWidth(),
                                            adContainer.getHeight());
                                }
                            }
                        });
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                        boolean isFirstResource) {
                    return false;
                }
            }).into(itemView);
        }
        return itemView;
    }

    /**
     * Scales the float ad's design values, given for 1920x1080, to the container size and rounds
     * to the nearest pixel. Example: in a 1280x720 container, getDelay() of 384 and getWidth() of
     * 960 give a width of 256 and a left margin of 640.
     */
    public final void refreshFloatAdPosition(int fw, int fh) {
        if (context == null || adContainer == null || floatAdView == null || floatAdInfo == null) {
            return;
        }
        // 浮窗尺寸与位置按 1920x1080 的设计尺寸等比缩放
        float pw = fw / 1920f;
        float ph = fh / 1080f;
        int w = (int) ((floatAdInfo.getDelay() * 1.0f * fw / 1920f) + 0.5);
        int h = (int) ((floatAdInfo.getCount() * 1.0f * fh / 1080f) + 0.5);
        o_2.e(TAG, "  mFloatADInfo.getW=" + floatAdInfo.getDelay() + " mFloatADInfo.getH"
                + floatAdInfo.getCount());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.leftMargin = (int) ((floatAdInfo.getWidth() * 1.0f * pw) + 0.5);
        params.topMargin = (int) ((floatAdInfo.getHeight() * 1.0f * ph) + 0.5);
        params.width = w;
        params.height = h;
        floatAdView.setLayoutParams(params);
        o_2.e(TAG,
                "refreshFloatADPosition fw:" + fw + "   fH:" + fh + "   vWidth:" + w
                        + "    vHeight:" + h + "   pw:"
                        + pw + "   ph:" + ph + "   leftMargin:" + params.leftMargin + "    topMargin: "
                        + params.topMargin);
    }

    // ---- UI 适配 ----

    public void updateCounter(String adType, boolean playing, long duration, String tip) {
        // Drives the countdown display from a duration in milliseconds, cast to int before
        // dividing, so 15000 gives 15. The state is saved first so a screen-size change can repeat
        // the call. The custom listener takes precedence. Otherwise the label shows while playing
        // with positive seconds and is removed in every other case.
        if (destroyed) return;

        // Creates the label lazily; creation returns silently without a context or container,
        // hence the check that follows.
        if (!customCounter && counterView == null) {
            createCounterView();
        }
        if (counterView == null && !customCounter) {
            return;
        }
        int durationSeconds = (int) duration / 1000;
        remainMillis = duration;
        this.adType = adType;
        this.tip = tip;
        if (customCounter) {
            if (customCounterListener != null) {
                o_2.b(TAG,
                        "Custom ad counter updated, ad_type: " + adType + ", IsFullScreen:"
                                + fullScreen + ", playingAd:" + playing
                                + ", tip:" + tip + ", remainS:" + duration);
                customCounterListener.onAdEvent(adType, fullScreen, playing, durationSeconds, tip);
            }
            return;
        }
        // A count of zero or less, or playing set to false, ends the display; the next positive
        // update builds a new label.
        if (playing && durationSeconds > 0) {
            counterView.setVisibility(View.VISIBLE);
            counterView.bringToFront();
            // The full-screen and windowed texts differ; both end with the remaining seconds.
            String countDown = fullScreen
                    ? String.format("按右键开通会员可关闭 · 广告 %d秒", durationSeconds)
                    : String.format("会员VIP可关闭 · 广告 %d秒", durationSeconds);
            counterView.setText(countDown);
        } else {
            counterView.setVisibility(View.INVISIBLE);
            if (counterView != null) {
                adContainer.removeView(counterView);
                counterView = null;
            }
        }
    }

    /**
     * Runs on each layout pass of the container. It captures the root size once, ignores passes
     * where the container size is unchanged, rescales the float and flip ads, and recomputes
     * fullScreen. When fullScreen changes while a countdown remains, the counter is restyled and
     * redrawn through a posted runnable rather than during the layout pass.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (adContainer == null) {
                return;
            }
            // The root size is read only while it is still unknown, so later root resizes are not
            // picked up.
            if ((fullScreenWidth == 0 || fullScreenHeight == 0) && adContainer.getRootView() != null) {
                fullScreenWidth = adContainer.getRootView().getMeasuredWidth();
                fullScreenHeight = adContainer.getRootView().getMeasuredHeight();
            }
            if (frameLayoutWidth == adContainer.getWidth()
                    && frameLayoutHeight == adContainer.getHeight()) {
                return;
            }
            frameLayoutWidth = adContainer.getWidth();
            frameLayoutHeight = adContainer.getHeight();
            o_2.e(TAG, "onGlobalLayout");
            refreshFloatAdPosition(adContainer.getWidth(), adContainer.getHeight());
            if (flipAdHelper != null) {
                flipAdHelper.refreshPosition(adContainer.getWidth(), adContainer.getHeight());
            }
            o_2.e(TAG, "mFullScreenWidth=" + fullScreenWidth + " mFullScreenHeight="
                    + fullScreenHeight + " mFrameLayoutWidth=" + frameLayoutWidth + " mFrameLayoutHeight="
                    + frameLayoutHeight);
            boolean wasFullScreen = fullScreen;
            if (frameLayoutWidth == fullScreenWidth && frameLayoutHeight == fullScreenHeight) {
                fullScreen = true;
            } else {
                fullScreen = false;
            }

            if (wasFullScreen != fullScreen && handler != null && remainMillis > 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        styleCounterView();
                        updateCounter(adType, true, remainMillis, tip);
                    }
                });
            }
        }
    };

    // ---- 事件处理 ----

    public class AdHandler extends Handler {
        /**
         * Message codes: 1 is a countdown tick, 2 toggles the floating ad, and 3 advances to the
         * next series image.
         */
        static final int MSG_UPDATE_TIMER = 1;
        static final int MSG_SHOW_FLOAT_AD = 2;
        static final int MSG_SHOW_NEXT_IMAGE = 3;

        /**
         * Runs the ad timers on the handler's looper.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_TIMER:
                    o_2.e(TAG, " Current Image Ad duration " + totalDuration);
                    // A failed load can push the total below zero; clamping lets the zero branch
                    // end the countdown.
                    if (totalDuration < 0) {
                        totalDuration = 0;
                    }
                    if (totalDuration == 0) {
                        // Pre-roll keeps its image after the countdown ends; post-roll removes it.
                        clearAdViews(adMode == 1);
                        if (flipAdPlayer != null && adSlot != null) {
                            AdLogger.getInstance().reportAdStop(adSlot.getSeriesContentId(),
                                    adSlot.getProgramContentId(), flipAdPlayer.getPosition(),
                                    adPlacement, adSource, adUnitId, remainSeconds);
                        }
                    } else {
                        updateCountdown();
                    }
                    // The decrement comes after handling, so a total of 15 shows 15 first and
                    // reaches 0 on the sixteenth tick. That tick ends the countdown without
                    // scheduling another.
                    totalDuration--;
                    break;
                case MSG_SHOW_NEXT_IMAGE:
                    // Past the end of the list nothing is loaded; the last image stays up until
                    // the countdown ends.
                    currentImageIndex++;
                    if (adMode == 1 && currentImageIndex < preImageAds.size()) {
                        showPreImageAd();
                    } else if (adMode == 2 && currentImageIndex < postImageAds.size()) {
                        showPostImageAd();
                    }
                    break;
                case MSG_SHOW_FLOAT_AD:
                    // Alternates the floating ad: a shown float is dismissed, otherwise it is
                    // shown.
                    if (floatAdShowing) {
                        dismissFloatAd();
                    } else {
                        showFloatAd();
                    }
                    break;
            }
        }
    }
}
