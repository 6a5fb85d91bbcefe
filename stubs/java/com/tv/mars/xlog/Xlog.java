// Stand-in for the Mars xlog logger (com.tv.mars.xlog), native in reality.
// Xlog writes to android.util.Log (while the console is open) and, once appenderOpen has been
// called, appends each line at or above the opened level to <logDir>/<prefix>_<yyyyMMdd>.xlog,
// going on in <prefix>_<yyyyMMdd>_<n>.xlog when a file reaches the maximum size. Lines are plain
// text (no compression or encryption).
package com.tv.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements TLog.LogImp {
    private static final String[] LEVELS = {"V", "D", "I", "W", "E", "F", "N"};

    private static long maxFileSize;
    private static long maxAliveTime;
    private static volatile boolean consoleLogOpen = true;

    private static File logDir;
    private static String namePrefix;
    private static int openLevel = TLog.LEVEL_NONE;
    private static File file;
    private static Writer writer;

    public static synchronized void setMaxFileSize(long size) {
        maxFileSize = size;
    }

    /** In seconds; older log files are removed when the appender opens. */
    public static synchronized void setMaxAliveTime(long seconds) {
        maxAliveTime = seconds;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    /**
     * Only level, logDir and namePrefix are used; mode, cacheDir, cacheDays and pubKey are
     * ignored, whereas Mars xlog uses mode to choose between asynchronous and synchronous writing.
     */
    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir,
                                                 String namePrefix, int cacheDays, String pubKey) {
        close();
        Xlog.logDir = new File(logDir);
        Xlog.logDir.mkdirs();
        Xlog.namePrefix = namePrefix;
        openLevel = level;
        File[] old = Xlog.logDir.listFiles();
        if (maxAliveTime > 0 && old != null) {
            long limit = System.currentTimeMillis() - maxAliveTime * 1000L;
            for (File f : old) {
                if (f.getName().startsWith(namePrefix + "_") && f.lastModified() < limit) f.delete();
            }
        }
    }

    @Override
    public void log(int level, String tag, String msg) {
        if (consoleLogOpen) TLog.console(level, tag, msg);
        write(level, tag, msg);
    }

    @Override
    public void appenderClose() {
        synchronized (Xlog.class) {
            close();
            logDir = null;
            openLevel = TLog.LEVEL_NONE;
        }
    }

    @Override
    public void appenderFlush(boolean isSync) {
        // isSync is ignored because the writer here already flushes after every line, whereas Mars
        // xlog flushes its buffer synchronously or asynchronously according to this flag.
        synchronized (Xlog.class) {
            try {
                if (writer != null) writer.flush();
            } catch (IOException ignored) {
            }
        }
    }

    private static synchronized void write(int level, String tag, String msg) {
        if (logDir == null || level < openLevel || level >= TLog.LEVEL_NONE) return;
        Date now = new Date();
        String line = "[" + LEVELS[level] + "]["
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now) + "]["
                + tag + "] " + msg + "\n";
        try {
            File target = target(new SimpleDateFormat("yyyyMMdd", Locale.US).format(now));
            if (!target.equals(file) || writer == null) {
                close();
                file = target;
                writer = new OutputStreamWriter(new FileOutputStream(target, true), StandardCharsets.UTF_8);
            }
            writer.write(line);
            writer.flush();
        } catch (IOException e) {
            close();
        }
    }

    /** The file of the day that still has room: the plain name first, then _1, _2 and so on. */
    private static File target(String day) {
        File f = new File(logDir, namePrefix + "_" + day + ".xlog");
        for (int n = 1; maxFileSize > 0 && f.length() >= maxFileSize; n++) {
            f = new File(logDir, namePrefix + "_" + day + "_" + n + ".xlog");
        }
        return f;
    }

    private static void close() {
        try {
            if (writer != null) writer.close();
        } catch (IOException ignored) {
        }
        writer = null;
        file = null;
    }
}
