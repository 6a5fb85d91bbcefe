/*
 * Builds the header of a content detail page: title, update text, up to three info lines, VIP and
 * favourite toggles, a full-screen button, an intro panel and a video player. Construction
 * inflates the layout, measures the focus frame padding, moves the video container into the
 * activity's content view and creates the player. It then observes the detail view model, so each
 * new Content flows through setData into the text views, the favourite query and the player.
 * Scrolling resizes the floating video between a large and a small window. onKeyEvent routes D-pad
 * focus between the player, which lives outside this view's hierarchy, and the header's own
 * controls.
 */
package com.renrofen.sinology.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.renrofen.sinology.R;
import com.renrofen.sinology.code.bean.Content;
import com.renrofen.sinology.ui.detail.model.PsDetailViewModel;
import com.renrofen.sinology.ui.detail.view.FocusToggleView2;
import com.renrofen.sinology.ui.mainpage.view.StatusBarView;
import com.renrofen.sinology.ui.player.PlayerPro;
import com.renrofen.sinology.ui.player.PsPlayerPro;
import com.renrofen.sinology.ui.user.bean.CollectionBodyBean;
import com.renrofen.tvlog.Log;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.cache.ContentInfo;
import app.cache.MainThreadExecutor;
import app.cache.ScreenUtils;
import app.cache.FocusShakeHelper;
import app.cache.ViewUtils;
import app.citycode.ActivityLauncher;
import app.focus.Focusable;
import app.focus.VisibleChangeListener;
import app.ui.description.DescriptionPopup;
import app.history.collect.coroutines.NetHistoryCollectUtil;
import player.api.AdStateListener;

import kotlin.Unit;

/**
 * 详情页头部
 */
public class PsHeaderView extends FrameLayout implements Focusable {

    /**
     * Inflated from this header's layout, but attachToDecor moves it into the activity's content
     * view, so from then on it is not a descendant of this view.
     */
    public FrameLayout videoContainer;
    public Content content;
    public PsDetailViewModel viewModel;
    /**
     * Created once by initPlayer and added to videoContainer, so it also sits outside this view's
     * hierarchy once the container has been moved.
     */
    public PsPlayerPro playerView;

    /**
     * Padding of the focus selector drawable. It is added to the container size and subtracted
     * from its margins, so the focus frame is drawn around the video rather than over it.
     */
    public Rect paddingRect = new Rect();

    public TextView titleView; // 标题
    public TextView updateView; // 更新集数
    public TextView line1View; // 第一行
    public TextView line2View; // 第二行
    public TextView line3View; // 第三行

    public ImageView vipIcon; // vip图标
    public FocusToggleView2 collectToggle; // 收藏
    public FocusToggleView2 vipToggle; // 开通vip
    public ImageView fullScreenIcon; // 全屏图标
    public FrameLayout detailsContainer; // 简介父控件
    public TextView moreView; // 简介描述
    public StatusBarView statusBar;
    /**
     * Still null when initPlayer runs from the constructor; a callback set later reaches the
     * player through setPlayerViewCallBack.
     */
    public AdStateListener playerCallBack = null;
    /**
     * Scroll-driven state that onScrolled compares with the scroll direction; true after a
     * downward scroll has switched to the small window.
     */
    public boolean smallModeScrolled = false;
    /**
     * Turned off by attachToDecor when the container cannot be moved. That disables onScrolled and
     * the player's RIGHT and UP key routing.
     */
    public boolean resizeEnabled = true;
    /**
     * Set by enterSmallMode and enterLargeMode; while true, the key handler does not give focus to
     * the player.
     */
    public boolean smallMode = false;


    public PsHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Everything is built here via initView, so the view is usable right after inflation without a
     * separate setup call.
     */
    public PsHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Always returns null; onVipClick reads the UUID from the bound content instead.
     */
    public String getContentUUID() {
        return null;
    }

    @Override
    public boolean canTakeFocus() {
        return true;
    }

    @Override
    public boolean isAlignEnabled() {
        return true;
    }

    @Override
    public void setOnVisibleChangeListener(VisibleChangeListener visibleChangeListener) {

    }

    /**
     * Returns null, so callers of the Focusable interface get no preferred focus target from this
     * view.
     */
    @Nullable
    @Override
    public View getFocusTarget() {
        return null;
    }

