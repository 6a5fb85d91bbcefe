/*
 * Plays a live channel behind a queue of pre-roll video ads, with a timed floating image ad and an
 * optional flip-menu ad once the channel starts. Work is split across two handlers: mThreadHandler
 * runs on this HandlerThread for blocking steps (semaphore wait, video data service start, ad
 * request, reporting, shutdown), and mMessageHandler runs on the thread that built the object for
 * all view and player work. Creating the object posts PLAY, which waits on
 * AdPlaybackState.releaseLock and asks for a SurfaceView; surface creation posts INIT, whose last
 * step posts ADD_PROGRAM to pick ads or the program. playerCallback turns player and monitor
 * events into the next ad, the program or a timeout, and pause() tears everything down before
 * posting END so quit() can free the shared semaphores for the next instance.
 */
package app.ad.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import h.d.a.a.t0.o_2;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ad.cache.AdTypeItem;
import app.ad.flip.AdLogger;
import app.ad.flip.FlipAdView;
import app.ad.flip.LiveLogger;
import app.ad.flip.ScreenUtils;
import app.ad.model.FlipAdInfo;
import app.ad.model.MediaSpec;
import app.ads.AdCallback;
import app.ads.AdEventListener;
import app.ads.AdEvents;
import app.ads.AdPlaybackState;
import app.ads.AdPlayerControl;
import app.ads.PlayerInfo;

import tv.pelbevex.vds.VideoDataService;

/**
 * livePlayUnit
 */
public class LivePlayerThread extends HandlerThread implements AdPlayerControl {

	/**
	 * Set only after the play info checks pass; a null value leaves the object in its early-return
	 * state with no playback started.
	 */
	public Context mContext;
	public AdCallback callback;
	/**
	 * Source of every program field read here; its play URL is replaced by the video data service
	 * URL in addProgramToVds before the program plays.
	 */
	public PlayerInfo mPelbeVexPlayerInfo;
	/************************** 头帖广告\浮贴广告信息 ***********************************/
	public List<AdManager.BeforeAd> mBeforeADList;		// 头贴广告信息列表
	/**
	 * Index of the next ad to start, not the one playing: showAdPlayer increments it right after
	 * starting an ad, so onAdEnd compares it with the list size to decide whether another ad
	 * follows.
	 */
	public int mBeforeADIndex;		// 头贴广告播放索引
	/**
	 * Non-null only while an ad plays; playProgram clears it, and onPrepared and the countdown
	 * read its info for click and tracking data.
	 */
	public AdManager.BeforeAd mCurrentADInfo;// 当前播放的头帖广告对象
	public MediaSpec mFloatAD;		//浮贴广告信息
	public FlipAdInfo mFlipADInfo;	//翻菜单广告信息
	/**
	 * Switches the meaning of most callbacks: while true, buffering events are not reported as
	 * live events, timeouts skip to the program and isReady() reports true.
	 */
	public boolean mIsADPlaying=false;
	public SurfaceHolder mSurfaceHolder;	//播放器对应的 SurfaceHolder 对象
	public SurfaceView mSurfaceView;
	public boolean isFullScreen;	// 进入退出全屏标志
	/*************************** 客户端上报时用到的一些字段信息 *************************************/
	public String mADMid;
	public String mADAid;
	public String mADMtid;
	public int mADCode;
	public Long mADStartTime;
	/**
	 * Seconds of ad time left from the start of the current ad, starting from the ad request's
	 * before-duration and reduced by each finished ad's playTime.
	 */
	public int mTotalTime = 0;   //广告总播放时长
	/**
	 * playTime in seconds of the ad last started; it is both the reported duration of that ad and
	 * the amount subtracted from mTotalTime when the next ad starts.
	 */
	public int mBeforeDuration = 0;  //头贴广告播放时长
	/**
	 * Taken at the end of construction; onPrepared reports the time from here to the program being
	 * prepared.
	 */
	public long mStartTime = 0;     //主页面开始加载的时间，用于计算主页面加载时长
	public String mSeriesContentID="";
	public String mProgramContentID="";
	/**
	 * Program length in milliseconds: scheduleAutoComplete uses it directly as a delay, while
	 * requestAdInfo sends it divided by 1000.
	 */
	public long mDuration=0;
	/**
	 * Kept as "SD" unless the play info gives a resolution that is not null, empty or a single
	 * space.
	 */
	public String mResolution="SD";
	/**
	 * Last seen size of the ad layout; the global layout listener compares against it to notice
	 * size changes.
	 */
	public int layoutWidth,layoutHeight;	// layout的长度和宽度
	/**
	 * Size of the root view, captured once on the first layout pass where either value is still
	 * zero; matching it means full screen.
	 */
	public int rootWidth,rootHeight;
	public FlipAdView flipADView;
	public VideoMonitor videoMonitor;		// 视频监控对象
	public String mContentId="",mCpCode="";
	/**
	 * Tag used to find the built-in countdown TextView inside the layout.
	 */
	public String mTextTag="text";		// 广告倒计时TextView的Tag标记
	public TextView textView;			// 显示广告倒计时的TextView
	public FrameLayout layout;		// 播放广告的外层Layout
	public boolean isFloatADShowing=false;
	public String deviceID, uuID, appKey,channelId,vdsKey,vdsServ;
	public VideoDataService mVideoDataService;
	public VideoPlayer videoPlayer;
	public boolean isVDSStarted = false;
	/**
	 * Ad data from the ad request, keyed "before_live", "float" and "flip"; null until
	 * requestAdInfo runs on the background thread.
	 */
	public Map<String,Object> map = null;
	public AdManager adInfo = new AdManager();
	public String videoId;
	public Handler mThreadHandler;   //后台线程的Handler对象
	/**
	 * Codes from 1000 to 1003 go to mThreadHandler and run on this HandlerThread; codes from 2000
	 * go to mMessageHandler and run on the creating thread.
	 */
	private static final int THREAD_HANDLER_FLAG_PLAY = 1000;
	private static final int THREAD_HANDLER_FLAG_INIT = THREAD_HANDLER_FLAG_PLAY + 1; //后台线程初始化
	private static final int THREAD_HANDLER_FLAG_END = THREAD_HANDLER_FLAG_INIT + 1;
	private static final int THREAD_HANDLER_FLAG_REPORT = THREAD_HANDLER_FLAG_END + 1;
	private static final int HANDLER_SURFACE_VIEW = 2000;               // 创建SurfaceView
	private static final int HANDLER_FALSH_AD_COUNTER = HANDLER_SURFACE_VIEW +1;  // 刷新播放广告的计时器
	private static final int HANDLER_FLOAT_AD_CHANGE = HANDLER_FALSH_AD_COUNTER + 1;		            // 展示\隐藏浮贴广告消息
	private static final int HANDLER_ADPLAYER_TIMEOUT = HANDLER_FLOAT_AD_CHANGE + 1;            // 广告播放超时
	private static final int HANDLER_ON_PREPARED = HANDLER_ADPLAYER_TIMEOUT + 1;                // 广告播放prepared
	private static final int HANDLER_ADD_PROGRAM = HANDLER_ON_PREPARED + 1;                     // 回看信息加载成功，将节目添加到vds
	private static final int HANDLER_ON_COMPLATION = HANDLER_ADD_PROGRAM + 1;                 // 模拟播发器的onComplation方法
	/**
	 * Set by any player error; pause() then reports the live stop with code 2 instead of 1.
	 */
	public boolean playError = false;

