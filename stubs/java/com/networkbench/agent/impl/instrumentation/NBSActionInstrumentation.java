// Stand-in for the Tingyun APM agent (com.networkbench.agent.impl), which is not served: a no-op agent; the
// instrumentation helpers only pass the call through to the real API.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/** User action hooks around click and page-selection handlers: no-ops. */
public class NBSActionInstrumentation {
    public static void onClickEventEnter(View view, Object listener) {
    }

    public static void onClickEventExit() {
    }

    public static void onPageSelectedEnter(int position, Object listener) {
    }

    public static void onPageSelectedExit() {
    }
}