    /**
     * The order matters. Views must be found before initListeners; paddingRect must be filled
     * before attachToDecor sizes the container; the container must exist before initPlayer adds
     * the player to it.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.tencent_head_layout, this, true);
        videoContainer = findViewById(R.id.video_container);
        // If the drawable cannot be loaded, paddingRect stays all zero and the video is sized
        // without a frame margin.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.focus_selector);
        if (drawable != null) {
            drawable.getPadding(paddingRect);
        }
        // Runs while videoContainer still has its inflated parent, which attachToDecor needs in
        // order to detach it.
        attachToDecor();
        initPlayer();
        titleView = findViewById(R.id.tv_title);
        updateView = findViewById(R.id.tv_update);
        line1View = findViewById(R.id.tv_line1);
        line2View = findViewById(R.id.tv_line2);
        line3View = findViewById(R.id.tv_line3);
        vipIcon = findViewById(R.id.ll_vip);
        collectToggle = findViewById(R.id.collect);
        vipToggle = findViewById(R.id.vip);
        fullScreenIcon = findViewById(R.id.head_full_screen);
        detailsContainer = findViewById(R.id.rl_details_partent);
        moreView = findViewById(R.id.tv_more);
        statusBar = findViewById(R.id.top_bar);

        initListeners();

        // Gives the header an initial focus on the full-screen button.
        fullScreenIcon.requestFocus();

        // The context must be a FragmentActivity or this cast throws; the view model is shared
        // with the activity, not scoped to this view.
        viewModel = new ViewModelProvider(((FragmentActivity) getContext())).get(PsDetailViewModel.class);
        // Only distinct content values are delivered, so setData runs when the content actually
        // changes and the observer lives as long as the activity.
        viewModel.getDistinctContent().observe(((FragmentActivity) getContext()), this::setData);
    }

    /**
     * Treats null, an empty string and the literal text "null" as blank; joinNonBlank and the
     * director and actor checks rely on this.
     */
    public boolean isBlank(String text) {
        return TextUtils.isEmpty(text) || TextUtils.equals(text, "null");
    }

