/*
 * Thin singleton over the SDK's ad object. getAd and reportAd put fixed named parameters into a
 * map, merge in the key/values that UrlParamParser extracts from extra, and pass the map to getAD
 * or report. getLocalAd2 forwards a single id and turns the returned buffer into a string.
 */
package app.ads2;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import app.ad.flip.UrlParamParser;

import tv.newtv.ottsdk.NewtvSdk;

public class AdManager {

    public static final String TAG = "a";

    public static AdManager instance;

    /**
     * Creates the instance on first use, checking again under the class lock before constructing.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized(AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }
    public AdManager() {
        Log.i(TAG, "default no plugin version");
    }

    /**
     * putAll runs after the fixed keys, so an extra entry named like one of them replaces it.
     * Returns null when the SDK yields nothing, whereas getLocalAd2 returns an empty string.
     */
    public String getAd(String at, String column, String programSet, String pos, String vtt, String extra) {
        HashMap<String, String> adParams = new HashMap<>();
        adParams.put("at", at);
        adParams.put("column", column);
        adParams.put("programset", programSet);
        adParams.put("pos", pos);
        adParams.put("vtt", vtt);
        Map<String, String> extraParams = UrlParamParser.parse(extra);
        if (extraParams != null && extraParams.size() > 0) {
            adParams.putAll(extraParams);
        }
        StringBuffer ad = NewtvSdk.getInstance().getAdObj().getAD(adParams);
        if (ad != null) {
            return ad.toString();
        }
        return null;
    }

    public String getLocalAd2(String at) {
        StringBuffer localAd = NewtvSdk.getInstance().getAdObj().getLocalAd(at);
        if (localAd != null) {
            return localAd.toString();
        }
        return "";
    }

    /**
     * Parameters are renamed for the SDK: type becomes mid, action becomes aid, at becomes mtid
     * and playUrl becomes st. Extra entries are merged last and win on key clashes.
     */
    public void reportAd(String type, String action, String at, String programSet, String program, String playUrl,
                         String extra) {
        HashMap<String, String> adParams = new HashMap<>();
        adParams.put("mid", type);
        adParams.put("aid", action);
        adParams.put("mtid", at);
        adParams.put("programset", programSet);
        adParams.put("program", program);
        adParams.put("st", playUrl);
        Map<String, String> extraParams = UrlParamParser.parse(extra);
        if (extraParams != null && extraParams.size() > 0) {
            adParams.putAll(extraParams);
        }
        NewtvSdk.getInstance().getAdObj().report(adParams);
    }


}
