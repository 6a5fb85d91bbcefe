// Stand-in for the Tingyun APM agent (com.networkbench.agent.impl), which is not served: a no-op agent; the
// instrumentation helpers only pass the call through to the real API.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONObject;

/** Prints the object as JSONObject does. */
public class NBSJSONObjectInstrumentation {
    public static String toString(JSONObject object) {
        return object.toString();
    }
}