    /**
     * A null value is ignored, leaving the previous content on screen. Otherwise this rebuilds
     * every text line, queries the favourite state and hands the content to the player.
     */
    public void setData(Content data) {
        if (data == null) {
            return;
        }

        this.content = data;
        titleView.setText(data.getTitle());

        if (titleView.getKeyListener() == null) { // 如果标题没有键盘监听，则设置跑马灯
            // Selecting the title 200 ms later starts its marquee scrolling after the new text has
            // been laid out.
            MainThreadExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    titleView.setSelected(true);
                }
            }, 200);
        }

        // Shows the VIP badge and the open-VIP toggle for VIP content; for other content their
        // visibility is left as it was.
        if (data.isVip()) {
            vipIcon.setVisibility(VISIBLE);
            vipIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.vip_d));
            vipToggle.setVisibility(VISIBLE);
        }

        // An airtime of "0" is treated as blank. For example, area "CN", airtime "0", type "Movie"
        // and a null class give "CN · Movie".
        String line1 = joinNonBlank(new String[]{data.getArea(),
                        (TextUtils.equals("0", data.getAirtime()) ? "" : data.getAirtime()),
                        data.getVideoType(),
                        data.getVideoClass()},
                " · ");
        // Director and actors each get a label prefix, unless blank or equal to the placeholder 无.
        // With both missing, line23 is "" and setInfoLines falls back to the description.
        String line23 = joinNonBlank(new String[]{
                        isBlank(data.getDirector())
                                || "无".equals(data.getDirector()) ? ""
                                : ("导演:" + data.getDirector()),
                        isBlank(data.getActors())
                                || "无".equals(data.getActors()) ? ""
                                : ("主演:" + data.getActors())},
                " · ");

        // With no update message the view is hidden; otherwise it also gets a delayed select so
        // the text can marquee.
        if (TextUtils.isEmpty(data.getRecentMsg())) {
            updateView.setVisibility(GONE);
        } else {
            updateView.setText(data.getRecentMsg());
            MainThreadExecutor.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateView.setSelected(true);
                }
            }, 200);
        }

        setLine1(line1);
        setInfoLines(line23, data.getDescription());

        // The favourite toggle is only set by this asynchronous query's callback, and only when no
        // content ID is missing.
        if (data.getContentID() != null) {
            NetHistoryCollectUtil.INSTANCE.queryCollection(data.getContentID(), this::onCollectionResult);
        }

        // The player is rebound on every content change, after the text has been updated.
        playerView.bindContent(content);
    }

    /**
     * Skips blank elements and puts the separator only between kept ones. For example, {"A", null,
     * "null", "B"} with " · " gives "A · B", and a null or empty array gives "".
     */
    public String joinNonBlank(String[] elements, CharSequence separator) {
        if (elements == null || elements.length == 0) return "";

        StringBuilder sbStr = new StringBuilder();
        for (String str : elements) {
            if (isBlank(str)) continue;
            if (sbStr.length() > 0) {
                sbStr.append(separator);
            }

            sbStr.append(str);
        }

        return sbStr.toString();
    }

    public void setLine1(String line1) {
        line1View.setText(line1);
    }

    public void setLine2(String line2) {
        line2View.setText(line2);
    }

    public void setLine3(String line3) {
        line3View.setText(line3);
    }

    /**
     * line2 is the director and actor text, and line3 is the description. When both are present
     * they fill their own lines and "more" is shown. When only one is present, it fills line2 and
     * any overflow spills into line3. When neither is present, line3 and "more" are hidden.
     */
    public void setInfoLines(String line2, String line3) {
        if (!TextUtils.isEmpty(line2) && !TextUtils.isEmpty(line3)) { // 简介两行文字都不为空
            setLine2(line2);
            setLine3(line3);
            moreView.setVisibility(VISIBLE);
        } else {
            final boolean isDirector = TextUtils.isEmpty(line2); // 导演/主演信息为空时改用简介
            String tempLine = isDirector ? line3 : line2;
            if (TextUtils.isEmpty(tempLine)) { // 简介 line2 line3都为空，
                line3View.setVisibility(GONE);
                moreView.setVisibility(GONE);
                resetDetailsHeight();
            } else {
                // If the text is wider than line2's maximum width, it is placed unellipsized and
                // split after layout. Otherwise it fits on one line and is set directly.
                if (line2View.getPaint().measureText(tempLine) > (line2View.getMaxWidth())) {
                    line2View.setEllipsize(null);
                    line2View.setText(tempLine);
                    final String text = tempLine;
                    line2View
                            .getViewTreeObserver()
                            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // The character offset where line2's first laid-out line ends
                                    // decides the split. For example, with 100 characters and
                                    // lineEnd 40, characters 40 to 99 go to line3.
                                    int lineEnd = line2View.getLayout().getLineEnd(0);
                                    if (lineEnd < text.length()) {
                                        String line3 = text.substring(lineEnd);
                                        setLine3(line3);
                                        // "More" is shown only when the spilled text is the
                                        // description, since the intro popup can show all of it.
                                        if (isDirector) {
                                            moreView.setVisibility(VISIBLE);
                                        } else {
                                            moreView.setVisibility(GONE);
                                        }
                                    } else {
                                        line3View.setVisibility(GONE);
                                        resetDetailsHeight();
                                    }
                                    // Removed after its first run, so later layouts do not split
                                    // the text again.
                                    line2View
                                            .getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this);
                                }
                            });
                } else {
                    if (isDirector) {
                        // A description that fits on one line gets a fixed maximum width for line2
                        // before it is set.
                        line2View.setMaxWidth(getContext().getResources().getDimensionPixelOffset(R.dimen.width_572px));
                        setLine2(tempLine);
                        line3View.setVisibility(GONE);
                        moreView.setVisibility(VISIBLE);
                    } else {
                        setLine2(tempLine);
                        line3View.setVisibility(GONE);
                        moreView.setVisibility(GONE);
                    }

                    resetDetailsHeight();
                }
            }
        }
    }

    /**
     * Sets the details container to a fixed height, used whenever line3 ends up hidden.
     */
    public final void resetDetailsHeight() {
        ViewGroup.LayoutParams params = detailsContainer.getLayoutParams();
        params.height = getContext().getResources().getDimensionPixelOffset(R.dimen.height_138px);
        detailsContainer.setLayoutParams(params);
    }

    /**
     * Calls the delete or insert request according to the toggle's current state, then flips the
     * toggle at once without waiting for the network result. The analytics action is then chosen
     * from the new state.
     */
    @SensorsDataInstrumented
    private void onCollectClick(View view) {
        if (content != null && content.getContentID() != null) {
            if (collectToggle.isSelect()) { // 取消收藏
                NetHistoryCollectUtil.INSTANCE.delCollection(content.getContentID(), data -> null);
            } else {  // 收藏
                NetHistoryCollectUtil.INSTANCE
                        .insertCollection(CollectionBodyBean.Companion.createCollection(
                                ViewUtils.emptyIfNull(content.getContentID()),
                                ViewUtils.emptyIfNull(content.getContentType()),
                                ViewUtils.emptyIfNull(content.getVipFlag()),
                                "",
                                "",
                                ViewUtils.emptyIfNull(content.getTitle()),
                                ViewUtils.emptyIfNull(content.getSubTitle()),
                                ViewUtils.emptyIfNull(content.getRecentMsg()),
                                ViewUtils.emptyIfNull(content.getVImage()),
                                ViewUtils.emptyIfNull(content.getHImage())));
            }
        }

        // The flip runs even when there is no content, so the toggle can change without any
        // request being sent.
        collectToggle.setSelect(!collectToggle.isSelect());

        if (viewModel != null) {
            String action = collectToggle.isSelect() ? "收藏" : "取消收藏";
            viewModel.reportSubstanceClick(getContext(), "按钮", "详情页", action);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Kotlin callback typed to return Unit; Java returns null here. A non-null result marks the
     * content as a favourite; a null result leaves the toggle unchanged.
     */
    private Unit onCollectionResult(CollectionBodyBean result) {
        if (result != null) {
            collectToggle.setSelect(true);
        }
        return null;
    }

    /**
     * Opens the member centre with the current content's identifiers, with empty strings in place
     * of nulls. It reports the click even when no content is bound.
     */
    @SensorsDataInstrumented
    private void onVipClick(View view) {
        if (content != null) {
            ActivityLauncher.openMemberCenter(getContext(), "", new ContentInfo(
                    "",
                    ViewUtils.emptyIfNull(content.getContentID()),
                    ViewUtils.emptyIfNull(content.getContentUUID()),
                    ViewUtils.emptyIfNull(content.getContentType()),
                    ViewUtils.emptyIfNull(content.getTitle()),
                    ViewUtils.emptyIfNull(content.getVipFlag()),
                    "",
                    "NEWTV",
                    ViewUtils.emptyIfNull(content.getVideoType()),
                    "detail",
                    ""));
        }
        if (viewModel != null) {
            viewModel.reportSubstanceClick(getContext(), "按钮", "详情页", "开通VIP");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Hands focus to the player and locks its holder, so that later key presses go to the locked
     * player.
     */
    @SensorsDataInstrumented
    private void onFullScreenClick(View view) {
        playerView.requestFocus();
        playerView.getHolder().setLocked(true);

        if (viewModel != null) {
            viewModel.reportSubstanceClick(getContext(), "按钮", "详情页", "全屏");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void requestFullScreenFocus() {
        fullScreenIcon.requestFocus();
    }

    @SensorsDataInstrumented
    private void onIntroClick(View v) {
        if (playerView != null) {
            playerView.pausePlayback();
        }
        DescriptionPopup popup = new DescriptionPopup();
        popup.show(getContext(), PsHeaderView.this, content);
        // Playback is paused before the popup opens and resumed only when it is dismissed, so the
        // video does not play behind the description.
        popup.setOnDismissListener(() -> resumePlayer());

        if (viewModel != null) {
            viewModel.reportSubstanceClick(getContext(), "按钮", "详情页", "简介");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void resumePlayer() {
        if (playerView != null) {
            playerView.resumePlayback();
        }
    }

    private void restoreVideoContainer() {
        videoContainer.setVisibility(VISIBLE);
    }

    private void showVideoContainer() {
        videoContainer.setVisibility(VISIBLE);
    }

    /**
     * Also reports focus when the player has it, because the player is in the decor content view
     * and super.hasFocus cannot see it.
     */
    @Override
    public boolean hasFocus() {
        if (!super.hasFocus()) { // 当前容器无焦点，判断播放器是否有焦点
            if (playerView != null) {
                if (playerView.hasFocus()) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Checks the player first for the same reason: super.findFocus only searches this view's own
     * descendants.
     */
    @Override
    public View findFocus() {
        if (playerView != null) {
            if (playerView.hasFocus()) {
                return playerView;
            }
        }

        return super.findFocus();
    }

    /**
     * Runs in three passes. First, keys are handled while the player has focus. Second, the
     * focus-shake helper is fed. Third, ACTION_DOWN D-pad presses move focus within the header.
     * Returning true consumes the key; returning false lets the caller handle it, for example to
     * move down to the next row.
     */
    @Override
    public boolean onKeyEvent(KeyEvent keyEvent) {
        View focusView = findFocus();
        // These player checks do not test the key action, so they apply to both press and release.
        // LEFT is swallowed, CENTER is forwarded, DOWN is passed on, and RIGHT and UP move to the
        // full-screen button and the status bar.
        if (focusView instanceof PlayerPro) { // 播放器控件有焦点
            Log.e("TencentHeaderView", "focusView instanceof VideoPlayerView ");
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) { // 播放器处理向左，向左无焦点，不处理


                return true;
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                playerView.dispatchKeyEvent(keyEvent);
                return true;
            } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                Log.e("TencentHeaderView", "interruptKeyEvent: return false");
                return false;
            } else if (resizeEnabled && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                fullScreenIcon.requestFocus();
                Log.e("TencentHeaderView", "interruptKeyEvent: return false");
                return true;
            } else if (resizeEnabled && keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                statusBar.requestFocus();
                return true;
            }
        }

        // The shake helper is skipped while the status bar has focus. It is also skipped for LEFT
        // from the full-screen button or intro, which move to the player instead, and for UP from
        // the intro panel.
        if (!statusBar.hasFocus()) {
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (!fullScreenIcon.hasFocus() && !detailsContainer.hasFocus()) {
                    FocusShakeHelper.getInstance().handleKeyEvent(((ViewGroup) getParent()), getFocusParent(focusView), keyEvent);
                }
            } else if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP || !detailsContainer.hasFocus()) {
                FocusShakeHelper.getInstance().handleKeyEvent(((ViewGroup) getParent()), getFocusParent(focusView), keyEvent);
            }
        }

        // From here on only key presses are handled; releases that reach this point return false.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) { // 处理按键按下事件
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) { // 向上
                // When focus is outside the header, UP or DOWN brings it back to the large player
                // if that is focusable, otherwise to the full-screen button.
                if (!hasFocus()) {
                    if (playerView != null && playerView.hasFocusable() && !smallMode) {
                        playerView.requestFocus();
                    } else if (fullScreenIcon != null) {
                        fullScreenIcon.requestFocus();
                    }

                    return true;
                }

                // Searches for the next focusable view above within this view. If there is none,
                // focus goes to the status bar; if the status bar already has focus, the key is
                // passed on.
                View focusNextView = FocusFinder.getInstance().findNextFocus(this, focusView, FOCUS_UP);
                if (focusNextView != null) { // 能找到下一个焦点,则获取
                    focusNextView.requestFocus();
                    return true;
                } else if (!statusBar.hasFocus()) {
                    statusBar.requestFocus();
                    return true;
                }


                return false;
            }

            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) { // 向右
                // RIGHT is always consumed, even when there is nothing further right, so focus
                // cannot leave the header sideways.
                View focusNextView = FocusFinder.getInstance().findNextFocus(this, focusView, FOCUS_RIGHT);
                if (focusNextView != null) { // 能找到下一个焦点,则获取
                    focusNextView.requestFocus();
                }

                return true;
            }

            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) { // 向左
                if ((fullScreenIcon.hasFocus() || detailsContainer.hasFocus()) && playerView != null) { // 全屏按钮或简介有焦点时回到播放器
                    playerView.requestFocus();
                    return true;
                }

                // Like RIGHT, LEFT is consumed whether or not a target exists.
                View focusNextView = FocusFinder.getInstance().findNextFocus(this, focusView, FOCUS_LEFT);
                if (focusNextView != null) { // 能找到下一个焦点,则获取
                    focusNextView.requestFocus();
                }

                return true;
            }

            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) { // 向下
                if (!hasFocus()) {
                    if (playerView != null && playerView.hasFocusable() && !smallMode) {
                        playerView.requestFocus();
                    } else if (fullScreenIcon != null) {
                        fullScreenIcon.requestFocus();
                    }

                    return true;
                } else {
                    View focusNextView = FocusFinder.getInstance().findNextFocus(this, focusView, FOCUS_DOWN);
                    // From the status bar, DOWN goes back to the large player before falling back
                    // to the normal next view below.
                    if (statusBar.hasFocus()) {
                        if (playerView != null && playerView.hasFocusable() && !smallMode) {
                            playerView.requestFocus();
                        } else if (focusNextView != null) {
                            focusNextView.requestFocus();
                        }
                        return true;
                    }

                    // When nothing lies below inside the header, control falls through and returns
                    // false, so the parent can move focus further down.
                    if (focusNextView != null) { // 能找到下一个焦点,则获取
                        focusNextView.requestFocus();
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns this header for any non-null view, and null for null, as the focus parent for the
     * shake helper.
     */
    public final ViewGroup getFocusParent(View view) {
        if (view == null) {
            return null;
        }

        return this;
    }

    /**
     * Moves the video container out of the scrolling header and into the activity's content view,
     * so that the video can float at a fixed screen position. It does nothing once resizing is
     * disabled.
     */
    public void attachToDecor() {
        if (!resizeEnabled) return;
        // Without an Activity context or a detachable container, resizing is switched off
        // permanently and the container stays inside the header.
        if (videoContainer == null || !(getContext() instanceof Activity) || videoContainer.getParent() == null || !(videoContainer.getParent() instanceof ViewGroup)) {
            resizeEnabled = false;
            return;
        }

        ViewGroup decorContentView = ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup.LayoutParams containerParams = videoContainer.getLayoutParams();
        // The large window is the video size plus the focus padding on each side. The margins are
        // pulled back by the left and top padding, so the video itself starts at the resolved
        // offsets.
        containerParams.width = getResources().getDimensionPixelOffset(R.dimen.width_870px) + paddingRect.left + paddingRect.right;
        containerParams.height = getResources().getDimensionPixelOffset(R.dimen.height_490px) + paddingRect.top + paddingRect.bottom;
        if (containerParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) containerParams).leftMargin = getResources().getDimensionPixelOffset(R.dimen.width_120px) - paddingRect.left;
            ((MarginLayoutParams) containerParams).topMargin = getResources().getDimensionPixelSize(R.dimen.height_140px) - paddingRect.top;
        }

        ((ViewGroup) videoContainer.getParent()).removeView(videoContainer);
        decorContentView.addView(videoContainer, containerParams);
        // bringToFront is posted, so it runs after the current call stack returns and puts the
        // container above views added to the content view up to then.
        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                videoContainer.bringToFront();
            }
        });
    }

    /**
     * 根据滚动方向切换大小窗口播放
     */
    public void onScrolled(int dx, int dy) {
        if (!resizeEnabled) return;
        // Acts only when the scroll direction disagrees with the current mode. Starting in large
        // mode, dy 5 switches to small mode. A second downward scroll does nothing. Then dy -2, or
        // even dy 0, switches back to large mode.
        if (dy > 0 != smallModeScrolled) {
            if (videoContainer == null
                    || playerView == null) {
                return;
            }
            if (smallModeScrolled) {
                enterLargeMode();
            } else {
                enterSmallMode();
            }

            smallModeScrolled = !smallModeScrolled;
        }
    }

    /**
     * The container is hidden while its size changes and shown again 500 ms later. The player is
     * sized to match the container and made non-focusable, so the small window cannot take focus.
     */
    public final void enterSmallMode() {
        smallMode = true;
        videoContainer.setVisibility(GONE);
        ViewGroup.LayoutParams containerParams = videoContainer.getLayoutParams();
        containerParams.width = getResources().getDimensionPixelOffset(R.dimen.width_450px) + paddingRect.left + paddingRect.right;
        containerParams.height = getResources().getDimensionPixelOffset(R.dimen.height_252px) + paddingRect.top + paddingRect.bottom;
        // Anchors the window to the top-right corner. For example, with a screen width of 1920, a
        // resolved small width of 450, 10 pixels of padding on each side and an 18 pixel gap, the
        // container is 470 wide. Its left margin is 1920 - 470 - 18 + 10 = 1442, so the video's
        // right edge is at 1902.
        if (containerParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) containerParams).leftMargin = ScreenUtils.getScreenWidth()
                    - containerParams.width
                    - getResources().getDimensionPixelOffset(R.dimen.width_18px)
                    + paddingRect.right;
            ((MarginLayoutParams) containerParams).topMargin = getResources().getDimensionPixelSize(R.dimen.height_20px) - paddingRect.top;
        }
        videoContainer.setLayoutParams(containerParams);

        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        params.width = getResources().getDimensionPixelOffset(R.dimen.width_450px);
        params.height = getResources().getDimensionPixelOffset(R.dimen.height_252px);
        playerView.setLayoutParams(params);
        playerView.setFocusable(false);

        postDelayed(() -> {
            restoreVideoContainer();
        }, 500);
    }

    /**
     * Restores the same geometry as attachToDecor and makes the player focusable again. The
     * container is hidden for 500 ms while it is resized.
     */
    public final void enterLargeMode() {
        smallMode = false;
        videoContainer.setVisibility(GONE);
        ViewGroup.LayoutParams containerParams = videoContainer.getLayoutParams();
        containerParams.width = getResources().getDimensionPixelOffset(R.dimen.width_870px) + paddingRect.left + paddingRect.right;
        containerParams.height = getResources().getDimensionPixelOffset(R.dimen.height_490px) + paddingRect.top + paddingRect.bottom;
        if (containerParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) containerParams).leftMargin = getResources().getDimensionPixelOffset(R.dimen.width_120px) - paddingRect.left;
            ((MarginLayoutParams) containerParams).topMargin = getResources().getDimensionPixelSize(R.dimen.height_140px) - paddingRect.top;
        }

        videoContainer.setLayoutParams(containerParams);

        ViewGroup.LayoutParams params = playerView.getLayoutParams();
        params.width = getResources().getDimensionPixelOffset(R.dimen.width_870px);
        params.height = getResources().getDimensionPixelOffset(R.dimen.height_490px);
        playerView.setLayoutParams(params);
        postDelayed(() -> showVideoContainer(), 500);
        playerView.setFocusable(true);
    }

    /**
     * 初始化播放器
     */
    public final void initPlayer() {
        // Guards make this safe to call twice, and a no-op before the container has been found.
        if (playerView != null) {
            return;
        }

        if (videoContainer == null) {
            return;
        }

        playerView = new PsPlayerPro(getContext());
        playerView.setPlayerViewCallBack(playerCallBack);
        if (playerView.getParent() == null) {
            // The player fills the container, and its black background shows before any video is
            // drawn.
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            playerView.setLayoutParams(params);
            playerView.setBackgroundColor(Color.parseColor("#000000"));
            videoContainer.addView(playerView, params);
        }
    }


    /**
     * Stores the callback so a later player picks it up, and forwards it at once when the player
     * already exists.
     */
    public void setPlayerViewCallBack(AdStateListener callBack) {
        this.playerCallBack = callBack;
        if (playerView != null) {
            playerView.setPlayerViewCallBack(callBack);
        }
    }

    public void requestPlayerFocus() {
        // The small player is not focusable (enterSmallMode); a locked player must hold the focus,
        // which takes its keys (BACK unlocks it).
        playerView.setFocusable(true);
        playerView.requestFocus();
        playerView.getHolder().setLocked(true);
    }

    public final void initListeners() {
        // The intro panel grows slightly while focused and shrinks back when it loses focus.
        detailsContainer.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ViewUtils.zoomIn(v, 1.02f, 1.02f);
                } else {
                    ViewUtils.zoomOut(v, 1.02f, 1.02f);
                }
            }
        });

        // Every click handler reads the current content when it runs, so these listeners are
        // attached once here and never replaced.
        detailsContainer.setOnClickListener(v -> onIntroClick(v));

        fullScreenIcon.setOnClickListener(v -> onFullScreenClick(v));

        collectToggle.setOnClickListener(v -> onCollectClick(v));

        vipToggle.setOnClickListener(v -> onVipClick(v));
    }


}
