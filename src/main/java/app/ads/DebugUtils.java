/*
 * Static debugging helpers. It holds a fixed list of package names, formats caller frames from the
 * current thread's stack, and reads Android system properties by reflection on
 * android.os.SystemProperties, falling back to a default.
 */
package app.ads;

import h.d.a.a.t0.o_2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DebugUtils {

    public static final List<String> whitelistedApps = new ArrayList<>();
    static {
        whitelistedApps.clear();
        whitelistedApps.add("tv.pelbevex.icntvplayersdktest");
        whitelistedApps.add("com.example.newplayersdktest");
        whitelistedApps.add("com.neulion.android.cntv.tv");
    }

    /**
     * The frame index is 4 + offset. An index past the end returns a marker instead of throwing,
     * so asking for a large depth just repeats the marker.
     */
    public static String getCallerLocation(StackTraceElement[] st, int offset) {
        if (4 + offset >= st.length) {
            return "<bottom of call stack>";
        }
        StackTraceElement e = st[4 + offset];
        return e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber();
    }

    public static String getCallStack(int depth) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < depth; i++) {
            sb.append(getCallerLocation(stackTrace, i)).append(" ");
        }
        return sb.toString();
    }

    /**
     * Any failure, including the class or method being absent, prints the stack trace and yields
     * defaultValue.
     */
    public static String getSystemProperty(String property, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", new Class<?>[] { String.class, String.class });
            Object value = method.invoke(null , new Object[]{property, defaultValue});
            return (String) value;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Appends up to 15 caller frames, separated by spaces, to the message.
     */
    public static void logWithCaller(String tag, String msg) {
        o_2.e(tag, msg + " caller=" + DebugUtils.getCallStack(15));
    }

}
