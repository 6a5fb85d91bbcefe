/*
 * Maps origin hostnames to CDN hosts for live and on-demand playback using a dispatch service. The
 * first getInstance builds the instance, whose constructor fetches the whole on-demand table once
 * into vodEntries. Live hosts are fetched per domain when needed and cached by cacheLiveDomains.
 * Each lookup tries its cached table first and picks a random entry; only on a miss does it build
 * a request from ScheduleConfig's dispatch URL, app key and channel id, using a fixed scheduler
 * address when no dispatch URL is set. ScheduleConfig should be filled before the first
 * getInstance, otherwise the table request carries "null" for the app key and channel.
 */
package app.cdn;

import android.net.Uri;
import android.text.TextUtils;

import h.d.a.a.t0.o_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vod 和 live 调度
 */
public class CdnScheduler {
    /**
     * Holds one entry per domain, because cacheLiveDomains removes older entries for a domain
     * before adding the new one.
     */
    public ArrayList<LiveDomainEntry> liveEntries = new ArrayList<>();
    /**
     * Filled only by loadVodDomains from the constructor, and updateVodUrl never adds its network
     * answers here. A domain missing from the first response therefore goes to the network on
     * every lookup.
     */
    public ArrayList<VodDomainEntry> vodEntries = new ArrayList<>();
    public static CdnScheduler instance;
    /**
     * The dispatch request runs synchronously here, so the first getInstance call waits for it to
     * finish or fail.
     */
    public CdnScheduler() {
        loadVodDomains();
    }

    public static CdnScheduler getInstance(){
        if (instance == null) {
            synchronized(CdnScheduler.class){
                if (instance == null) {
                    instance = new CdnScheduler();
                }
            }
        }
        return instance;
    }

    public class LiveDomainEntry {
        public String domain;
        public ArrayList<String> urls;

        public LiveDomainEntry(String domain, ArrayList<String> urls) {
            this.domain = domain;
            this.urls = urls;
        }
    }

    public class VodDomainEntry {
        public String domain;
        public ArrayList<String> exchangeDomains;

        public VodDomainEntry(String domain, ArrayList<String> exchangeDomains) {
            this.domain = domain;
            this.exchangeDomains = exchangeDomains;
        }
    }

    /**
     * Linear scan in which the first matching entry wins. The index is (int)(random*1000) mod
     * size; for example, random 0.4567 gives 456, and with 3 urls 456 % 3 = 0 picks the first.
     * Lists cached by getLiveUrl are never empty, so the modulo does not divide by zero.
     */
    public final String pickLiveCdn(String domain) {
        for (LiveDomainEntry entry : liveEntries) {
            if (entry.domain.equals(domain)) {
                int index = (int) (Math.random() * 1000)  % entry.urls.size();
                return entry.urls.get(index);
            }
        }
        return null;
    }

    /**
     * Uses the same random pick as pickLiveCdn over exchangeDomains. A null result is what
     * updateVodUrl treats as a cache miss.
     */
    public String pickVodCdn(String domain) {
        for (VodDomainEntry entry : vodEntries) {
            if (entry.domain.equals(domain)) {
                int index = (int) (Math.random() * 1000) % entry.exchangeDomains.size();
                return entry.exchangeDomains.get(index);
            }
        }
        return null;
    }

