/*
 * Parses JSON text into an object of a given class with a new Gson instance, routed through the
 * instrumentation helper.
 */
package app.mainpage.background;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class JsonUtils {

    /**
     * json字符串转实体
     */
    @Nullable
    public static <T> T fromJson(String gsonString, Class<T> cls) {
        try {
            Gson gson = new Gson();
            return NBSGsonInstrumentation.fromJson(gson, gsonString, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
