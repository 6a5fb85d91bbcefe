/*
 * Runs one MediaPlayer on its own HandlerThread. Public request methods post numbered messages,
 * and processMessage handles each one on the player thread. play records per-source state, swaps
 * in a fresh MediaPlayer, and queues a reset and then message 7; playUrl then resolves the
 * address, registers this object as every listener and calls prepareAsync. onPrepared queues a
 * start and begins a 500 ms poll that caches duration and position and sends definitionMap to the
 * AdCallback once. Completion, errors, buffering info and seeks are forwarded to that callback.
 * When needSemaphore is set, opening a source takes a permit from AdPlaybackState.initLock and
 * releaseAction gives it back.
 */
package app.ad.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;


import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.AdCallback;
import app.ads.AdPlaybackState;

import tv.pelbevex.vds.VideoDataService;

public class AsyncVideoPlayer  extends HandlerThread implements
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
    public String tag = "VideoPlayerAsyncOpt";
    public MediaPlayer mediaPlayer = null;
    public SurfaceHolder surfaceHolder;
    /**
     * Set once any error reaches onError; onCompletion then skips onAdEnd, so the callback does
     * not get an end after an error.
     */
    public boolean errored = false;
    public boolean completed = false;
    public boolean playing = false;
    public boolean prepared = false;
    /**
     * True once onAdInfo has been sent for the current preparation. onPrepared clears it, and
     * whichever runs first, updateStatus or the 3200 ms task, sends onAdInfo and sets it.
     */
    public boolean prepareTimedOut = false;
    /**
     * Cached by the 500 ms poll in updateStatus, so readers see a value up to about half a second
     * old.
     */
    public int  currentPosition;
    /**
     * Stays 0 until the first poll after preparation reads it; play resets it to 0 so each new
     * source is measured again.
     */
    public int  duration;
    /**
     * Filled in insertion order by VideoDataService.startPlay for playerType 0 and handed to
     * onAdInfo.
     */
    public LinkedHashMap<String, String> definitionMap;
    public AdCallback callback;
    public String url ;
    /**
     * The address actually given to setDataSource, as resolved by startPlayUrl; url keeps the
     * address that was requested.
     */
    public String playUrl ;
    /**
     * With 0, addresses are resolved through VideoDataService and its session is stopped on
     * release; with 1, the given address is played as is.
     */
    public int playerType;
    public SurfaceView surfaceView;
    public Handler handler;
    /**
     * Milliseconds to resume from; startAction seeks there once and then zeroes it.
     */
    public int historyPosition;
    /**
     * When true, playUrl waits for a permit from the shared AdPlaybackState.initLock before
     * opening and holds it until releaseAction.
     */
    public boolean needSemaphore = true;
    /**
     * Records whether this object holds an initLock permit, so releaseAction returns it at most
     * once per acquire, even when called both from onCompletion and from a release request.
     */
    private final AtomicBoolean permitHeld = new AtomicBoolean(false);

    /**
     * Bound to the main looper, so code 10001 reaches onError on the UI thread, not on this
     * player's thread. It is sent when playUrl or setDataSource cannot open a source.
     */
    public Handler errorHandler = new Handler(Looper.getMainLooper()){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 10001:
                    AsyncVideoPlayer.this.onError(mediaPlayer,
                            10001,0 );
                    break;
            }
        }
    };

    /**
     * constructor
     * @param second  is need Semaphore End
     */
    public AsyncVideoPlayer(String s, boolean second) {
        // start() must come before getLooper(), which waits for the new thread to create its
        // looper. The handler built on it runs processMessage on this player thread.
        super(s);
        needSemaphore = second;

        AdLog.debug(tag,"-------init!!!");
        start();
        if(null==getLooper()){
            AdLog.debug(tag,"-------getlooper is null!");
        }

        handler = new Handler(getLooper()){
            @Override
            public void handleMessage(Message msg) {
                processMessage(msg);
            }
        };
        duration = 0;
    }

    static {
        new Semaphore(1);
    }

    /**
     * set is or not to silence
     * @param silent
     */
    public void setSilent(boolean silent){
        // Applies at once on the calling thread, not through the handler; 0 mutes both channels
        // and 1 is full volume.
        AdLog.info(tag, "setVideoSilent: ");
        if(mediaPlayer != null) {
            if(silent){
                mediaPlayer.setVolume(0.f, 0.f);
            }else{
                mediaPlayer.setVolume(1.f, 1.f);
            }
        }
    }

    /**
     * Starts playback once prepared, seeking to the history position first.
     */
    public final void  startAction() {
        // Runs on the player thread as message 1, and a completed player is not restarted. The
        // seek below fires onSeekComplete, which queues message 1 again; by then historyPosition
        // is 0, so that second pass only calls start.
        if (mediaPlayer == null || !prepared){
            AdLog.info(tag,"startAction----------------->else to");
            return;
        }
        AdLog.info(tag,"startAction----------------->");
        if ((mediaPlayer != null) && (completed)) {
            AdLog.info(tag,"startAction----------------->isOnCompletion is true!");
            return ;
        }
        if (historyPosition > 0 ) {
            AdLog.info(tag, "seek To historyPosition "+historyPosition +" Ms");
            mediaPlayer.seekTo(historyPosition);
            historyPosition = 0;
        }
        mediaPlayer.start();
        playing = true;
    }


    /** request video start on the handler thread */
    public void requestStart(){
        // Queuing makes startAction run after any messages already queued, such as the open
        // request.
        AdLog.info(tag,"startMP----------------->");
        handler.sendEmptyMessage(1);
    }

    /**
     * For playerType 0 the lookup uses the url field, which playUrl sets to the same address just
     * before calling this. It returns null on a negative service code or an empty map, and an
     * empty string for any playerType other than 0 or 1; playUrl treats both as failure.
     */
    public final String startPlayUrl(String playUrl){
        String startPlayUrl = "";
        if(0 == playerType){
            AdLog.debug(tag,"VDS------startPlay-----------playUrl>handle:" + url);
            // The map is reused and cleared, so entries from an earlier source do not remain.
            if(definitionMap==null) {
                definitionMap = new LinkedHashMap<String, String>();
            }
            definitionMap.clear();
            int startPlayReturnValue = VideoDataService.getInstance().startPlay(url , definitionMap);
            if(startPlayReturnValue<0 || definitionMap==null || definitionMap.size()==0){
                AdLog.info(tag, "startPlay---failed---startPlayReturnValue=" + startPlayReturnValue
                        + "---definistionMap?=" +"null:" + (definitionMap==null));
                return null;
            }
            String startPlayUrlTemp = "";
            Iterator iter = definitionMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String definistionkey = entry.getKey().toString();
                String definistionvalue = entry.getValue().toString();
                AdLog.debug(tag,"VDS------startPlay----------->definistionMap  "
                        +"definistionkey:" + definistionkey
                        +"   definistionvalue:" + definistionvalue);
                // Each pass overwrites the fallback, so without a starred key the last entry wins,
                // and a later starred key overrides an earlier one. Example: {a=u1, b*=u2, c=u3}
                // gives u2, while {a=u1, c=u3} gives u3.
                startPlayUrlTemp = definistionvalue;
                // prefer the entry whose key contains "*"
                if(definistionkey.indexOf("*")>=0){
                    startPlayUrl = definistionvalue;
                }
            }
            if(startPlayUrl.equals("")){
                startPlayUrl = startPlayUrlTemp;
            }
        }else if(1 == playerType){
            startPlayUrl = playUrl;
        }

        AdLog.debug(tag,"startPlayUrl----------------->startPlayUrl return value:" + startPlayUrl);
        return startPlayUrl;
    }

    /**
     * begin to play one video
     * @param url
     * @param holder
     * @param historyPosition
     */
    public void play(String url, SurfaceHolder holder, int historyPosition){
        AdLog.info(tag,"startPlayVideo--------->start!");
        // A null or empty url is ignored without any callback.
        if(url==null||url.equals("")){
            AdLog.debug(tag,"playUrl is null");
            return;
        }
        // Per-source state is reset before any work is queued, so start, seek and polling do not
        // act on the previous source.
        this.historyPosition = historyPosition;
        duration = 0;
        this.url = url;
        this.surfaceHolder = holder;
        completed = false;
        playing = false;
        prepared = false;
        prepareMediaPlayer();


    }

    public void prepareMediaPlayer() {
        // The old player is released by a posted task, after the messages already queued for it.
        // The field is replaced right away, so that task must keep its own reference.
        final MediaPlayer previous = mediaPlayer;
        if (previous != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    previous.release();
                }
            });
        }
        // Created on the calling thread. The reset queued next and message 7 both run on the
        // player thread in that order, so the new player is idle when playUrl configures it.
        mediaPlayer = new MediaPlayer();
        //初始化
        requestReset();
        //请求播放
        Message msg = Message.obtain();
        // Message 7 carries the address in obj for playUrl.
        msg.what = 7;
        msg.obj = url;
        this.handler.sendMessage(msg);

    }

    public void stopPlayback() {
        // Checks the playing flag, so a paused player is not stopped here.
        if ((mediaPlayer == null) || (!isPlaying())) {
            AdLog.info(tag,"stopAction----------------->else");
            return;
        }
        AdLog.info(tag,"stopAction----------------->");
        mediaPlayer.stop();
        playing = false;
    }

    /**
     * request stop
     */
    public void requestStop(){
        if (mediaPlayer!=null) {
            AdLog.info(tag,"stopMP----------------->");
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * stop vds play
     * @param streamUrl
     */
    public final void stopVdsPlay(String streamUrl){
        // Only playerType 0 has a service session to end, and it is keyed by the url field.
        if(0 == playerType){
            VideoDataService.getInstance().stopPlay(url);
            AdLog.debug(tag,"VDS------stopPlay-----------releaseAction>handle:" + url);
        }else if(1 == playerType){
            AdLog.debug(tag, "CDE------stopPlay-----------releaseAction>handle:" + url);
        }
    }

    /** data monitor */
    public synchronized void updateStatus(){
        // Runs on the player thread as message 8 and re-queues itself every 500 ms whatever
        // happens, until quit removes pending polls. Any exception, such as one from a released
        // player, is swallowed so the loop keeps going.
        try {
            if((mediaPlayer!=null) && prepared){
                // Duration is read only while it is still 0, so a source that reports 0 is retried
                // on each poll. The first successful read normally sends onAdInfo; the 3200 ms
                // task in onPrepared is the fallback.
                if(0 == duration){
                    duration = mediaPlayer.getDuration();
                    AdLog.info(tag,"updateStatusAction----------------->duration:" + duration);
                    if(!prepareTimedOut){
                        AdLog.info(tag,
                                "onPrepared---------------->get Duration throw!");
                        callback.onAdInfo(definitionMap);
                        prepareTimedOut = true;
                    }
                }
                currentPosition = mediaPlayer.getCurrentPosition();
            }else{
                AdLog.info(tag,"updateStatusAction----------------->else");
            }
        } catch (Exception e) {
        }
        handler.sendEmptyMessageDelayed(8,500);
    }


    public final void setDisplay(){
        // Only logs; the surface is attached in playUrl and setDataSource.
        if(mediaPlayer!=null){
            AdLog.info(tag,"SetMediaPlayerDisplay----------------->");
        }else{
            AdLog.info(tag,"SetMediaPlayerDisplay----------------->else");
        }
    }

    public void requestExit(){
        AdLog.info(tag,"exit: ");
        // Message 9 makes quit run on the player thread after the requests already queued.
        handler.sendEmptyMessage(9);
    }

    /** @return current playing position */
    public int getCurrentPosition(){
        // Returns the value cached by updateStatus, not a live query.
        return currentPosition;
    }

    public int getDuration(){
        return duration;
    }

    public final void processMessage(Message msg){
        // Codes: 1 start, 2 stop, 3 pause, 4 seek to arg1 ms, 5 reset, 6 release, 7 open the
        // address in obj, 8 status poll, 9 quit, 10 display, 12 switch to the address in obj. Any
        // other code is ignored.
        switch (msg.what) {
            case 1:
                startAction();
                break;
            case 2:
                stopPlayback();
                break;
            case 3:
                pausePlayback();
                break;
            case 4:
                doSeek(msg.arg1);
                break;
            case 5:
                resetAction();
                break;
            case 6:
                releaseAction();
                break;
            case 7:
                playUrl((String)msg.obj);
                break;
            case 8:
                updateStatus();
                break;
            case 9:
                quit();
                break;
            case 10:
                setDisplay();
                break;
            case 12:
                setDataSource((String)msg.obj);
                break;
        }
    }

    public boolean isPlaying(){
        // Reports the flag that startAction sets and the stop, pause, reset and release paths
        // clear, not the player's own state.
        if (mediaPlayer!=null){
            AdLog.info(tag,"isPlaying----------------->isPlaying:" + playing);
            return playing;
        }else{
            AdLog.info(tag,"isPlaying----------------->else");
            return false;
        }
    }

    public boolean isPrepared(){
        return prepared;
    }


    public void requestPause(){
        if (mediaPlayer != null) {
            AdLog.info(tag,"pause----------------->");
            handler.sendEmptyMessage(3);
        }
    }


    public final void pausePlayback() {
        // A paused or never-started player is left as is, and so is a completed one.
        if ((mediaPlayer == null) || (!playing)) {
            AdLog.info(tag,"pause----------------->else to");
            return;
        }
        AdLog.info(tag,"pauseAction----------------->");
        if ((mediaPlayer != null) && (completed)) {
            AdLog.info(tag,"pauseAction----------------->onCompletion is true!");
            return ;
        }
        mediaPlayer.pause();
        playing = false;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        AdLog.debug(tag,"ts--------onCompletion----------->");
        // Events from a player other than the current one, such as one replaced by play, are
        // dropped.
        if (this.mediaPlayer != null && mediaPlayer != this.mediaPlayer) {
            return;
        }
        // completed is set before release, so later start, pause and seek requests return early.
        completed = true;
        try {
            releaseAction();
        } catch (Exception e) {
            AdLog.error(tag,
                    "releaseAction e="+e);
        }
        if(!errored){
            callback.onAdEnd(0);
        }
    }

    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        AdLog.info(tag,"onError---------> what:"+what+", extra:"+extra);

        // Returning true tells MediaPlayer the error is handled, so it does not follow with
        // onCompletion. errored also suppresses onAdEnd for any later completion.
        errored = true;
        callback.onAdError(what, extra,null);
        return true;
    }

    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        AdLog.info(tag,"onInfo---what="+what);
        if (callback != null) {
            if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what
                    && Build.MODEL.equals("NewBOX1")) {
                if (Build.BRAND.equals("NewTV")) {

                }
            }
            // 701 and 702 are MediaPlayer's buffering start and end codes, forwarded as strings.
            // Returning false leaves the info unhandled.
            if(what==701){
                callback.onAdBuffer("701");
            }else if(what==702){
                callback.onAdEvent("702");
            }
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    	
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        AdLog.debug(tag,
                "onPrepared------------------->ts:"+System.currentTimeMillis());
        // Runs on the player thread. It queues a start, clears the onAdInfo flag, starts the 500
        // ms poll, and arms a 3200 ms task that sends onAdInfo if no poll has sent it by then.
        prepared = true;
        try {
            requestStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
        prepareTimedOut = false;
        handler.sendEmptyMessage(8);
        handler.postDelayed(new Runnable() {
            @Override
            public void run(){
                if (!prepareTimedOut) {
                    AdLog.debug(tag,
                            "onPrepared---------------->time out throw!");
                    callback.onAdInfo(definitionMap);
                    prepareTimedOut = true;
                }
            }
        }, 3200);
    }

    public void onSeekComplete(MediaPlayer mp) {
        AdLog.info(tag,"onSeekComplete--------------->start");
        // After completion a seek only reports the event. Otherwise playback restarts, which also
        // resumes a paused player.
        if (completed) {
            AdLog.info(tag,"pauseAction----------------->onCompletion is true!");
            callback.onAdEvent("onSeekComplete");
            return ;
        }
        requestStart();
        callback.onAdEvent("onSeekComplete");
    }

    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        AdLog.info(tag,"onVideoSizeChanged--------->width:" + width + " height: " + height);
        // Only acts while a valid surface and a surface view are both set.
        if((mp != null) && (surfaceHolder!=null)&&surfaceHolder.getSurface().isValid()&&surfaceView!=null)
        {
            FrameLayout playerFrameLayout = (FrameLayout) this.surfaceView.getParent();
            if (playerFrameLayout != null) {
                AdLog.info(tag, "onVideoSizeChanged: " + "playerFrameLayout width=" + playerFrameLayout.getWidth() +" height=" + playerFrameLayout.getHeight());
                int playerFrameLayoutWidth = playerFrameLayout.getWidth();
                int playerFrameLayoutHeight = playerFrameLayout.getHeight();
                // Each scale compares the video to its parent frame; the axis with the larger
                // scale gets 1 and the other gets the ratio of the two. Example: 1920x800 in
                // 1280x720 gives 1.5 and 1.11, so speed 1 and volume 0.74. 720x1280 in the same
                // frame gives 0.5625 and 1.78, so speed 0.32 and volume 1.
                float widthScale = width * 1.0f / playerFrameLayoutWidth;
                float heightScale = height * 1.0f / playerFrameLayoutHeight;
                if (widthScale >= heightScale) {
                    AdPlaybackState.speed = 1;
                    AdPlaybackState.volume = heightScale / widthScale;
                } else {
                    AdPlaybackState.speed = widthScale / heightScale;
                    AdPlaybackState.volume = 1;
                }
                AdLog.info(tag, "onVideoSizeChanged: " + "mVideoProportionX=" + AdPlaybackState.speed + " mVideoProportionY=" + AdPlaybackState.volume);
            } else {
                AdLog.info(tag, "onVideoSizeChanged: " + "playerFrameLayout==null");
            }
        }
    }


    /**
     *request play url
     * @param playUrl
     */
    public void playUrl(String playUrl) {
        // Runs on the player thread as message 7, after the reset that prepareMediaPlayer queues.
        AdLog.info(tag, "playUrl--------->start!");
        this.url = playUrl;
        try {
            if(needSemaphore){
                AdLog.info(tag,"mIsNeedSemaphoreEnd="+needSemaphore);
                // 阻塞
                try {
                    AdLog.info(tag,
                            "playUrl--------Sem----------->request mSemaphoreEnd start!");
                    // Blocks the player thread, and every message queued behind this one, until a
                    // permit is free. If interrupted, permitHeld stays false and opening goes on
                    // without a permit, so releaseAction returns none.
                    AdPlaybackState.initLock.acquire();
                    permitHeld.set(true);
                    AdLog.info(tag,
                            "playUrl--------Sem----------->request mSemaphoreEnd finish!");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // The surface is attached only if it is already valid.
            if((surfaceHolder!=null) && surfaceHolder.getSurface().isValid()){
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            // A null or empty resolution, like any exception from setDataSource or prepareAsync,
            // becomes error 10001 on the main thread.
            this.playUrl = startPlayUrl(playUrl);
            if(this.playUrl!=null && !this.playUrl.equals("")){
                mediaPlayer.setDataSource(this.playUrl);
                AdLog.info(tag, "playUrl--------->before prepare "+this.playUrl);
                //异步初始化
                this.prepared = false;
                mediaPlayer.prepareAsync();
            }else{
                //error
                AdLog.info(tag,"mPlayURL == null");
                errorHandler.sendEmptyMessage(10001);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            errorHandler.sendEmptyMessage(10001);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            errorHandler.sendEmptyMessage(10001);
        } catch (IOException e) {
            e.printStackTrace();
            errorHandler.sendEmptyMessage(10001);
        }
    }


    public void requestRelease(){
        AdLog.info(tag,"release----------------->");
        if(mediaPlayer !=null ){
            handler.sendEmptyMessage(6);
        }
    }

    @Override
    public boolean quit() {
        AdLog.debug(tag,"-------quit!!!");
        // Pending polls are removed and handler is cleared, so no request method may be called
        // afterward. interrupt wakes a playUrl that is blocked on initLock.
        if(handler!=null){
            AdLog.debug(tag,"-------quit!!!mHandler==null");
            handler.removeMessages(8);
            handler.removeMessages(8);
            handler = null;
        }
        if(mediaPlayer!=null){
            mediaPlayer=null;
        }
        interrupt();
        return 	super.quit();
    }

    public void releaseAction() {
        AdLog.info(tag,"releaseAction----------------->");
        // Runs on the player thread as message 6 and from onCompletion. stop is tried only while
        // playing, and its failure is ignored so release always follows. Afterwards the listeners
        // are cleared and, for playerType 0, the service session is ended.
        if(mediaPlayer != null)
        {
            AdLog.info(tag,"releaseAction: mMediaPlayer != null");
            if(playing){
                try {
                    mediaPlayer.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mediaPlayer.release();
            playing = false;
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnSeekCompleteListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnPreparedListener(null);
            stopVdsPlay(url);
        }
        else
        {
            AdLog.info(tag,"releaseAction: mMediaPlayer == null");
        }

        //释放
        if(needSemaphore && permitHeld.compareAndSet(true, false)){
            // Reached only when this object holds a permit, even if no player exists.
            // compareAndSet clears permitHeld, so a repeat call takes the else branch.
            AdLog.info(tag,"mIsNeedSemaphoreEnd="+needSemaphore);
            AdLog.info(tag,
                    "releaseAction--------Sem----------->release mSemaphoreEnd start!");
            AdPlaybackState.initLock.release();
            AdLog.info(tag,
                    "releaseAction--------Sem----------->release mSemaphoreEnd finish!");
        }else{
            AdLog.info(tag,"mIsNeedSemaphoreEnd="+needSemaphore);
        }

    }





	/**
	 * Delegates to HandlerThread.run, which creates the looper and handles messages until quit.
	 */
	@Override
	public void run() {
		super.run();
	}

    /**
     * request reset
     */
    public void requestReset(){
        // Queues message 5; prepareMediaPlayer relies on it running before the open message it
        // sends next.
        AdLog.info(tag,"reset----------------->");
        if(mediaPlayer !=null ){
            handler.sendEmptyMessage(5);
        }
    }

    public void resetAction() {
        AdLog.info(tag,"resetAction----------------->");
        // reset returns the player to idle and drops its source; play clears prepared before this
        // is queued.
        if(mediaPlayer!=null){
            mediaPlayer.reset();
            playing = false;
        }
    }

    /**
     * seek play position
     * @param position
     */
    public void seekTo(int position){
        AdLog.info(tag,"seekTo--------->seekTo start!");
        // The position is in milliseconds and travels in arg1 of message 4.
        if(mediaPlayer !=null ){
            Message msg = Message.obtain();
            msg.what = 4;
            msg.arg1 =position;
            this.handler.sendMessage(msg);
        }else{
            AdLog.info(tag,"seekToAction----------------->else");
        }
    }

    /**
     * 快进
     * @param msec
     */
    public final void doSeek(int msec)
    {
        try
        {
            // Ignored until prepared and after completion. The listener is registered again before
            // each seek, so onSeekComplete restarts playback afterwards.
            if((mediaPlayer != null)&&(prepared))
            {
                AdLog.info(tag,"seekToAction----------------->start ");
                if ((mediaPlayer!=null) && (completed))
                {
                    AdLog.info(tag,"pauseAction----------------->onCompletion is true!");
                    return ;
                }
                mediaPlayer.setOnSeekCompleteListener(this);
                mediaPlayer.seekTo(msec);
            }
            else
            {
                AdLog.info(tag,"seekToAction----------------->else ");
            }
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
        }
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    /**
     * Switches the data source and prepares it synchronously.
     * @param definiteUrl
     */
    public void setDataSource(String definiteUrl) {
        // Runs on the player thread as message 12 against the current player, without taking
        // initLock. prepare blocks this thread until the source is ready, and then onPrepared
        // starts playback and polling as usual. An empty address returns right after reset,
        // leaving the player idle.
        if (null != mediaPlayer) {
            AdLog.info(tag,
                    "setDataSourceAction----------------->definitionUrl:"
                            + definiteUrl);
            try {
                mediaPlayer.reset();
                if ((null != surfaceHolder)
                        && surfaceHolder.getSurface().isValid()) {
                    mediaPlayer.setDisplay(surfaceHolder);
                }
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnInfoListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnSeekCompleteListener(this);
                mediaPlayer.setOnVideoSizeChangedListener(this);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnCompletionListener(this);
                completed = false;
                if((null == definiteUrl) || definiteUrl.equals("")){
                    return;
                }
                mediaPlayer.setDataSource(definiteUrl);
                prepared = false;
                mediaPlayer.prepare();
            } catch (IllegalArgumentException e) {
                AdLog.info(tag,
                        "setDataSourceAction----------------->IllegalArgumentException");
                e.printStackTrace();
                errorHandler.sendEmptyMessage(10001);
            } catch (SecurityException e) {
                AdLog.info(tag,
                        "setDataSourceAction----------------->SecurityException");
                e.printStackTrace();
                errorHandler.sendEmptyMessage(10001);
            } catch (IllegalStateException e) {
                AdLog.info(tag,
                        "setDataSourceAction----------------->IllegalStateException");
                e.printStackTrace();
                errorHandler.sendEmptyMessage(10001);
            } catch (IOException e) {
                AdLog.info(tag,
                        "setDataSourceAction----------------->IOException");
                e.printStackTrace();
                errorHandler.sendEmptyMessage(10001);
            }
        } else {
            AdLog.info(tag,
                    "setDataSourceAction----------------->else 1");
        }
    }

    public void setPlayerType(int playerType) {
        // startPlayUrl and stopVdsPlay act only on the values 0 and 1.
        this.playerType = playerType;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        // onVideoSizeChanged uses this view to find the parent frame.
        this.surfaceView = surfaceView;
    }
}