    /**
     * Returns a cached pick when one exists; otherwise it makes up to three requests to
     * getVlUrl3.json. A successful response is cached for the domain before a random element is
     * returned. When every attempt fails the result is an empty string, not null.
     */
    public String getLiveUrl(String domain) {
        String url = this.pickLiveCdn(domain);
        if (!TextUtils.isEmpty(url)) {
            o_2.e("CDNScheduler", "getLiveCDNScheduleUrl from cached, url="+url);
            return url;
        }

        o_2.c("CDNScheduler", "exchange LiveUrl fail from cache, exchange LiveUrl from network interface");
        String dispatchUrl = ScheduleConfig.getInstance().getDispatchUrl();
        if(TextUtils.isEmpty(dispatchUrl)){
            //正式调度域名
            dispatchUrl="https://scheduler.example";
        }
        String interfaceUrl = dispatchUrl
                + "/newtv-schedule/api/getVlUrl3.json?"
                + "appKey=" + ScheduleConfig.getInstance().getAppKey()
                + "&channelId=" + ScheduleConfig.getInstance().getChannelId()
                + "&domain=" + domain;
        o_2.b("CDNScheduler", "getLiveCDNScheduleUrl request url="+interfaceUrl);

        // count is incremented at the top of the try, so a continue, a failure code and a caught
        // exception each use up one of the three attempts. There is no delay between attempts.
        int count = 0;
        while (count < 3) {
            o_2.e("CDNScheduler", "GetLiveUrl from interface ");
            try {
                count++;
                String responseString = AdVideoPlayer.fetch(interfaceUrl);
                if (TextUtils.isEmpty(responseString)) {
                    continue;
                }

                JSONObject jsonObj = new JSONObject(responseString);
                String code = jsonObj.optString("code");
                // Only code "0000" counts as success; any other code is reported together with msg
                // and the request is retried.
                if ("0000".equals(code)) {
                    JSONObject result = jsonObj.optJSONObject("result");
                    if (result == null) {
                        o_2.f("CDNScheduler", "get live url failed, result is null");
                        continue;
                    }

                    JSONArray jsonArray = result.optJSONArray("ecUrlList");
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        o_2.f("CDNScheduler", "get live url failed, ecUrlList is null");
                        continue;
                    }

                    // Blank entries are dropped; if none remain, the attempt counts as failed.
                    ArrayList<String> domains = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String cdn = jsonArray.optString(i);
                        if (!TextUtils.isEmpty(cdn)) {
                            domains.add(cdn);
                        }
                    }

                    if (domains.size() <= 0) {
                        continue;
                    }

                    this.cacheLiveDomains(domain, domains);

                    // For example, with 2 hosts and random 0.731, 731 % 2 = 1 selects the second
                    // host.
                    int index1 = (int) (Math.random() * 1000)  % domains.size();
                    return domains.get(index1);
                } else {
                    o_2.f("CDNScheduler", "get live url failed , code = " + code + " msg = " + jsonObj.optString("msg"));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        o_2.e("CDNScheduler", "exchange LiveUrl fail from interface, return empty url");
        return "";
    }

    /**
     * Swaps the URL's host for a CDN host. Unlike getLiveUrl, it asks the network only once and
     * does not cache the answer. Every failure path returns the input url unchanged.
     */
    public String updateVodUrl(String url) {
        String domain = Uri.parse(url).getHost();
        o_2.e("CDNScheduler", "updateVodUrl domain = " + domain);
        if (TextUtils.isEmpty(domain)) {
            o_2.e("CDNScheduler", "hostName is null, return the original url");
            return url;
        }

        String cdnDomain = pickVodCdn(domain);
        if (!TextUtils.isEmpty(cdnDomain)) {
            o_2.e("CDNScheduler", "get CDN domain from cached, domain=" + cdnDomain);
            // String.replace substitutes every occurrence of the host text anywhere in the URL,
            // not only in the host part.
            return url.replace(domain, cdnDomain);
        }

        String dispatchUrl = ScheduleConfig.getInstance().getDispatchUrl();
        if(TextUtils.isEmpty(dispatchUrl)){
            //正式调度域名
            dispatchUrl="https://scheduler.example";
        }
        String interfaceUrl = dispatchUrl
                + "/newtv-schedule/api/getVodUrl3.json?"
                + "appKey=" + ScheduleConfig.getInstance().getAppKey()
                + "&channelId=" + ScheduleConfig.getInstance().getChannelId()
                + "&domain=" + domain;
        try {
            String response = AdVideoPlayer.fetch(interfaceUrl);
            o_2.b("CDNScheduler", "updateVodUrl response = "+ response);

            if (TextUtils.isEmpty(response)) {
                o_2.f("CDNScheduler", "response is null, return original url");
                return url;
            }

            String newHostName = null;
            JSONObject jsonObj = new JSONObject(response);
            String code = jsonObj.optString("code");
            if ("0000".equals(code)) {
                JSONObject result = jsonObj.optJSONObject("result");
                if (result == null) {
                    o_2.f("CDNScheduler", "result is null");
                } else {
                    JSONArray jsonArray = result.optJSONArray("ecUrlList");
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        o_2.f("CDNScheduler", "ecUrlList is null");
                    } else {
                        // The index is chosen over the raw array before any blank filtering, so a
                        // blank element leads to returning the original url rather than trying
                        // another element.
                        int index = (int) (Math.random() * 1000) % jsonArray.length();
                        newHostName = jsonArray.optString(index);
                        if (!TextUtils.isEmpty(newHostName)) {
                            return url.replace(domain, newHostName);
                        }
                    }
                }
            } else {
                o_2.f("CDNScheduler", "updateVodDomain the code is " + code + " msg= "+jsonObj.optString("msg"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        o_2.e("CDNScheduler", "can not exchange the cdn url, return the original");

        return url;
    }

    /**
     * Removes entries through the iterator, so dropping them during the scan is allowed; the new
     * list is then appended at the end.
     */
    public final void cacheLiveDomains(String domain, ArrayList<String> urls) {
        Iterator<LiveDomainEntry> iterator = liveEntries.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().domain.equals(domain)) {
                iterator.remove();
            }
        }

        LiveDomainEntry domainEntry = new LiveDomainEntry(domain, urls);
        liveEntries.add(domainEntry);
    }

    /**
     * Requests the whole table, with no domain parameter. Entries without a vodDomain or without a
     * non-blank exchangeDomain are skipped. A JSONException from getJSONObject or getJSONArray
     * stops the loop, and entries already added stay in place. An empty response, a non-"0000"
     * code or a missing result or vodDomains leaves vodEntries unchanged.
     */
    public final void loadVodDomains()  {
        String dispatchUrl = ScheduleConfig.getInstance().getDispatchUrl();
        if(TextUtils.isEmpty(dispatchUrl)){
            //正式调度域名
            dispatchUrl="https://scheduler.example";
        }
        String interfaceUrl = dispatchUrl
                + "/newtv-schedule/api/getAllVodUrl3.json?"
                + "appKey=" + ScheduleConfig.getInstance().getAppKey()
                + "&channelId=" + ScheduleConfig.getInstance().getChannelId();

        try {
            String response = AdVideoPlayer.fetch(interfaceUrl);
            if (TextUtils.isEmpty(response)) {
                return;
            }

            JSONObject jsonObj = new JSONObject(response);
            String code = jsonObj.optString("code");
            if (!TextUtils.equals("0000", code)) {
                o_2.f("CDNScheduler", "code is not 0000 code = " + code + " msg = " + jsonObj.optString("msg"));
                return;
            }

            JSONObject result = jsonObj.optJSONObject("result");
            if (result == null) {
                o_2.f("CDNScheduler", "result is null");
                return;
            }

            JSONArray vodDomains = result.optJSONArray("vodDomains");
            if (vodDomains == null) {
                o_2.f("CDNScheduler", "vodDomains is null");
                return;
            }

            for (int i = 0; i < vodDomains.length(); i++) {
                JSONObject json = vodDomains.getJSONObject(i);
                if (json == null) {
                    continue;
                }

                String domain = json.optString("vodDomain");
                if (TextUtils.isEmpty(domain)) {
                    continue;
                }

                JSONArray domains = json.getJSONArray("exchangeDomain");
                if (domains == null || domains.length() <= 0) {
                    continue;
                }

                ArrayList<String> newDomains = new ArrayList<>();
                for (int count = 0; count < domains.length(); count++) {
                    String cdnDomain = domains.optString(count);
                    if (!TextUtils.isEmpty(cdnDomain)) {
                        newDomains.add(cdnDomain);
                    }
                }
                if (newDomains.size() > 0) {
                    vodEntries.add(new VodDomainEntry(domain, newDomains));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
