/*
 * Turns the ad server's JSON response into a PageCache of ad lists keyed by placement type.
 * parseAds checks the top-level status and the adspaces object, then walks AD_TYPES in order,
 * reading one JSON array per type and passing each element to parseAd. parseAd copies the
 * element's fields into an AdTypeItem, including its click, exposure and timed tracking lists. It
 * returns null only for a missing element, and the caller skips those.
 */
package player.ad.parse;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import h.d.a.a.t0.o;

import java.util.ArrayList;
import java.util.List;

import app.ad.cache.AdItemList;
import app.ad.cache.AdTypeItem;
import app.ad.cache.PageCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse json response from the Ads server
 */
@NBSInstrumented
public final class AdParser {
    public static final String TAG = "a";

    /**
     * Placement keys read from the adspaces object, in this order. A key not listed here is never
     * read, and each key that is present becomes a page of the same name.
     */
    public static final String[] AD_TYPES = new String[]{
            "before",
            "middle",
            "after",
            "before_live",
            "carousel_before",
            "pause",
            "float",
            "clock"};

    public static PageCache parseAds(String source) {
        if (TextUtils.isEmpty(source)) {
            o.c(TAG, "AdParser the ad response content is empty, don't need to parse");
            return null;
        }
        PageCache pageCache = null;
        try {
            JSONObject jsonObject = new JSONObject(source);
            o.b(TAG, "ad response value:" + NBSJSONObjectInstrumentation.toString(jsonObject));
            String status = jsonObject.optString("status");
            o.b(TAG, "ad response status: " + status);
            // Only the exact string "1" passes. A missing status comes back from optString as an
            // empty string and is rejected like any other value.
            if (!status.equals("1")) {
                o.c(TAG, "ad response status is invalid, return null");
                return null;
            }
            JSONObject adspacesObject = jsonObject.optJSONObject("adspaces");
            if (adspacesObject == null) {
                o.c(TAG, "ad response adspacesObject is empty...");
                return null;
            }
            pageCache = new PageCache(status);
            for (int i = 0; i < AD_TYPES.length; i++) {
                JSONArray jsonArray = adspacesObject.optJSONArray(AD_TYPES[i]);
                // A type with no array, or whose value is not an array, adds no page at all. An
                // empty array still adds an empty AdItemList.
                if (jsonArray == null) {
                    o.c(TAG, "ad type :" + AD_TYPES[i] + " is empty...");
                    continue;
                }
                AdItemList adItems = new AdItemList(AD_TYPES[i]);
                for (int j = 0; j < jsonArray.length(); j++) {
                    // optJSONObject yields null for elements that are not objects, so parseAd
                    // returns null and those entries are dropped rather than failing the whole
                    // page.
                    AdTypeItem item = AdParser.parseAd(AD_TYPES[i], jsonArray.optJSONObject(j));
                    if (item != null) {
                        adItems.addItem(item);
                    }
                }
                pageCache.addPage(AD_TYPES[i], adItems);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pageCache;
    }

    /**
     * Missing string fields come back as empty strings and missing numbers as 0, so every field
     * gets a default even when the element omits it.
     */
    public static AdTypeItem parseAd(String adType, JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        AdTypeItem item = new AdTypeItem(adType);
        item.ext = jsonObject.optString("ext");
        item.filePath = jsonObject.optString("file_path");
        item.adType = jsonObject.optString("ad_type");
        item.fileInject = jsonObject.optString("file_inject");
        item.fileName = jsonObject.optString("file_name");
        item.mid = jsonObject.optString("mid");
        item.fileSource = jsonObject.optString("file_source");
        item.type = jsonObject.optString("type");
        JSONArray jsonArray = jsonObject.optJSONArray("click");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is stored in its string form, so numbers or nested values in the
                // click list become their JSON text.
                item.click.add(jsonArray.opt(i).toString());
            }
        }

        item.fileSize = jsonObject.optInt("file_size");
        // playTime has to be set before the tm loop below, because that loop checks each point
        // against it.
        item.playTime = jsonObject.optInt("play_time");
        item.eventContent = jsonObject.optString("event_content");
        item.tip = jsonObject.optString("tip");
        item.eventTip = jsonObject.optString("event_tip");
        item.eventType = jsonObject.optString("event_type");
        jsonArray = jsonObject.optJSONArray("exposure");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                item.exposure.add(jsonArray.opt(i).toString());
            }
        }

        item.pos = jsonObject.optString("pos");
        item.fileMd5 = jsonObject.optString("file_md5");
        item.name = jsonObject.optString("name");
        item.adspacePos = jsonObject.optString("adspace_pos");

        jsonArray = jsonObject.optJSONArray("tm");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                String pointStr = object.optString("point");
                // The point defaults to 0 when it is absent, empty or not a valid integer. An
                // out-of-range value is only reported and is kept, so play_time 15 with point "20"
                // still yields a TMItem at 20.
                int pointInt = 0;
                if (!TextUtils.isEmpty(pointStr)) {
                    try {
                        pointInt = Integer.parseInt(pointStr);
                    } catch (NumberFormatException e) {
                        o.c(TAG, "invalid tm point:" + pointStr);
                    }
                    if (pointInt < 0 || pointInt > item.playTime) {
                        o.c(TAG, "invalid tm point:" + pointInt);
                    }
                }
                JSONArray urlArray = object.optJSONArray("url");
                List<String> urlList = new ArrayList<>();
                if (urlArray != null) {
                    for (int j = 0; j < urlArray.length(); j++) {
                        urlList.add(urlArray.opt(j).toString());
                    }
                }
                AdTypeItem.TMItem tmItem = new AdTypeItem.TMItem(pointInt, urlList);
                item.tm.add(tmItem);
            }
        }

        item.id = jsonObject.optString("id");
        item.aid = jsonObject.optString("aid");
        // Called last, once every field above has been filled from the JSON.
        item.syncMaterialInfo();
        return item;
    }
}
