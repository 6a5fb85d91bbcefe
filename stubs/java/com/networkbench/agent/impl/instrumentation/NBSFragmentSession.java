// Stand-in for the Tingyun APM agent (com.networkbench.agent.impl), which is not served: a no-op agent; the
// instrumentation helpers only pass the call through to the real API.
package com.networkbench.agent.impl.instrumentation;

import android.view.ViewGroup;

/** Fragment life-cycle timing hooks: no-ops. */
public class NBSFragmentSession {
    private static final NBSFragmentSession INSTANCE = new NBSFragmentSession();

    public static NBSFragmentSession getInstance() {
        return INSTANCE;
    }

    public static void fragmentOnCreateEnd(String name) {
    }

    public static void fragmentOnCreateViewBegin(String name, String className, ViewGroup container) {
    }

    public static void fragmentOnCreateViewEnd(String name, String className) {
    }

    public static void fragmentSessionResumeBegin(String name, String className) {
    }

    public static void fragmentSessionResumeEnd(String name, String className) {
    }

    public static void fragmentStartEnd(String name, String className) {
    }

    public static void setUserVisibleHint(boolean visible, String name) {
    }

    public void fragmentSessionStarted(String name, String className, Object fragment) {
    }

    public void fragmentSessionPause(String name, Object fragment) {
    }
}
