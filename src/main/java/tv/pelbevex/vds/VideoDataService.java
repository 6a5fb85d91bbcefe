/*
 * Java front for a native "VDS" library that is loaded once when the class loads, reached through
 * a singleton created lazily under a class-level lock. Building the instance looks up the current
 * Application by reflection and passes its ConnectivityManager to the native side. The public
 * addProgram and getVersion each call a private native overload that fills a TransferData, then
 * copy its result into the caller's StringBuffer and return the native status code. start and stop
 * are synchronized on the instance; the other native methods are not.
 */
package tv.pelbevex.vds;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;

/**
 * VDS: Video Data Service Manager
 * <p>
 * 说明: 
 * <br> 播放系统与VDS交互的主要接口。
 */
public class VideoDataService {

    @Deprecated
    public static final int PROGRAM_VOD = 0;
    @Deprecated
    public static final int PROGRAM_LIVE = 1;
    @Deprecated
    public static final int PROGRAM_FILE = 2;

    /**
     * These program type values run from 100 to 106 and do not overlap the deprecated 0 to 2
     * values above.
     */
    public static final int PROGRAM_TYPE_UNKNOWN = 100;
    public static final int PROGRAM_TYPE_DIRECT = 101;
    public static final int PROGRAM_TYPE_VOD = 102;
    public static final int PROGRAM_TYPE_LIVE = 103;
    public static final int PROGRAM_TYPE_TIMESHIFT = 104;
    public static final int PROGRAM_TYPE_PLAYBACK = 105;
    public static final int PROGRAM_TYPE_AITV = 106;

    public static final int LOG_LEVEL_DEBUG = 3;
    public static final int LOG_LEVEL_INFO = 4;
    public static final int LOG_LEVEL_WARN = 5;
    public static final int LOG_LEVEL_ERROR = 6;
    public static final int LOG_LEVEL_SILENT = 8;

    public static final String VIDEO_DEFINITION_UHD = "UHD";
    public static final String VIDEO_DEFINITION_FHD = "FHD";
    public static final String VIDEO_DEFINITION_HD = "HD";
    public static final String VIDEO_DEFINITION_SD = "SD";

    public static final String VIDEO_DEFINITION_UNKNOWN = "UNKNOWN";
    private static VideoDataService instance;
    private boolean isInit = false;

    static {
        System.loadLibrary("VDS");
    }

    private VideoDataService() {
        // Runs only inside the constructor, which getInstance calls under its lock, so the native
        // connectivity setup happens once per process.
        initAres();
    }

    public static synchronized VideoDataService getInstance() {
        if(instance==null)
            instance=new VideoDataService();
        return instance;
    }

    public native void setDebugLevel(int level);

    /**
     * Being synchronized, start and stop cannot run at the same time on the singleton.
     */
    public synchronized native boolean start(String deviceId, String userId, String token, String userGroupId, String areaGroupId,String definition,String selectedUri);

    public synchronized native boolean stop();

    public native int startPlay(String mediaId, LinkedHashMap<String, String> info);

    public native int stopPlay(String sessionId);

    public native int removeProgram();

    private native int getVersion(TransferData data);

    private native int addProgram(String programId, String programName, int nProgramType, TransferData data);

    private native int nativeInitAres(ConnectivityManager cm);

    /**
     * 添加节目,结果写入urls
     */
    public int addProgram(String channelId,String channelName, int nProgramType, StringBuffer urls){
        // A buffer made here is local and never reaches the caller, so with null urls only the
        // return code carries the outcome.
        if(urls==null){
            urls = new StringBuffer();
        }
        // Clearing first means the buffer holds only this call's result; when the native side
        // leaves the result null, the buffer stays empty.
        urls.delete(0,urls.length());
        TransferData td=new TransferData();
        // The TransferData argument selects the private native overload rather than this method.
        int ret=addProgram(channelId,channelName,nProgramType,td);
        if(td.getResult()!=null){
            urls.append(td.getResult());
        } else {
            urls.append("");
        }
        return ret;
    }

    /**
     * 读取VDS版本号
     * @param version 写入版本号字符串
     */
    public int getVersion(StringBuffer version){
        // With a null argument the version string goes into a local buffer the caller cannot read,
        // and only the status code is returned.
        if(version == null){
            version = new StringBuffer();
        }
        version.delete(0,version.length());
        TransferData td = new TransferData();
        int ret = getVersion(td);
        if(td.getResult() != null)
            version.append(td.getResult());
        else
            version.append("");
        return ret;
    }

    private void initAres() {
        try {
            // Reflection on ActivityThread.currentApplication gets the Application without a
            // Context argument; if it returns null the native setup is skipped, and any exception
            // is printed and swallowed so construction still completes.
            Class activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentApplication");
            Application application = (Application) method.invoke(null, (Object[]) null);
            if (application != null) {
                Context context = application.getApplicationContext();
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                nativeInitAres(cm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
