/*
 * Java front for a native disk task cache in the "VDS" library. init comes first: it keeps the
 * context and callback, makes sure a "vdsdisk" folder exists under the app's files directory,
 * passes that path to native code under the key DISK_TASK_MANIFEST_PATH, and then calls native
 * initialisation with the config string and callback. setConfig and manageTask forward straight to
 * native code, and getTaskInfo returns a fresh TaskInfo that the native side fills.
 */
package tv.pelbevex.vds.disk;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class DiskCache {
    private static final String TAG = "VDS";

    private static DiskCache mInstance;

    private Context mContext = null;
    private TaskStateCallback mTaskStateCallback = null;

    static {
        System.loadLibrary("VDS");
    }

    private native int nativeInit(String configWal, TaskStateCallback taskListener);
    private native void nativeSetConfig(String key, String value);
    private native void nativeManageTask(TaskManage taskManage);
    private native void nativeGetTaskInfo(String videoId, TaskInfo taskInfo);

    public static DiskCache getInstance() {
        if (mInstance == null) {
            synchronized (DiskCache.class) {
                mInstance = new DiskCache();
            }
        }

        return mInstance;
    }

    public synchronized int init(Context context, String configWal, TaskStateCallback taskListener) {
        Log.d(TAG, "DiskCache init, version: 4.1.0");
        mContext = context;
        mTaskStateCallback = taskListener;
        // With a null context the folder and manifest-path setting are skipped, but nativeInit is
        // still called.
        if (mContext != null) {
            String taskManifestPath = mContext.getApplicationContext().getFilesDir().getAbsolutePath() + "/vdsdisk";
            Log.d(TAG, "taskManifestPath: " + taskManifestPath);
            File file = new File(taskManifestPath);
            // mkdirs also creates any missing parent directories.
            if (!file.exists()) {
                file.mkdirs();
            }
            setConfig("DISK_TASK_MANIFEST_PATH", taskManifestPath);
        }
        return nativeInit(configWal, taskListener);
    }

    public void setConfig(String key, String value) {
        nativeSetConfig(key, value);
    }

    public void manageTask(TaskManage taskManage) {
        nativeManageTask(taskManage);
    }

    public TaskInfo getTaskInfo(String videoId) {
        // A new TaskInfo is made on each call, so each caller gets its own object to read.
        TaskInfo taskInfo = new TaskInfo();
        nativeGetTaskInfo(videoId, taskInfo);
        return taskInfo;
    }

}