	public String sourceType="1";
	// 展示浮贴广告的ImageView对象
	public ImageView imageView = null;

	public boolean silent;

	private static final String TAG = "PelbevexLive";

	/**
	 * Starting the thread first is required because getLooper() blocks until the looper exists,
	 * and mThreadHandler is bound to it; field initializers have already run, so mMessageHandler
	 * and layoutListener exist here. Each validation failure returns before PLAY is posted, so
	 * nothing starts playing. Example: a play URL of "" returns after the handler is built but
	 * before any state from playerInfo is copied.
	 */
	public LivePlayerThread(Context context, FrameLayout layout2, PlayerInfo playerInfo, AdCallback cb, AdEventListener adListener){
		super("LivePlayerControlThread");
		start();
		if(getLooper() == null){
			o_2.b(TAG, "PelbevexLive------------>getlooper is null!");
		}
		o_2.b(TAG, "PelbevexLive------------> play thread start work");
		mThreadHandler = new Handler(getLooper()){

            @Override
            public void handleMessage(Message msg) {
            	handleThreadMessage(msg);
            }
        };
        o_2.e(TAG, "PelbevexLive ------------------->Version:2.1.19.2 Date:2018-11-21 11：54" + this);
		if(playerInfo == null){
			o_2.e(TAG, "PelbevexLive:------------------->playInfo is null !");
			return;
		}else if(playerInfo.getPlayUrl() == null){
			o_2.e(TAG, "PelbevexLive:------------------->playInfo.getPlayUrl is null !");
			return;
        }else if(playerInfo.getPlayUrl().equals("")){
        	o_2.e(TAG, "PelbevexLive:------------------->playInfo.getPlayUrl().equals() !");
            return;
        }
        mContext = context;
        if (mContext == null) {
            o_2.e(TAG, "PelbevexPlayer: mContext==null");
            return;
        }
        callback = cb;
        if (callback == null) {
            o_2.e(TAG, "PelbevexPlayer: callback is null");
            return;
        }
		this.layout = layout2;
		layoutWidth = layout2.getWidth();
		layoutHeight = layout2.getHeight();
		mPelbeVexPlayerInfo = playerInfo;
		this.adListener = adListener;
		// The listener tracks layout resizes to detect full screen and refresh the ad countdown
		// text.
		this.layout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		mCurrentADInfo = null;
		mBeforeADIndex = 0;
		videoId = playerInfo.getDhDecryption();
        vdsServ = playerInfo.getDynamicKeyUrl();
        // The decrypted id becomes the shared ad tag and also the program id passed to the video
        // data service.
        AdPlaybackState.adTag = videoId;
        deviceID = playerInfo.getDeviceId();
        playerInfo.getToken();
        mSeriesContentID = playerInfo.getSeriesContentId();
        mContentId = playerInfo.getColumnId();
        mProgramContentID = playerInfo.getProgramContentId();
        mDuration = playerInfo.getDuration();
        // Null, empty or single-space resolutions keep the default "SD".
        if(playerInfo.getResolution()==null||playerInfo.getResolution().equals("")||playerInfo.getResolution().equals(" ")){

		}else{
			mResolution=playerInfo.getResolution();
		}
        mCpCode=playerInfo.getExtend();
        uuID = playerInfo.getUuid();
        appKey = playerInfo.getAppKey();
        channelId = playerInfo.getChannelId();
        vdsKey = playerInfo.getCdnDispatchUrl();
        sourceType=String.valueOf(1);
        videoMonitor=VideoMonitor.getInstance();
		// The shared monitor sends its timeouts and player events to playerCallback.
		videoMonitor.setListener(playerCallback);
		LiveLogger.getInstance().generatePlayId();
		mCurrentADInfo = null;
		mBeforeADIndex = 0;
		if(null != mThreadHandler){
			// First step of the startup chain; the rest runs on the background thread through
			// handleThreadMessage.
			Message.obtain(mThreadHandler, THREAD_HANDLER_FLAG_PLAY).sendToTarget();
		}
        mStartTime = System.currentTimeMillis();
	}

	@Override
	public synchronized void pause(){
		// Acts as full teardown: reports how playback ended, releases monitor, views and player,
		// cancels pending UI messages, then asks the background thread to quit.
		o_2.e(TAG, "release------------------------>start" + this);
			// isReady() is true while an ad plays, so this branch reports an interrupted ad with
			// its position so far.
			if(isReady()){
				int duration=getPosition();
				o_2.e(TAG, "release--------->play ad interrupt report ad log duration:"+duration+"  mid:"+mADMid+"  aid:"+mADAid+"  mtid:"+mADMtid);
				o_2.b(TAG, "release-----------------report ad (PELBEVEX live before ad interrupt)>mid：" + mADMid + "   aid:" + mADAid
					+ "    mtid:" + mADMtid + "  mSeriesContentID:" + mSeriesContentID + "   mProgramContentID:" + mProgramContentID);
				if(null != mThreadHandler){
					Map<String,Object> params = new HashMap<String, Object>();
					params.put("lmid", mADMid);
					params.put("laid", mADAid);
					params.put("lmtid", mADMtid);
					// The ad system receives whole seconds while AdLogger receives milliseconds;
					// for example a position of 7350 ms is sent here as 7.
					params.put("lbeforeDuration", duration/1000);
					Message.obtain(mThreadHandler, THREAD_HANDLER_FLAG_REPORT, params).sendToTarget();
				}
				o_2.e(TAG, "release--------->play ad interrupt report ad log!");
				AdLogger.getInstance().reportAdStop(mSeriesContentID, mProgramContentID, duration, mADMid, mADAid, mADMtid, mADCode);
				o_2.e(TAG, "release--------->play ad interrupt report ad log!");
			}else if(videoPlayer!=null&&!playError){
				LiveLogger.getInstance().reportLiveStop(mPelbeVexPlayerInfo.getSeriesContentId(), 1,
						mPelbeVexPlayerInfo.getPrice(),mResolution);
			}else{
				LiveLogger.getInstance().reportLiveStop(mPelbeVexPlayerInfo.getSeriesContentId(), 2,
						mPelbeVexPlayerInfo.getPrice(),mResolution);
			}
			if(null != videoMonitor){
				videoMonitor.stop();
				videoMonitor.release();
				videoMonitor = null;
			}

			if(null != flipADView){
				flipADView.release();
			}
			removeAdTextView();
			if(layout != null){
				layout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
			}
			// Clearing the listener after removal keeps later layout passes from reaching a
			// torn-down object.
			layoutListener = null;
			if(null != layout && null != imageView){
				imageView.setImageDrawable(null);
				layout.removeView(imageView);
				imageView = null;
			}
			mSurfaceHolder = null;
			if(null != videoPlayer){
				videoPlayer.release();
				videoPlayer = null;
			}
			// The player is released before its SurfaceView is taken out of the layout.
			removeSurfaceView();
			if(null != mMessageHandler){
				mMessageHandler.removeMessages(HANDLER_SURFACE_VIEW);
				mMessageHandler.removeMessages(HANDLER_FALSH_AD_COUNTER);
				mMessageHandler.removeMessages(HANDLER_FLOAT_AD_CHANGE);
				mMessageHandler.removeMessages(HANDLER_ADPLAYER_TIMEOUT);
				mMessageHandler.removeMessages(HANDLER_ON_PREPARED);
				mMessageHandler.removeMessages(HANDLER_ADD_PROGRAM);
				mMessageHandler.removeMessages(HANDLER_ON_COMPLATION);
				// Nulling the handler makes every later callback skip its posts, since each one
				// checks mMessageHandler for null first.
				mMessageHandler = null;
			}
			if(null != mThreadHandler){
				// END is posted after any REPORT above, so the message queue handles the report
				// before quit() clears the queue.
				Message.obtain(mThreadHandler, THREAD_HANDLER_FLAG_END).sendToTarget();
			}
		}

