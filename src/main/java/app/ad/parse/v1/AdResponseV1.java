/*
 * Deserializes through a TypeToken so Gson knows the element type at run time, and always returns
 * a mutable list.
 */
package app.ad.parse.v1;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.ad.model.AdPlan;

/**
 * Reads an answer of the 1.0 ad system: a JSON array of plans whose keys are the field names of
 * AdPlan, AdGroup and MaterialInfo. Text that is not such an array gives no plans.
 */
public class AdResponseV1 {

    public static List<AdPlan> parse(String text) {
        try {
            List<AdPlan> plans = new Gson().fromJson(text, new TypeToken<List<AdPlan>>() {
            }.getType());
            // Gson gives null for null or empty text, and that too becomes an empty list, so
            // callers never receive null.
            return plans != null ? plans : new ArrayList<AdPlan>();
        } catch (JsonParseException | IllegalStateException e) {
            return new ArrayList<>();
        }
    }
}