	@Override
	public void start4(){
	}

	/**
	 * 初始化SurfaceView对象，内部方法
	 */
	public final void initSurfaceView(){
		// Any previous surface is removed first so only one view tagged "SURFACEVIEW" is ever in
		// the layout.
		removeSurfaceView();
		mSurfaceView = new SurfaceView(mContext);
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The callback drives the next startup step: surfaceCreated posts INIT to the background
		// thread.
		mSurfaceHolder.addCallback(mSurfaceHolderCallback);
		attachSurfaceView();
	}
	public final void attachSurfaceView(){
		if(null != layout.findViewWithTag("SURFACEVIEW")){
			layout.removeView(layout.findViewWithTag("SURFACEVIEW"));
		}
		mSurfaceView.setTag("SURFACEVIEW");
		layout.addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	public final void removeSurfaceView(){
		if(null != layout){
			View surfaceView = layout.findViewWithTag("SURFACEVIEW");
			if(surfaceView != null){
				layout.removeView(surfaceView);
			}
		}
	}
	/**
	 * Links surface lifetime to playback: creation starts the service and ad setup, and changes
	 * rebind the display and reposition the floating ad.
	 */
	public SurfaceHolder.Callback mSurfaceHolderCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceDestroyed(SurfaceHolder arg0) {
        	o_2.e(TAG, "mSurfaceHolderCallback-----surfaceDestroyed--->start!");
        }

        @Override
        public void surfaceCreated(SurfaceHolder arg0) {
			o_2.e(TAG, "mSurfaceHolderCallback---------------> surfaceCreated start!");
			if(null != mThreadHandler){
				o_2.e(TAG, "mSurfaceHolderCallback---------------> surfaceCreated mThreadHandler send THREAD_HANDLER_FLAG_INIT!");
				// INIT can only run once a surface exists, because the player built later needs
				// mSurfaceHolder.
				Message.obtain(mThreadHandler, THREAD_HANDLER_FLAG_INIT).sendToTarget();
			}else{
				o_2.e(TAG, "mSurfaceHolderCallback---------------> surfaceCreated mThreadHandler is null!!");
			}
        }

        @Override
        public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
                int arg3) {
			o_2.e(TAG, "surfaceChanged---------------->start! format:" + arg1 + "  width:" + arg2 + "   height:" + arg3);
			// Each link is checked because the surface can change before any player, or its media
			// player, exists.
			if(videoPlayer!=null&&videoPlayer.player!=null&&videoPlayer.player.mediaPlayer!=null){
                if(arg0.getSurface().isValid()){
					videoPlayer.player.mediaPlayer.setDisplay(arg0);
                }
            }
			if(null != mMessageHandler){
				// Repositioning is posted so it reads the layout size on the handler's thread
				// after the surface change.
				mMessageHandler.post(new Runnable() {

					@Override
					public void run() {
						refreshFloatADPosition(layout.getWidth(), layout.getHeight());
					}
				});
			}
        }
    };

	public ViewTreeObserver.OnGlobalLayoutListener layoutListener =new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			// 判断是否是全屏状态
			if(layout == null) return;
			if(adListener == null) return;
			// Root size is captured once; later passes keep the first non-zero values.
			if((rootWidth==0||rootHeight==0)&&layout.getRootView()!=null){
				rootWidth=layout.getRootView().getMeasuredWidth();
				rootHeight=layout.getRootView().getMeasuredHeight();
			}
			if(layoutWidth != layout.getWidth() || layoutHeight != layout.getHeight()){
				layoutWidth = layout.getWidth();
				layoutHeight = layout.getHeight();
				boolean tmpFullScreen = isFullScreen;
				// Full screen means the layout exactly fills the root view; for example a
				// 1920x1080 layout in a 1920x1080 root is full screen, and 960x540 is not.
				if(layoutWidth==rootWidth&&layoutHeight==rootHeight)
					isFullScreen = true;
				else
					isFullScreen =false;
				//全屏状态改变  刷新一下广告文字
				if(tmpFullScreen != isFullScreen){
					onUpdateADCounter();
				}
			}
		}
	};

	/**
	 * Receives events from both the VideoPlayer and the VideoMonitor and decides what plays next.
	 */
	public AdCallback playerCallback=new AdCallback() {

		@Override
		public void onAdStart() {
			if(null!=callback){
				callback.onAdStart();
			}
		}

		@Override
		public void onAdEnd(int count) {
			o_2.b(TAG,"onCompletion------------------->"+Thread.currentThread().getName());
			// Because mBeforeADIndex already points past the ad that just ended, this branch means
			// more ads remain; with three ads, the end of the first sees index 1 and starts the
			// second, and the end of the third sees index 3 and plays the program.
			if(mBeforeADList!=null&&mBeforeADList.size()>0&&mBeforeADIndex<mBeforeADList.size()){
				if(null != mThreadHandler){
	    			o_2.b(TAG, "onCompletion-----------------report ad：(PELBEVEX before ad)>mid：" + mADMid + "   aid:" + mADAid
	    				+ "    mtid:" + mADMtid + "  mSeriesContentID:" + mSeriesContentID + "   mProgramContentID:" + mProgramContentID);
	    			Map<String,Object> params = new HashMap<String, Object>();
	    			params.put("lmid", mADMid);
	    			params.put("laid", mADAid);
	    			params.put("lmtid", mADMtid);
	    			params.put("lbeforeDuration", mBeforeDuration);
	    			Message.obtain(mThreadHandler, THREAD_HANDLER_FLAG_REPORT, params).sendToTarget();
	    			// mBeforeDuration is in seconds, so it is scaled to milliseconds for AdLogger
	    			// while the ad system gets seconds.
	    			AdLogger.getInstance().reportAdStop(mSeriesContentID, mProgramContentID, mBeforeDuration * 1000, mADMid, mADAid, mADMtid, mADCode);
	    		}
				showAdPlayer(mBeforeADList);
			}else{
				if(null != mThreadHandler){
	    			o_2.b(TAG, "onCompletion-----------------report ad：(PELBEVEX before ad)>mid：" + mADMid + "   aid:" + mADAid
	    				+ "    mtid:" + mADMtid + "  mSeriesContentID:" + mSeriesContentID + "   mProgramContentID:" + mProgramContentID);
	    			Map<String,Object> params = new HashMap<String, Object>();
	    			params.put("lmid", mADMid);
	    			params.put("laid", mADAid);
	    			params.put("lmtid", mADMtid);
	    			params.put("lbeforeDuration", mBeforeDuration);
	    			Message.obtain(mThreadHandler, THREAD_HANDLER_FLAG_REPORT, params).sendToTarget();
					AdLogger.getInstance().reportAdStop(mSeriesContentID, mProgramContentID, mBeforeDuration * 1000, mADMid, mADAid, mADMtid, mADCode);
	    		}
	    		if(null!=callback){
					callback.onAdEnd(0);
				}
				playProgram();
			}
		}

		@Override
		public void onAdPlayed(int playTime) {
			// The monitor's played signal is handled as a timeout on the UI handler, which either
			// skips to the program or passes the event on.
			o_2.b(TAG, "onTimeout--------VideoMonitor-----------start!");
			if(null != mMessageHandler){
				mMessageHandler.sendEmptyMessage(HANDLER_ADPLAYER_TIMEOUT);
			}
		}

		@Override
		public void onAdInfo(LinkedHashMap<String, String> info) {
			// Prepared info is moved to mMessageHandler so onPrepared runs on the thread that owns
			// the views.
			if(null != mMessageHandler){
				Message msg = Message.obtain();
				msg.what = HANDLER_ON_PREPARED;
				msg.obj = info;
				mMessageHandler.sendMessage(msg);
			}
		}

		@Override
		public void onAdEvent(String msg) {
			o_2.b(TAG, "mPelbeVexPlayInterface-------------------onBufferEnd>typeString:" + msg);
			// "702" matches Android MediaPlayer's buffering-end info code; it is reported as a
			// live event only while the program, not an ad, plays.
			if(msg.equalsIgnoreCase("702")&&!mIsADPlaying){
				LiveLogger.
						getInstance().
						reportLiveBufferEnd(mPelbeVexPlayerInfo.getSeriesContentId(), mPelbeVexPlayerInfo.getPrice(),mResolution);
			}
			if(null!=callback){
				callback.onAdEvent(msg);
			}
		}

		@Override
		public void onAdError(int what, int extra, String msg) {
			o_2.b(TAG, "mPelbeVexPlayInterface-------------------onError>what:" + what
					  + " extra:" + extra + "  msg:" + msg);
			playError=true;
			// A failed player marks playError so the final live stop report uses code 2.
			callback.onAdError(what, extra, msg);
		}

		@Override
		public void onAdJump(int adId, List<String> clickUrl, String eventContent, String eventTip) {
			if(null!=callback){
				o_2.e(TAG, "PelbevexLive on live video pre Ad onJumpToDetail, click:"+clickUrl+", eventContent:"+eventContent+",eventTip:"+eventTip);
				callback.onAdJump(adId,clickUrl, eventContent,eventTip);
			}
		}

		@Override
		public void onAdStatus(List<Integer> status) {

		}

		@Override
		public void onAdTime(long time) {
			AdEvents.notifyAdProgress(this, time);
		}

		@Override
		public void onAdBuffer(String status) {
			o_2.b(TAG, "mPelbeVexPlayInterface-------------------onBufferStart>typeString:" + status);
			// "701" matches Android MediaPlayer's buffering-start info code and, like "702", is
			// reported as live only outside ads.
			if(status.equalsIgnoreCase("701")&&!mIsADPlaying){
				LiveLogger.
						getInstance().
						reportLiveBufferStart(mPelbeVexPlayerInfo.getSeriesContentId(), mPelbeVexPlayerInfo.getPrice(),mResolution);
			}
			if(null!=callback){
				callback.onAdBuffer(status);
				// Buffer state sent to the callback is 0 during ads and 1 during the program.
				callback.onAdBufferState(mIsADPlaying?0:1);
			}
		}

		@Override
		public void onAdBufferState(int state) {
			AdEvents.notifyAdStarted(this, state);
		}
	};

	/**
	 * 播放视频
	 * @param uri 视频地址
	 */
    public final void prepareAndPlayUrl(String uri,int mode) {
    	o_2.e(TAG, "playUrl--------->start!");
        // Any view tagged "video" is removed before a new player is built.
        if(null != layout.findViewWithTag("video")){
        	o_2.e(TAG, "playUrl--------->removeView!");
        	layout.removeView(layout.findViewWithTag("video"));
        }
        // Only one VideoPlayer exists at a time; each ad and the program get a fresh one, which is
        // why onPrepared reapplies the silent state.
        if(null!=videoPlayer){
			o_2.e(TAG, "playUrl--------->mVideoPlayer!=null");
			videoPlayer.release();
			videoPlayer=null;
		}
		videoPlayer=new VideoPlayer(mContext,uri, playerCallback,mSurfaceHolder,mode,0);

    	videoPlayer.setSurfaceView(mSurfaceView);
		// Monitoring restarts for each new player; onPrepared closes it once the player is ready,
		// so only slow loads trigger the timeout.
		if(videoMonitor!=null){
			videoMonitor.startMonitor();
		}
    }

    public final void showAdPlayer(final List<AdManager.BeforeAd> adList){
		// The buffering status and ad start are announced before the list is checked, so they fire
		// even when the list is already exhausted and the program plays.
		playerCallback.onAdBuffer("ADStartBuffer");
		playerCallback.onAdStart();

    	mIsADPlaying = true;
		o_2.b(TAG, "showADPlayer------------------>beforeADIndex:" + mBeforeADIndex);

		if(videoMonitor!=null){
			// Ads get a timeout of 10, while playProgram sets 60 for the program.
			videoMonitor.setTimeout(10);
		}
    	// An index at or past the end, a null list or an empty list all fall through to the
    	// program.
    	if(null != adList && adList.size() > 0 && mBeforeADIndex < adList.size()){
    		// 配置好mCurrentADInfo，然后调用播放
    		mCurrentADInfo = adList.get(mBeforeADIndex);
			mADMid = mCurrentADInfo.getType();
        	mADAid = mCurrentADInfo.getName();
        	mADMtid = mCurrentADInfo.getInfo().materialId;
        	mADCode = mCurrentADInfo.getInfo().localCached;
        	// Subtracts the previous ad's duration before mBeforeDuration is overwritten; with 45
        	// seconds total and three 15-second ads, mTotalTime is 45, then 30, then 15 as each ad
        	// starts.
        	mTotalTime = mTotalTime - mBeforeDuration;
    		mADStartTime = System.currentTimeMillis();
    		mBeforeDuration = adList.get(mBeforeADIndex).getInfo().playTime;
    		AdLogger.getInstance().reportAdStart(mSeriesContentID, mProgramContentID, -1, mADMid, mADAid, mADMtid, mADCode);
			prepareAndPlayUrl(adList.get(mBeforeADIndex).getInfo().filePath, 0);
    		// Incrementing after starting makes the index name the next ad, which onAdEnd relies
    		// on.
    		mBeforeADIndex++;
    	}else{
    		playProgram();
		}
		// Any old countdown view is removed, then onUpdateADCounter shows fresh text and starts
		// its 500 ms refresh loop.
		View textView1 = layout.findViewWithTag(mTextTag);
		if(null != textView1){
			layout.removeView(textView1);		// 若之前有广告倒计时，则删除
		}
		onUpdateADCounter();

    }

    public AdEventListener adListener;
    /**
     * Built with the no-argument Looper form during field initialization, so it runs on the thread
     * that creates this object, and every view, float ad and player step goes through it.
     */
    public Handler mMessageHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_SURFACE_VIEW://插入SURFACEVIEW 视频填充窗口
				initSurfaceView();
				break;
			
			case HANDLER_FALSH_AD_COUNTER://刷新广告倒计时
				onUpdateADCounter();
				break;
			case HANDLER_FLOAT_AD_CHANGE:		// 展示或关闭浮贴广告
				if(isFloatADShowing){
					dismissFloatAD();
				}else{
					showFloatAD();
				}
				break;
			case HANDLER_ADPLAYER_TIMEOUT:
				// 播放器超时
				if(mIsADPlaying){
					o_2.b(TAG, "mHandler-----------------play ad timeout!play program!");
					if(null != mBeforeADList && mBeforeADList.size() > 0){
						mBeforeADIndex = mBeforeADList.size();
					}
					if(null!=videoMonitor){
						videoMonitor.closeMonitor();
					}
					playProgram();
				}else{
					// During the program a timeout is passed to the callback as onAdPlayed(1)
					// instead of changing playback.
					callback.onAdPlayed(1);
				}
				break;
			case HANDLER_ADD_PROGRAM:
				// Reached after addProgramToVds; with no pre-roll ads the program plays at once.
				if(mBeforeADList!=null&&mBeforeADList.size()>0){
					showAdPlayer(mBeforeADList);
				}else{
					playProgram();
				}
				break;
			case HANDLER_ON_PREPARED:
				LinkedHashMap ext = (LinkedHashMap) msg.obj;
				onPrepared(ext);
				break;
			case HANDLER_ON_COMPLATION:
				// Fires mDuration milliseconds after the program starts; it signals the end and
				// then runs the full teardown in pause().
				if(null!=callback){
					callback.onAdEnd(0);
					pause();
				}
				break;
			default:
				break;
			}
			// Returning false lets the Handler's own handleMessage run as well.
			return false;
		}
	});

	public final ImageView loadFloatAdImage(String floatAdURL){
		if(null == mContext) return null;
		// A fresh ImageView is returned even for an empty URL, in which case nothing is loaded
		// into it.
		final ImageView imageView = new ImageView(mContext);
		if(!floatAdURL.equals("")){
			// The listener returns false so Glide still sets the drawable into the view, and the
			// load only triggers a reposition.
			Glide.with(mContext).load(Uri.parse(floatAdURL)).listener(new RequestListener<Drawable>() {
				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
					if(null != mMessageHandler){
						mMessageHandler.post(new Runnable() {
							@Override
							public void run() {
								// The check reads the field, not the local view, so a float ad
								// removed by pause() before the image arrives is not touched.
								if(layout != null && LivePlayerThread.this.imageView != null && mContext != null){
									refreshFloatADPosition(layout.getWidth(), layout.getHeight());
								}
							}
						});
					}
					return false;
				}

				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
					return false;
				}
			}).into(imageView);

		}
		return imageView;
	}

	/**
	 * 展示浮帖广告
	 */
	public final void showFloatAD(){
		// The first show builds and adds the view; later shows only replay the grow animation on
		// the existing view.
		if(null == imageView){
			imageView = loadFloatAdImage(mFloatAD.getExtra());
			// Size comes from getDelay and getCount and the margins from getWidth and getHeight,
			// in the same units that refreshFloatADPosition scales to the layout.
			LayoutParams params = new LayoutParams(mFloatAD.getDelay(), mFloatAD.getCount());
			params.leftMargin = mFloatAD.getWidth();
			params.topMargin = mFloatAD.getHeight();
			layout.addView(imageView, params);
			// Grows from 10 percent to full size around the view centre over 300 ms and holds the
			// end state.
			ScaleAnimation animation = new ScaleAnimation(0.1f,1.0f,0.1f,1.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
			animation.setDuration(300);
			animation.setFillAfter(true);

			imageView.setAnimation(animation);
			imageView.bringToFront();
		}else{
			imageView.clearAnimation();
			ScaleAnimation animation = new ScaleAnimation(0.1f,1.0f,0.1f,1.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
			animation.setDuration(300);
			animation.setFillAfter(true);
			imageView.setAnimation(animation);
		}
		isFloatADShowing = true;

		o_2.b(TAG, "showFloatAD----------------->open float ad delay" + mFloatAD.getDuration() + " second close");
		Message msg = Message.obtain();
		msg.what = HANDLER_FLOAT_AD_CHANGE;
		// Schedules the dismissal getDuration seconds later, which in turn schedules the next
		// show, so the float ad cycles until pause() removes the pending message.
		if(null != mMessageHandler)	mMessageHandler.sendMessageDelayed(msg, mFloatAD.getDuration() * 1000);

		if(null != mThreadHandler){
			o_2.b(TAG, "showFloatAD-----------------report ad：(PELBEVEX live float ad)>mid：" + mFloatAD.getSource() + "   aid:" + mFloatAD.getName()
				+ "    mtid:" + mFloatAD.getFormat() + "  mSeriesContentID:" + mSeriesContentID + "   mProgramContentID:" + mProgramContentID);
			// Each showing is reported to the ad system on the background thread with getDuration
			// as its duration.
			Map<String,Object> params = new HashMap<String, Object>();
			params.put("lmid", mFloatAD.getSource());
			params.put("laid", mFloatAD.getName());
			params.put("lmtid", mFloatAD.getFormat());
			params.put("lbeforeDuration", mFloatAD.getDuration());
			Message.obtain(mThreadHandler, THREAD_HANDLER_FLAG_REPORT, params).sendToTarget();
		}
	}
	/**
	 * 关闭浮帖广告（动画方式）
	 */
	public final void dismissFloatAD(){
		// Without a view this does nothing and the show and hide cycle stops.
		if(null != imageView){
			imageView.clearAnimation();
			// Shrinks to nothing around the centre over 300 ms; the view stays in the layout,
			// hidden by the held end state.
			ScaleAnimation animation = new ScaleAnimation(1.0f,0.0f,1.0f,0.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
			animation.setDuration(300);
			animation.setFillAfter(true);

			imageView.setAnimation(animation);
			isFloatADShowing = false;
			o_2.b(TAG, "dissmissFloatAD-----------------FloatAD>close float ad delay " + mFloatAD.getInterval() + " second start!");
			Message msg = Message.obtain();
			msg.what = HANDLER_FLOAT_AD_CHANGE;
			// The next show comes getInterval seconds after the hide.
			if(null != mMessageHandler) mMessageHandler.sendMessageDelayed(msg, mFloatAD.getInterval() * 1000);
		}
	}

	/**
	 * 刷新浮贴广告位置
	 */
	public final void refreshFloatADPosition(int flFW, int flFH){
		// Values from the float ad spec are taken as screen coordinates and scaled to the layout;
		// all three must be present.
		if(null != imageView && null != mFloatAD && null != mContext){
			// Adding 0.5 before the int cast rounds to nearest; with a 1920x1080 screen, a 960x540
			// layout and getDelay of 300, vWidth is 150.
			int vWidth = (int)((mFloatAD.getDelay() * 1.0f * flFW / ScreenUtils.getScreenWidth(mContext))+0.5);
			int vHeight = (int)((mFloatAD.getCount() * 1.0f * flFH / ScreenUtils.getScreenHeight(mContext))+0.5);
			float pw = flFW * 1.0f / (ScreenUtils.getScreenWidth(mContext)*1.0f);
			float ph = flFH * 1.0f / (ScreenUtils.getScreenHeight(mContext)*1.0f);

			LayoutParams params = new LayoutParams(vWidth, vHeight);
			// Margins use the same ratios; with the layout above, a getWidth of 100 gives a left
			// margin of 50.
			params.leftMargin = (int)(mFloatAD.getWidth() * 1.0f * pw + 0.5);
			params.topMargin = (int)(mFloatAD.getHeight() * 1.0f * ph + 0.5);
			params.width = vWidth;
			params.height = vHeight;
			imageView.setLayoutParams(params);
			o_2.e(TAG, "refreshFloatADPosition fw:" + flFW + "   fH:" + flFH + "   vWidth:" + vWidth + "    vHeight:" + vHeight + "   pw:" + pw + "   ph:" + ph + "   leftMargin:" + params.leftMargin + "    topMargin: " + params.topMargin);
		}
	}
	public final void onUpdateADCounter(){
		// Without a player there is no position to count from, and the refresh loop stops.
		if(null == videoPlayer) return;
		if(mIsADPlaying){
			int position = videoPlayer.getCurrentPosition();
			// Remaining seconds equal the ad time left when this ad started minus whole seconds
			// played; 4200 ms into an ad that began with 30 seconds left shows 26.
			int remainS = mTotalTime - position /1000;
			if(remainS < 0) remainS = 0;
			// With an ad listener the host app draws the countdown; otherwise a built-in TextView
			// is used.
			if(null != adListener){
				removeAdTextView();
				String tip="";
				String ad_type="";
				if(mCurrentADInfo!=null){
					ad_type=mCurrentADInfo.extraInfo;
					tip=mCurrentADInfo.info.tip;
				}
				o_2.b(TAG, "Live MediaPlayer onUpdateAdCounter, ad_type: "+ad_type+", IsFullScreen:"+isFullScreen+", tip:"+tip+", remainS:"+remainS);
				if(mCurrentADInfo!=null&& mCurrentADInfo.info!=null){
					if(mCurrentADInfo.info.tmItems!=null&&mCurrentADInfo.info.tmItems.size()>0){
						List<AdTypeItem.TMItem> items = mCurrentADInfo.info.tmItems;
						for (int i = 0; i < items.size(); i++) {
							AdTypeItem.TMItem item = items.get(i);
							// Each tracking point is reported once, on the first refresh after the
							// position passes point seconds; a point of 5 fires once the position
							// is beyond 5000 ms.
							if(item!=null&&!item.isReported()&&item.point*1000<position){
								item.setReported(true);
								app.ads.AdManager.getInstance().
										reportTmToAdSystemV2(1, item.point, item.url);
							}
						}

					}
				}

				adListener.onAdEvent(ad_type,isFullScreen, true, remainS, tip);
			}else{
				// 根据textView设置广告文字
				textView = (TextView) layout.findViewWithTag(mTextTag);
				// The existing view is reused when found, otherwise a new semi-transparent label
				// is added at the top right.
				if(null != layout.findViewWithTag(mTextTag)){
					textView.setText("广告剩余 " + remainS + " 秒");
				}else{
					textView = new TextView(mContext);
					textView.setTag(mTextTag);
					textView.setText("广告剩余 " + remainS + " 秒");
					textView.setTextColor(Color.WHITE);
					textView.setTextSize(24f);
					textView.setBackgroundColor(Color.BLACK);
					textView.setAlpha(0.6f);

					textView.setPadding(15, 5, 15, 5);
					LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					params.gravity = Gravity.RIGHT;
					params.topMargin = 20;
					params.rightMargin = 60;
					layout.addView(textView, params);
				}
			}

			// Refreshes every 500 ms while an ad plays; playProgram and removeAdTextView end the
			// loop.
			if(null != mMessageHandler){
				Message msg = Message.obtain();
				msg.what = HANDLER_FALSH_AD_COUNTER;
				mMessageHandler.sendMessageDelayed(msg, 500);
			}
		}
	}

	/**
	 * 播放节目（开始加载节目）
	 */
	public final void playProgram() {
		// Clearing the ad flag first stops the countdown loop and changes how buffering and
		// timeouts are handled.
		mIsADPlaying = false;
		if (videoMonitor != null) {
			videoMonitor.setTimeout(60);
		}
		mCurrentADInfo = null;
		removeAdTextView();
		// By now the play URL is the one returned by the video data service in addProgramToVds.
		prepareAndPlayUrl(mPelbeVexPlayerInfo.getPlayUrl(), 0);
		scheduleAutoComplete();

	}
	
	/**
	 * 节目播放结束定时器
	 */
	public final void scheduleAutoComplete(){
		o_2.e(TAG, "autoOnComplation--------------->mDuration:" + mDuration);
		// A zero or negative duration never auto-completes, so the program plays until pause() is
		// called.
		if(mDuration > 0){
			if(null != mMessageHandler){
				Message msg = Message.obtain();
				msg.what = HANDLER_ON_COMPLATION;
				mMessageHandler.sendMessageDelayed(msg, mDuration);
			}
		}
	}

	/**
	 * 移除广告文字
	 */
	public final void removeAdTextView(){
		o_2.e(TAG, "removeADTextView--------->start!");
		// Pending refreshes are cancelled first so a queued counter message cannot re-add the
		// text.
		if(mMessageHandler != null){
			mMessageHandler.removeMessages(HANDLER_FALSH_AD_COUNTER);
		}
		if(null != textView){
			// The view is cleared only when a layout exists to remove it from.
			if(null != layout){
				layout.removeView(textView);
				textView = null;
			}
		}
	}

	/**
	 * 播放器prepared后调用此方法
	 */
	public final void onPrepared(LinkedHashMap<String, String> info){
		o_2.b(TAG, "mPelbeVexPlayInterface-------------------onPrepared>isADPlaying:"+mIsADPlaying);
		// Closing the monitor once the player is ready stops the load timeout for this item.
		if(null!=videoMonitor){
			videoMonitor.closeMonitor();
		}
		// For an ad, the host app gets its click data and the load time since showAdPlayer set
		// mADStartTime is reported.
		if(mIsADPlaying){
			if(null!=callback){
				callback.onAdEvent("ad_onPrepared");
				o_2.b(TAG,"Icntvlive onJumpToDetail information :"+mCurrentADInfo.info.toString());
				playerCallback.onAdJump(1,mCurrentADInfo.info.clickUrls,mCurrentADInfo.info.eventContent,mCurrentADInfo.info.eventTip);
			}
			Long loadTime = System.currentTimeMillis() - mADStartTime;
			AdLogger.getInstance().reportAdRealStart(mSeriesContentID, mProgramContentID, loadTime,
					mCurrentADInfo.getType(), mCurrentADInfo.getName(), mCurrentADInfo.getInfo().materialId);

		}else{
			// The flip-menu view is created only when the program, not an ad, becomes ready; its
			// shows are reported through reportBeforeAdLog.
			if(null != mFlipADInfo){
				o_2.e(TAG, "OnPrepared: mFlipADInfo!=null");
				flipADView = new FlipAdView(mContext, layout, mFlipADInfo);
				flipADView.setListener(new FlipAdView.FlipListener() {
					@Override
					public void onAdShow(String mid, String aid, String mtid, int duration) {
						reportBeforeAdLog(""+mid,""+aid,""+mtid,duration);
					}

					@Override
					public boolean isAdShowing() {
						return mIsADPlaying;
					}
				});
			}
			long initTimeInterval=System.currentTimeMillis()-mStartTime;
			LiveLogger.
					getInstance().
					reportLiveRealStart(mPelbeVexPlayerInfo.getSeriesContentId(),mPelbeVexPlayerInfo.getPrice(),mResolution,initTimeInterval);
			o_2.b(TAG, "mPelbeVexPlayInterface-------------------onPrepared>");
			if(null!=callback){
				callback.onAdInfo(info);
			}

			// The first float ad show is scheduled getQuality seconds after the program is ready.
			if(mFloatAD != null){
				int second_floatAD = mFloatAD.getQuality();
				o_2.b(TAG, "mHandler----------------->delay " + second_floatAD + "  second show float ad");
				if(null != mMessageHandler){
					Message msg = Message.obtain();
					msg.what = HANDLER_FLOAT_AD_CHANGE;
					mMessageHandler.sendMessageDelayed(msg, second_floatAD * 1000);
				}
			}
		}
		// Each new VideoPlayer starts unmuted, so a silent state set earlier is applied again.
		if(silent&&videoPlayer!=null) {
			o_2.e(TAG, "OnPrepared: keep slient status on video changed");
			videoPlayer.setSilent(silent);
		}
	}
	/**
	 * 解析广告信息并将节目添加到vds
	 */
	public final void addProgramToVds(){
		// Runs on the background thread after requestAdInfo; each ad type is kept only when its
		// key is present.
		if(null!=map){
			if(map.get("before_live")!=null){
				mBeforeADList = (List<AdManager.BeforeAd>) map.get("before_live");
			}
			if(map.get("float")!=null){
				mFloatAD = (MediaSpec) map.get("float");
				// A float ad with an empty image URL in getExtra is dropped, so nothing is shown
				// or scheduled for it.
				if(mFloatAD.getExtra().equals("")){
					mFloatAD = null;
				}
			}
			if(map.get("flip")!=null){
				mFlipADInfo = (FlipAdInfo) map.get("flip");
				o_2.e(TAG,"addProgram: mFlipADInfo="+mFlipADInfo.toString());
			}
		}
		StringBuffer url = new StringBuffer();
		o_2.b(TAG, "addProgram-------------->play program URL："+mPelbeVexPlayerInfo.getPlayUrl());
		// The service writes the URL to play into the StringBuffer, and that URL replaces the
		// original one for playProgram.
		mVideoDataService.addProgram(videoId, mPelbeVexPlayerInfo.getPlayUrl(), 103, url);
		
		o_2.b(TAG, "addProgram-------------->play program VDS Url："+url);
		mPelbeVexPlayerInfo.setPlayUrl(url.toString());

		if(null != mMessageHandler){
			// Control passes back to the UI handler, which starts ads or the program.
			Message.obtain(mMessageHandler, HANDLER_ADD_PROGRAM).sendToTarget();
		}
	}
	/**
	 * Looper线程存在的核心方法，初始化了VDS引擎，向广告系统获取广告信息，addProgramToVDS()等主要逻辑功能
	 */
	public final void handleThreadMessage(Message msg){
		
		// Runs on this HandlerThread, so the semaphore wait, the service start and the ad request
		// never block the UI handler.
		switch (msg.what) {
		case THREAD_HANDLER_FLAG_PLAY:	// 开启播放
			acquireLockAndStart();
			break;
		case THREAD_HANDLER_FLAG_INIT:
			// Order matters: the ad request needs a running service, and addProgramToVds needs
			// both the service and the ad map.
			initVideoDataService();
			requestAdInfo();
			addProgramToVds();
			break;
		case THREAD_HANDLER_FLAG_END:
			quit();
			break;
		case THREAD_HANDLER_FLAG_REPORT:
			Object objParams = msg.obj;
			if(null != objParams){
				Map<String,Object> params = (Map<String, Object>) objParams;
				// The duration is stored as an Integer and unboxed into the int parameter.
				reportBeforeAdLog((String) params.get("lmid"), (String) params.get("laid"), (String) params.get("lmtid"), (Integer) params.get("lbeforeDuration"));
			}
			break;
		}
	}

	public final void acquireLockAndStart(){
		o_2.e(TAG, "lockStep----------sem--------->" + Thread.currentThread().getName());
		try {
			o_2.e(TAG, "lockStep--------Sem----------->request mSemaphoreUnit start!" + AdPlaybackState.releaseLock);
			// Waits until the previous instance's quit() releases the shared lock, so only one
			// player runs its setup at a time; with no lock it goes on at once.
			if(AdPlaybackState.releaseLock!=null){
				AdPlaybackState.releaseLock.acquire();
			}

			o_2.e(TAG, "lockStep--------Sem----------->request mSemaphoreUnit finish!");
			LiveLogger.
					getInstance().
					reportLiveStart(mPelbeVexPlayerInfo.getSeriesContentId(),mPelbeVexPlayerInfo.getPrice(),mResolution);
			if(null != mMessageHandler  ){
				// The SurfaceView must be created on the UI handler's thread, not here.
				Message.obtain(mMessageHandler, HANDLER_SURFACE_VIEW).sendToTarget();
			}
		} catch (InterruptedException e) {
			o_2.e(TAG, "lockStep----------sem--------->InterruptedException error");
			e.printStackTrace();
		} catch(Exception e){
			o_2.e(TAG, "lockStep----------sem--------->Exception error");
			e.printStackTrace();
		}
	}

	public final void initVideoDataService(){
		o_2.b(TAG, "initVideoDataService----------------->start mDeviceID:"+deviceID+"  mUUID:"+uuID+" mAppKey="+appKey+" mChannalId="+channelId + " mResolution=" + mResolution);
		mVideoDataService=VideoDataService.getInstance();
		// A failed start only sets isVDSStarted to false; setup goes on and later calls still use
		// the instance.
		if(mVideoDataService != null) {
			isVDSStarted = mVideoDataService.start(deviceID, uuID, appKey, channelId,
					mResolution, vdsKey,vdsServ);
			if(!isVDSStarted) {
				o_2.e(TAG, "initVideoDataService----------------->vds start failed");
			}else {
				StringBuffer version = new StringBuffer();
				mVideoDataService.getVersion(version);
				o_2.b(TAG, "initVideoDataService----------------->VDS Version:"+version.toString());
			}
		}else {
			o_2.b(TAG, "initVideoDataService----------------->mVideoDataService getInstance is null!");
		}
	}
	
	/**
	 * 向广告系统请求广告信息
	 */
	public final void requestAdInfo(){
		if(null != mPelbeVexPlayerInfo){
			String price=""+mCpCode;
			if(mVideoDataService != null){
				// The duration is sent in seconds; for example 3600000 ms becomes "3600".
				map=adInfo.
						requestAdInfo(mContext,sourceType,"",mContentId,mSeriesContentID, mProgramContentID,""+ mDuration/1000, price, mVideoDataService,
							mPelbeVexPlayerInfo.getMaxBitrate(),mPelbeVexPlayerInfo.isEnabled());
				// The before-duration from the ad request is the starting ad time for the
				// countdown.
				mTotalTime = adInfo.getBeforeDuration();
			}else{
				o_2.b(TAG, "requestADInfo----------------->mVDS is null!");
			}
		}else{
			o_2.b(TAG, "requestADInfo----------------->mPelbevexPlayerInfo is null!");
		}
	}

	public final void reportBeforeAdLog(String lmid, String laid, String lmtid, int lbeforeDuration){
		o_2.b(TAG, "reportBeforADLogByThread------------------>lmid:" + lmid + " laid:" + laid + "  lmtid:" + lmtid + "   lbeforeDuration:" + lbeforeDuration);
		// Called on the background thread through REPORT messages, and directly by the flip ad
		// listener.
		adInfo.reportToAdSystem(lmid, laid, lmtid, lbeforeDuration);
	}

	@Override
	public void seekTo(long timeMillis) {

	}

	@Override
	public void stop2() {}

	@Override
	public int getPosition() {
		// Returns 0 when there is no player, it is not prepared, or reading the position throws.
		if(videoPlayer!=null&&videoPlayer.isPrepared()){
			try {
				return videoPlayer.getCurrentPosition();
			} catch (Exception e) {
				return 0;
			}

		}else{
			return 0;
		}

	}

	/**
	 * 关闭当前线程
	 */
	@Override
	public boolean quit(){
		// Pending background work is dropped and the handler nulled, so later posts from callbacks
		// are skipped.
		if(null != mThreadHandler){
			mThreadHandler.removeMessages(THREAD_HANDLER_FLAG_PLAY);
			mThreadHandler.removeMessages(THREAD_HANDLER_FLAG_INIT);
			mThreadHandler.removeMessages(THREAD_HANDLER_FLAG_END);
			mThreadHandler.removeMessages(THREAD_HANDLER_FLAG_REPORT);
			mThreadHandler = null;
		}
		try {
			o_2.e(TAG, "quit:--------Sem----------->request mSemaphoreEnd start!");
			// removeProgram runs while holding initLock so it does not overlap others that hold
			// the same lock.
			AdPlaybackState.initLock.acquire();
			o_2.e(TAG, "quit:--------Sem----------->request mSemaphoreEnd finish!");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		VideoDataService.getInstance().removeProgram();
		o_2.e(TAG, "quit:--------Sem----------->release mSemaphoreEnd start!");
		AdPlaybackState.initLock.release();
		o_2.e(TAG, "quit:--------Sem----------->release mSemaphoreEnd finish!");
		o_2.e(TAG, "quit:--------Sem----------->release mSemaphoreUnit start!" + AdPlaybackState.releaseLock);
		if(null != AdPlaybackState.releaseLock){
			// Releasing this lock lets the next instance's acquireLockAndStart go on.
			AdPlaybackState.releaseLock.release();
		}else{
			o_2.e(TAG, "quit:--------Sem----------->release mSemaphoreUnit failed!");
		}
		o_2.e(TAG, "quit:--------Sem----------->release mSemaphoreUnit finish!");
		return super.quit();
	}

	@Override
	public boolean isPlaying() {
		// True only while the program plays; ads never count as playing.
		return !mIsADPlaying&&videoPlayer!=null&&videoPlayer.isPlaying();
	}

	@Override
	public boolean isReady() {
		// Reports ad playback state, which pause() uses to decide whether to report an interrupted
		// ad.
		return mIsADPlaying;
	}

	@Override
	public int getBufferedPercent() {
		return 0;
	}
}
