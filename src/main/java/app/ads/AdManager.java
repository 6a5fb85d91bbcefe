/*
 * Turns ad responses for a TV player into lists of playable ads, one per slot, and sends ad
 * reports. A request first stores the player info. It then works out which slots to ask for from
 * the play type and state. It fetches the response text through the local resolver, or reads it
 * from the player info's tag, and parses it as a 1.0 plan list or a 2.0 page cache depending on
 * the extend string. Both parsers clear and then fill the one shared adInfos map, and they rewrite
 * material file paths in place to cached local copies where the resolver has one. Reports run on a
 * two-thread pool, either through the resolver (1.0) or by fetching each given URL (2.0).
 */
package app.ads;

import android.text.TextUtils;
import android.util.Log;

import app.ad.model.AdGroup;
import app.ad.model.AdPlan;
import app.ad.model.FlipAdInfo;
import app.ad.model.MaterialInfo;
import app.ad.model.MediaSpec;
import app.ad.parse.v1.AdResponseV1;
import player.ad.parse.AdParser;
import player.ad.parse.UrlFetcher;
import app.ad.cache.AdItemList;
import app.ad.cache.AdTypeItem;
import app.ad.cache.PageCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.pelbevex.vds.VideoDataService;

/**
 * 广告管理类，封装了和广告相关的所有操作，包括请求广告信息、
 * 缓存广告信息、广告上报
 */
public class AdManager {
    public final static String TAG = "r";
    /**
     * Set lazily by getInstance; the mutable fields below are shared by every caller of that one
     * instance.
     */
    public static AdManager instance;

    /**
     * Before-slot entry. The parse methods fill only the fields declared here and point
     * materialInfo at the shared material object, whose file path they may already have rewritten.
     */
    public static class BeforeInfo extends MaterialInfo {
        public String mid;
        public String aid;
        public String adType;
        public MaterialInfo materialInfo;

        public String getAdType() {
            return adType;
        }

        public void setAdType(String value) {
            this.adType = value;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setMaterialInfo(MaterialInfo materialInfo) {
            this.materialInfo = materialInfo;
        }

        @Override
        public String toString() {
            return "BeforeInfo{" +
                    "m_mid='" + mid + '\'' +
                    ", m_aid='" + aid + '\'' +
                    ", m_ad_type='" + adType + '\'' +
                    ", materialInfo=" + materialInfo +
                    '}';
        }
    }

    /**
     * Pause-slot entry, built only by the 1.0 parser from image materials; url is the material's
     * file path as given, with no local-cache or VDS step.
     */
    public static class PauseInfo {
        public MaterialInfo materialInfo;
        public String url;
        public String aid;
        public String adType;
        public String mid;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setMaterialInfo(MaterialInfo materialInfo) {
            this.materialInfo = materialInfo;
        }

        public void setFlag(boolean flag) {
        }
    }

    /**
     * Mid-roll entry; position holds the group or item position as an integer, or -1 when it is
     * missing or not a number.
     */
    public static class MiddleInfo extends MaterialInfo {
        public int position;
        public String aid;
        public String adType;
        public String mid;
        public MaterialInfo materialInfo;

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        /**
         * Empty, null or non-numeric text gives -1. For example "30" gives 30, while " 30" and
         * "3.5" give -1, because parseInt neither trims nor accepts decimals.
         */
        public void setPosition(String position) {
            if(TextUtils.isEmpty(position)){
                this.position = -1;
            }else{
                try{
                    this.position = Integer.parseInt(position);
                }catch (NumberFormatException e){
                    this.position = -1;
                }
            }
        }

        public void setMaterialInfo(MaterialInfo materialInfo) {
            this.materialInfo = materialInfo;
        }

        @Override
        public String toString() {
            return "MiddleInfo{" +
                    "m_mid='" + mid + '\'' +
                    ", m_aid='" + aid + '\'' +
                    ", m_pos=" + position +
                    ", m_ad_type='" + adType + '\'' +
                    ", materialInfo=" + materialInfo +
                    '}';
        }
    }

    /**
     * Post-roll entry, filled the same way as BeforeInfo by the 1.0 and 2.0 after parsers.
     */
    public static class AfterInfo extends MaterialInfo {
        public String mid;
        public String aid;
        public String adType;
        public MaterialInfo materialInfo;

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setMaterialInfo(MaterialInfo materialInfo) {
            this.materialInfo = materialInfo;
        }

        @Override
        public String toString() {
            return "AfterInfo{" +
                    "m_mid='" + mid + '\'' +
                    ", m_aid='" + aid + '\'' +
                    ", m_ad_type='" + adType + '\'' +
                    ", materialInfo=" + materialInfo +
                    '}';
        }
    }

    /**
     * Running totals of playTime for the video materials of the last 1.0 parse. The before total
     * covers the before, before_live and carousel_before plans; the other two cover their own
     * plan. They are reset only when parseAdInfoV1 gets a non-empty plan list, and the 2.0 helpers
     * never change them.
     */
    public int beforeVideoDuration = 0;
    public int middleVideoDuration = 0;
    public int afterVideoDuration = 0;

    /**
     * Fixed at two threads, so at most two report tasks run at once and later ones wait in the
     * queue; all the report methods share this pool.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(2); //thread pool for report

    /**
     * Taken once when the instance is built. Every use checks it for null, and a null resolver
     * means the local-URL swap, the ad fetch or the 1.0 report is skipped.
     */
    public app.ads2.AdManager localResolver = app.ads2.AdManager.getInstance(); //本地广告资源处理接管

    /**
     * Set to "before" or "carousel_before" by requestAdInfo only in the states that ask for those
     * slots; other branches leave the previous value in place.
     */
    public String pendingAdType;
    /**
     * Shared result map returned by the request methods. The keys before, middle, before_live,
     * after and pause map to entry lists; float maps to a MediaSpec and flip to a FlipAdInfo, and
     * either may be null. Each request clears this same map, so a reference a caller kept from an
     * earlier request changes under it.
     */
    public Map<String, Object> adInfos;
    /**
     * Last player info passed to a request. dealUrlByVds, isAdSystemV2, the carousel branches and
     * the 1.0 report all read it, so a request must have set it first.
     */
    public PlayerInfo playerInfo; //电视播放信息

    /**
     * Creates the instance on the first call. The second null check inside the class lock stops a
     * thread that was waiting on the lock from building another one.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the URL with the video data service, then asks the service for the available
     * renditions and picks one. addProgram writes the service URL into outputUrl, and startPlay
     * fills a key-to-URL map. The URL whose key contains "*" is chosen; if none has a star, the
     * last entry in iteration order is used. Returns null when startPlay returns a negative value
     * or fills nothing. Needs playerInfo to be set, because its decryption value goes to
     * addProgram.
     */
    public final String dealUrlByVds(String inputUrl) {
        Log.i(TAG, "dealUrlByVDS: ");
        StringBuffer outputUrl = new StringBuffer();
        Log.i(TAG, "dealUrlByVDS-------------->before addProgram URL：" + inputUrl);
        VideoDataService.getInstance().addProgram(playerInfo.getDhDecryption(), inputUrl, 101, outputUrl);
        Log.i(TAG, "dealUrlByVDS-------------->after addProgram Url：" + outputUrl.toString());

        // A LinkedHashMap keeps the order in which startPlay inserts entries, and the last-entry
        // fallback depends on that order.
        LinkedHashMap<String, String> mSharpnessMap = new LinkedHashMap<String, String>();
        String defautPlayUrl = ""; //当前默认播放码率的地址，带*号的。
        String lastPlayUrl = ""; // 如果带*号的码率没有找到，就会选取map中最后一个值的对应码率。
        int startPlayReturnValue = VideoDataService.getInstance().startPlay(outputUrl.toString(), mSharpnessMap);
        String result = "";
        if (startPlayReturnValue >= 0 && mSharpnessMap.size() != 0) {
            // Example: {"720":u1, "1080*":u2, "4k":u3} yields u2, and with no starred key it
            // yields u3. If several keys are starred, the last starred one wins, because the loop
            // keeps overwriting.
            for (Map.Entry<String, String> entry : mSharpnessMap.entrySet()) {
                String definistionkey = entry.getKey().toString();
                String definistionvalue = entry.getValue().toString();
                lastPlayUrl = definistionvalue;
                Log.d(TAG, "dealUrlByVDS----------->definistionMap  definistionkey:" + definistionkey
                        + "   definistionvalue:" + definistionvalue);
                if (definistionkey.indexOf("*") >= 0) {
                    defautPlayUrl = definistionvalue;
                }
            }
            if (TextUtils.isEmpty(defautPlayUrl)) {
                result = lastPlayUrl;
            } else {
                result = defautPlayUrl;
            }
        } else {
            Log.i(TAG, "dealUrlByVDS---failed---startPlayReturnValue=" + startPlayReturnValue + "---mSharpnessMap==null");
            return null;
        }
        Log.i(TAG, "dealUrlByVDS: result=" + result);
        return result;
    }

    /**
     * 广告系统 2.0 曝光上报，逐个请求上报地址
     */
    public void reportExposureV2(final int adContentType, final List<String> urls) {
        // Fetches each report URL in list order on a pool thread and logs each response.
        // adContentType is only logged, and a null list does nothing.
        Log.i("reportToADSystem", "exposureToAdSystemV2 adContentType: " + adContentType + ", urls: " + urls);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (null != urls) {
                    for (int i = 0; i < urls.size(); i++) {
                        Log.d("reportToADSystem", "reportResponse:" + UrlFetcher.fetchText(urls.get(i)));
                    }
                }
            }
        });
    }

    /**
     * Builds post-roll entries from 2.0 items and edits each item in place. A non-positive
     * playTime becomes 15. The file path on both the item and its compatMaterialInfo is swapped to
     * the resolver's local copy when one exists, with localCached set to 1; otherwise the path is
     * kept and localCached is set to 0. Items whose path ends up empty are dropped. Every item
     * needs a non-null compatMaterialInfo.
     */
    public final List<AfterInfo> parseAfterInfos(AdItemList adItemList) {
        List<AfterInfo> afterInfos = new ArrayList<>();
        afterInfos.clear();
        List<AdTypeItem> adTypeItemList = adItemList.items;
        for (int i = 0; i < adTypeItemList.size(); i++) {
            AfterInfo afterInfo = new AfterInfo();
            AdTypeItem adTypeItem = adTypeItemList.get(i);

            afterInfo.setMaterialInfo(adTypeItem.compatMaterialInfo);
            // The entry shares this material object, so the default set here is what the entry
            // sees, even though it is set after setMaterialInfo.
            if (adTypeItem.compatMaterialInfo.playTime <= 0) {
                adTypeItem.compatMaterialInfo.playTime = 15;
            }
            afterInfo.setAid(adTypeItem.aid);
            afterInfo.setMid(adTypeItem.mid);
            afterInfo.setAdType(adTypeItem.adType);

            String originAdUrl = adTypeItem.filePath;
            String localAdUrl = null;
            // A null resolver and an empty lookup both fall to the else branch, which writes the
            // original URL back.
            if (null != localResolver) localAdUrl = localResolver.getLocalAd2(originAdUrl);
            if (!TextUtils.isEmpty(localAdUrl)) {
                Log.i(TAG, "Exchange local ad url success");
                adTypeItem.filePath = adTypeItem.compatMaterialInfo.filePath = localAdUrl;
                adTypeItem.compatMaterialInfo.localCached = 1;
                Log.i(TAG, "after ad url:" + adTypeItem.filePath + ",duration length:" + adTypeItem.compatMaterialInfo.playTime);
            } else {
                Log.i(TAG, "Exchange local ad url failed");
                adTypeItem.filePath = adTypeItem.compatMaterialInfo.filePath = originAdUrl;
                adTypeItem.compatMaterialInfo.localCached = 0;
                Log.i(TAG, "after ad url:" + adTypeItem.filePath + ",duration length:" + adTypeItem.compatMaterialInfo.playTime);
            }

            // The players read compatMaterialInfo.filePath, which the swap above writes too.
            if (!TextUtils.isEmpty(adTypeItem.compatMaterialInfo.filePath)) {
                afterInfos.add(afterInfo);
            }
        }

        return afterInfos;
    }

    /**
     * Same steps as parseAfterInfos, plus the item's pos text parsed into the entry's position (-1
     * if it is absent or not a number).
     */
    public final List<MiddleInfo> parseMiddleInfos(AdItemList adItemList) {
        List<MiddleInfo> middleInfos = new ArrayList<>();
        middleInfos.clear();
        List<AdTypeItem> adTypeItemList = adItemList.items;
        for (int i = 0; i < adTypeItemList.size(); i++) {
            MiddleInfo middleInfo = new MiddleInfo();
            AdTypeItem adTypeItem = adTypeItemList.get(i);

            middleInfo.setMaterialInfo(adTypeItem.compatMaterialInfo);
            if (adTypeItem.compatMaterialInfo.playTime <= 0) {
                adTypeItem.compatMaterialInfo.playTime = 15;
            }
            middleInfo.setAid(adTypeItem.aid);
            middleInfo.setMid(adTypeItem.mid);
            middleInfo.setAdType(adTypeItem.adType);
            middleInfo.setPosition(adTypeItem.pos);

            String originAdUrl = adTypeItem.filePath;
            String localAdUrl = null;
            if (null != localResolver) localAdUrl = localResolver.getLocalAd2(originAdUrl);
            if (!TextUtils.isEmpty(localAdUrl)) {
                Log.i(TAG, "Exchange local ad url success");
                adTypeItem.filePath = adTypeItem.compatMaterialInfo.filePath = localAdUrl;
                adTypeItem.compatMaterialInfo.localCached = 1;
                Log.i(TAG, "middle ad url:" + adTypeItem.filePath + ",duration length:" + adTypeItem.compatMaterialInfo.playTime);
            } else {
                Log.i(TAG, "Exchange local ad url failed");
                adTypeItem.filePath = adTypeItem.compatMaterialInfo.filePath = originAdUrl;
                adTypeItem.compatMaterialInfo.localCached = 0;
                Log.i(TAG, "middle ad url:" + adTypeItem.filePath + ",duration length:" + adTypeItem.compatMaterialInfo.playTime);
            }

            if (!TextUtils.isEmpty(adTypeItem.compatMaterialInfo.filePath)) {
                middleInfos.add(middleInfo);
            }
        }

        return middleInfos;
    }

    /**
     * Like parseAfterInfos, except that the local-URL swap runs only for items whose type is
     * "video" in any letter case. Other items keep their path and localCached as given, and are
     * kept if that path is not empty. The item's type must not be null.
     */
    public final List<BeforeInfo> parseBeforeInfos(AdItemList adItemList) {
        List<BeforeInfo> beforeInfos = new ArrayList<>();
        beforeInfos.clear();
        List<AdTypeItem> adTypeItemList = adItemList.items;
        for (int i = 0; i < adTypeItemList.size(); i++) {
            BeforeInfo beforeInfo = new BeforeInfo();
            AdTypeItem adTypeItem = adTypeItemList.get(i);

            if (adTypeItem.compatMaterialInfo.playTime <= 0) {
                adTypeItem.compatMaterialInfo.playTime = 15;
            }
            beforeInfo.setMaterialInfo(adTypeItem.compatMaterialInfo);
            beforeInfo.setAid(adTypeItem.aid);
            beforeInfo.setMid(adTypeItem.mid);
            beforeInfo.setAdType(adTypeItem.adType);

            if (adTypeItem.type.equalsIgnoreCase("video")) {
                Log.d(TAG, "To exchange ad local url, before ad url:" + adTypeItem.filePath);
                String originAdUrl = adTypeItem.filePath;
                String localAdUrl = null;
                if (null != localResolver) localAdUrl = localResolver.getLocalAd2(originAdUrl);
                if (!TextUtils.isEmpty(localAdUrl)) {
                    Log.i(TAG, "Exchange local ad url success");
                    adTypeItem.filePath = adTypeItem.compatMaterialInfo.filePath = localAdUrl;
                    adTypeItem.compatMaterialInfo.localCached = 1;
                    Log.i(TAG, "before ad url:" + adTypeItem.filePath + ",duration length:" + adTypeItem.compatMaterialInfo.playTime);
                } else {
                    Log.i(TAG, "Exchange local ad url failed");
                    adTypeItem.filePath = adTypeItem.compatMaterialInfo.filePath = originAdUrl;
                    adTypeItem.compatMaterialInfo.localCached = 0;
                    Log.i(TAG, "before ad url:" + adTypeItem.filePath + ",duration length:" + adTypeItem.compatMaterialInfo.playTime);
                }
            }

            if (!TextUtils.isEmpty(adTypeItem.compatMaterialInfo.filePath)) {
                beforeInfos.add(beforeInfo);
            }
        }

        return beforeInfos;
    }

    /**
     * ad system 2.0, extend tag：apiversion=2.0
     */
    public boolean isAdSystemV2() {
        // True only when playerInfo is set and its extend string contains "apiversion=2.0", for
        // example "a=1&apiversion=2.0". This choice selects the 2.0 parser in the request methods
        // and turns the 1.0 report into a no-op.
        return null != playerInfo && !TextUtils.isEmpty(playerInfo.getExtend()) && playerInfo.getExtend().contains("apiversion=2.0");
    }

    /**
     * Parses 1.0 plans into adInfos by planId. Video materials of the before, middle, after,
     * before_live and carousel_before plans go through the resolver and then dealUrlByVds; a null
     * VDS result empties the path and drops the entry. The materials are rewritten in place. A
     * later plan for the same key replaces the earlier value rather than merging with it, and
     * unknown plan ids are ignored.
     */
    public final void parseAdInfoV1(List<AdPlan> adPlanList) {
        if (null == adInfos) {
            adInfos = new HashMap<>();
        }
        // adInfos is cleared even for an empty or null list, but the duration totals below are
        // reset only once past the early return.
        adInfos.clear();
        if (null == adPlanList || adPlanList.size() <= 0)
            return;

        beforeVideoDuration = 0;
        middleVideoDuration = 0;
        afterVideoDuration = 0;

        for (AdPlan planItem : adPlanList) {
            // planId must not be null, since equals is called on it.
            String planId = planItem.planId;
            /* Ad position: before, middle, before_live, pause, float, clock, after, carousel_before */
            if (planId.equals("before")) {
                List<BeforeInfo> beforeInfos = new ArrayList<>();
                beforeInfos.clear();
                for (AdGroup group : planItem.groups) {
                    for (MaterialInfo materialInfo : group.materials) {
                        BeforeInfo beforeInfo = new BeforeInfo();
                        // The default of 15 is applied before the total is added, so a material
                        // with playTime 0 adds 15.
                        if (materialInfo.playTime <= 0) {
                            materialInfo.playTime = 15;
                        }
                        // Only materials whose type is exactly "video" add to the total; images
                        // and other types add nothing.
                        if (materialInfo.type.equals("video")) {
                            /* Only support video */
                            beforeVideoDuration += materialInfo.playTime;
                        }
                        beforeInfo.setMaterialInfo(materialInfo);
                        beforeInfo.setAid(group.groupId);
                        beforeInfo.setMid(group.groupType);
                        beforeInfo.setAdType(group.groupTip);
                        Log.e("ImageAdShower", "playerAdInfo.ad_type:" + group.groupTip);
                        beforeInfo.setMaterialInfo(materialInfo);
                        if (materialInfo.type.equalsIgnoreCase("video")) {
                            Log.d(TAG, "VDS before ad url:" + materialInfo.filePath);
                            String cachedLocalUrl = null; //缓存文件LocalUrl
                            if (null != localResolver)
                                cachedLocalUrl = localResolver.getLocalAd2(materialInfo.filePath);
                            // A cached local URL is passed to VDS in place of the remote one; in
                            // both branches the VDS result replaces filePath.
                            if (!TextUtils.isEmpty(cachedLocalUrl)) {
                                Log.i(TAG, "VDS before ad get local address success");
                                materialInfo.filePath = dealUrlByVds(cachedLocalUrl);
                                materialInfo.localCached = 1;
                                Log.i(TAG, "-->before ad url:" + materialInfo.filePath + ",length:" + materialInfo.playTime);
                            } else {
                                Log.i(TAG, "VDS before ad get local address failed");
                                materialInfo.filePath = dealUrlByVds(materialInfo.filePath);
                                materialInfo.localCached = 0;
                                Log.i(TAG, "-->before ad url:" + materialInfo.filePath + ",length:" + materialInfo.playTime);
                            }
                        }

                        if (!TextUtils.isEmpty(materialInfo.filePath)) {
                            beforeInfos.add(beforeInfo);
                        }
                    }
                }
                adInfos.put("before", beforeInfos); // 前贴
            } else if (planId.equals("middle")) {
                // Same flow as the before plan, with the group's position added and the sum going
                // into middleVideoDuration.
                List<MiddleInfo> middleInfos = new ArrayList<>();

                for (AdGroup group : planItem.groups) {
                    for (MaterialInfo materialInfo : group.materials) {
                        MiddleInfo middleInfo = new MiddleInfo();
                        if (materialInfo.playTime <= 0) {
                            materialInfo.playTime = 15;
                        }
                        if (materialInfo.type.equals("video")) {
                            middleVideoDuration += materialInfo.playTime;
                        }

                        middleInfo.setMaterialInfo(materialInfo);
                        middleInfo.setAid(group.groupId);
                        middleInfo.setMid(group.groupType);
                        middleInfo.setAdType(group.groupTip);
                        middleInfo.setPosition(group.groupPosition);
                        middleInfo.setMaterialInfo(materialInfo);
                        if (materialInfo.type.equalsIgnoreCase("video")) {
                            String cachedLocalUrl = null; //缓存文件LocalUrl
                            if (null != localResolver)
                                cachedLocalUrl = localResolver.getLocalAd2(materialInfo.filePath);
                            if (!TextUtils.isEmpty(cachedLocalUrl)) {
                                Log.i(TAG, "VDS middle ad get local address success");
                                materialInfo.filePath = dealUrlByVds(cachedLocalUrl);
                                materialInfo.localCached = 1;
                                Log.i(TAG, "-->middle ad url:" + materialInfo.filePath + ",length:" + materialInfo.playTime);
                            } else {
                                Log.i(TAG, "VDS middle ad get local address failed");
                                materialInfo.filePath = dealUrlByVds(materialInfo.filePath);
                                materialInfo.localCached = 0;
                                Log.i(TAG, "-->middle ad url:" + materialInfo.filePath + ", length:" + materialInfo.playTime);
                            }
                        }
                        if (!TextUtils.isEmpty(materialInfo.filePath)) {
                            middleInfos.add(middleInfo);
                        }
                    }
                }
                adInfos.put("middle", middleInfos); // 中插
            } else if (planId.equals("before_live")) {
                // Only video materials become entries here; their playTime adds to
                // beforeVideoDuration, the same total the before plan uses.
                List<BeforeInfo> beforeInfos = new ArrayList<>();
                for (AdGroup item : planItem.groups) {
                /* 直播前贴只取视频广告 */
                    for (MaterialInfo materialInfo : item.materials) {
                        if (materialInfo.type.equalsIgnoreCase("video")) {
                            BeforeInfo beforeInfo = new BeforeInfo();
                            if (materialInfo.playTime <= 0) {
                                materialInfo.playTime = 15;
                            }
                            if (materialInfo.type.equals("video")) {
                                /* Only support video */
                                beforeVideoDuration += materialInfo.playTime;
                            }
                            beforeInfo.setMaterialInfo(materialInfo);
                            beforeInfo.setAdType(item.groupTip);
                            beforeInfo.setAid(item.groupId);
                            beforeInfo.setMid(item.groupType);
                            String cachedLocalUrl = null; //缓存文件LocalUrl
                            if (null != localResolver)
                                cachedLocalUrl = localResolver.getLocalAd2(materialInfo.filePath);
                            if (!TextUtils.isEmpty(cachedLocalUrl)) {
                                Log.i(TAG, "VDS before live ad get local address success");
                                materialInfo.filePath = dealUrlByVds(cachedLocalUrl);
                                materialInfo.localCached = 1;
                                Log.i(TAG, "-->before live ad url:" + materialInfo.filePath + ",length:" + materialInfo.playTime);
                            } else {
                                Log.i(TAG, "VDS before live get local address failed");
                                materialInfo.filePath = dealUrlByVds(materialInfo.filePath);
                                materialInfo.localCached = 0;
                                Log.i(TAG, "-->before live ad url:" + materialInfo.filePath + ",length:" + materialInfo.playTime);
                            }
                            if (!TextUtils.isEmpty(materialInfo.filePath)) {
                                beforeInfos.add(beforeInfo);
                            }
                        }
                    }
                }
                Log.i(TAG, "AD_Type_before_live beforeInfos size:" + beforeInfos.size());
                adInfos.put("before_live", beforeInfos); // 前贴
            } else if (planId.equals("pause")) { //暂停
                // Each image material becomes one PauseInfo. Its adType field receives the
                // material id, and no VDS or cache step is applied.
                List<PauseInfo> bitmaps = new ArrayList<>();
                for (AdGroup item : planItem.groups) {
                    for (MaterialInfo materialInfo : item.materials) {
                        if (materialInfo.type.equalsIgnoreCase("image")) {
                            Log.d(TAG, "------->pause ad url:" + materialInfo.filePath);
                            PauseInfo bitmapItem = new PauseInfo();
                            bitmapItem.setUrl(materialInfo.filePath);
                            bitmapItem.setAid(item.groupId);
                            bitmapItem.setMid(item.groupType);
                            bitmapItem.setAdType(materialInfo.materialId);
                            bitmapItem.setFlag(false);
                            bitmapItem.setMaterialInfo(materialInfo);
                            bitmaps.add(bitmapItem);
                        }
                    }
                }
                adInfos.put("pause", bitmaps);
            } else if (planId.equals("float")) {
                // Only one MediaSpec survives: each group with a non-empty path replaces msg, so
                // the last such group wins. The key is put even when msg stays null.
                MediaSpec msg = null;
                for (AdGroup item : planItem.groups) {
                    //Get float info
                    String pathStr = item.groupPath;
                    if ((null != pathStr) && (!pathStr.equals("")))
                        try {
                            // The path is a list of key:value pairs separated by '|', for example
                            // "start:5|interval:60|duration:10|x:100|y:50|w:300|h:200". A piece
                            // that does not split into exactly two parts on ':' is left out of the
                            // map.
                            String[] strings = pathStr.split("\\|");
                            Map<String, String> maps = new HashMap<String, String>();
                            for (String str : strings) {
                                String[] sub = str.split(":");
                                if (sub.length == 2) {
                                    maps.put(sub[0], sub[1]);
                                }
                            }

                            Log.i(TAG, "parseADResponseData: floatAD " + pathStr);
                            msg = new MediaSpec();
                            msg.setName(item.groupId);
                            msg.setSource(item.groupType);
                            // Values are stored as mapped here: start through setQuality, x and y
                            // through setWidth and setHeight, and w and h through setDelay and
                            // setCount. A missing key hands null to parseInt, which throws; the
                            // catch then leaves msg as the partly filled spec created above.
                            msg.setQuality(Integer.parseInt(maps.get("start")));
                            msg.setInterval(Integer.parseInt(maps.get("interval")));
                            msg.setDuration(Integer.parseInt(maps.get("duration")));
                            msg.setWidth(Integer.parseInt(maps.get("x")));
                            msg.setHeight(Integer.parseInt(maps.get("y")));
                            msg.setDelay(Integer.parseInt(maps.get("w")));
                            msg.setCount(Integer.parseInt(maps.get("h")));

                            //Get float pictures
                            for (MaterialInfo materialInfo : item.materials) {
                                if (materialInfo.type.equalsIgnoreCase("image")) {
                                    msg.setFormat(materialInfo.materialId); //素材ID
                                    msg.setExtra(materialInfo.filePath);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
                adInfos.put("float", msg); //浮层
            } else if (planId.equals("clock")) { //挂钟广告
                // Parsed like the float plan but stored under the key "flip"; the last group with
                // a non-empty path wins.
                FlipAdInfo flip = null;
                for (AdGroup item : planItem.groups) {
                    String pathStr = item.groupPath;
                    try {
                        if (!TextUtils.isEmpty(pathStr)) {
                            String[] strings = pathStr.split("\\|");
                            Map<String, String> maps = new HashMap<String, String>();
                            for (String str : strings) {
                                String[] sub = str.split(":");
                                if (sub.length == 2) {
                                    maps.put(sub[0], sub[1]);
                                }
                            }
                            // flip is replaced before any value is parsed. A missing or
                            // non-numeric key therefore stops the parse with a partly set object
                            // whose picture list was never set.
                            flip = new FlipAdInfo();
                            List<String> picUrls = new ArrayList<>();
                            flip.setAid(item.groupId);
                            flip.setMid(item.groupType);
                            flip.setPositionX(Integer.parseInt(maps.get("x")));
                            flip.setPositionY(Integer.parseInt(maps.get("y")));
                            flip.setWidth(Integer.parseInt(maps.get("w")));
                            flip.setHeight(Integer.parseInt(maps.get("h")));
                            flip.setDuration(Integer.parseInt(maps.get("duration")));
                            flip.setBefore(Integer.parseInt(maps.get("before")));
                            flip.setInterval(Integer.parseInt(maps.get("interval")));
                            flip.setAxis(maps.get("axis"));
                            //Get flip pictures
                            for (MaterialInfo materialInfo : item.materials) {
                                if (materialInfo.type.equalsIgnoreCase("image")) {
                                    flip.setMtid(materialInfo.materialId);
                                    picUrls.add(materialInfo.filePath);
                                }
                            }
                            flip.setPicUrls(picUrls);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                adInfos.put("flip", flip); //挂钟
            } else if (planId.equals("after")) {
                // Post-roll plan, handled like the before plan but summed into afterVideoDuration.
                Log.i(TAG, "AD_Type_after ");
                List<AfterInfo> afterInfos = new ArrayList<>();
                for (AdGroup item : planItem.groups) {
                    for (MaterialInfo materialInfo : item.materials) {
                        AfterInfo afterInfo = new AfterInfo();
                        if (materialInfo.playTime <= 0) {
                            materialInfo.playTime = 15;
                        }
                        if (materialInfo.type.equals("video")) {
                            afterVideoDuration += materialInfo.playTime;
                        }

                        afterInfo.setMaterialInfo(materialInfo);
                        afterInfo.setAid(item.groupId);
                        afterInfo.setMid(item.groupType);
                        afterInfo.setAdType(item.groupTip);
                        afterInfo.setMaterialInfo(materialInfo);
                        if (materialInfo.type.equalsIgnoreCase("video")) {
                            String cachedLocalUrl = null; //缓存文件LocalUrl
                            if (null != localResolver)
                                cachedLocalUrl = localResolver.getLocalAd2(materialInfo.filePath);
                            if (!TextUtils.isEmpty(cachedLocalUrl)) {
                                Log.i(TAG, "VDS after ad get local address success");
                                materialInfo.filePath = dealUrlByVds(cachedLocalUrl);
                                materialInfo.localCached = 1;
                                Log.i(TAG, "-->after ad url:" + materialInfo.filePath + ",length:" + materialInfo.playTime);
                            } else {
                                Log.i(TAG, "VDS after ad get local address failed");
                                materialInfo.filePath = dealUrlByVds(materialInfo.filePath);
                                materialInfo.localCached = 0;
                                Log.i(TAG, "-->after ad url:" + materialInfo.filePath + ",length:" + materialInfo.playTime);
                            }
                        }

                        if (!TextUtils.isEmpty(materialInfo.filePath)) {
                            afterInfos.add(afterInfo);
                        }
                    }
                }
                adInfos.put("after", afterInfos); // 后贴
            } else if (planId.equals("carousel_before")) {
                // Built like the before plan, then filed under a key chosen by play type below.
                Log.i(TAG, "AD_Type_before_carousel ");
                List<BeforeInfo> beforeInfos = new ArrayList<>();

                beforeInfos.clear();
                for (AdGroup item : planItem.groups) {
                    for (MaterialInfo materialInfo : item.materials) {
                        BeforeInfo beforeInfo = new BeforeInfo();
                        if (materialInfo.playTime <= 0) {
                            materialInfo.playTime = 15;
                        }
                        if (materialInfo.type.equals("video")) {
                            /* Only support video */
                            beforeVideoDuration += materialInfo.playTime;
                        }

                        beforeInfo.setMaterialInfo(materialInfo);
                        beforeInfo.setAid(item.groupId);
                        beforeInfo.setMid(item.groupType);
                        beforeInfo.setAdType(item.groupTip);
                        beforeInfo.setMaterialInfo(materialInfo);
                        if (materialInfo.type.equalsIgnoreCase("video")) {
                            Log.d(TAG, "VDS------ADInfo.m_filePath----------->AD URL:" + materialInfo.filePath);
                            String cachedLocalUrl = null; //缓存文件LocalUrl
                            if (null != localResolver)
                                cachedLocalUrl = localResolver.getLocalAd2(materialInfo.filePath);
                            if (!TextUtils.isEmpty(cachedLocalUrl)) {
                                Log.i(TAG, "VDS----------------->get local address success");
                                materialInfo.filePath = dealUrlByVds(cachedLocalUrl);
                                materialInfo.localCached = 1;
                                Log.i(TAG, "------->before ad url:" + materialInfo.filePath + "     length:" + materialInfo.playTime);
                            } else {
                                Log.i(TAG, "VDS----------------->get local address falled");
                                materialInfo.filePath = dealUrlByVds(materialInfo.filePath);
                                materialInfo.localCached = 0;
                                Log.i(TAG, "------->before ad url:" + materialInfo.filePath + "     length:" + materialInfo.playTime);
                            }
                        }
                        if (!TextUtils.isEmpty(materialInfo.filePath)) {
                            beforeInfos.add(beforeInfo);
                        }
                    }
                }
                // Play types 0 and 7 file the list as "before", and any other as "before_live",
                // replacing any list an earlier plan put under that key. playerInfo must be set
                // here.
                if (0 == playerInfo.getPlayType() || 7 == playerInfo.getPlayType()) {
                    Log.i(TAG, "add AD_Type_before_carousel to AD_Type_before");
                    adInfos.put("before", beforeInfos); // 前贴
                } else {
                    Log.i(TAG, "add AD_Type_before_carousel to AD_Type_before_live");
                    adInfos.put("before_live", beforeInfos); // 前贴
                }
            }
        }
    }

    /**
     * Parses a 2.0 page cache into adInfos page by page. The before, middle, after and live slots
     * use the parse helpers above and are put only when non-empty. Pause, float and clock pages
     * are turned into 1.0 plans and parsed after the loop. When several pages map to before or
     * before_live, which list ends up there depends on the page map's iteration order.
     */
    public final void parseAdInfoV2(PageCache pageCache) {
        if (null == adInfos) {
            adInfos = new HashMap<>();
        }
        adInfos.clear();
        // An empty or missing cache leaves adInfos cleared and returns before anything else.
        if (null == pageCache || null == pageCache.pages || pageCache.pages.size() <= 0)
            return;

        List<AdPlan> playerWidePlans = new ArrayList<>();
        for (Map.Entry<String, AdItemList> pageItem : pageCache.getPages().entrySet()) {
            String curAdType = pageItem.getKey();
            AdItemList adItems = pageItem.getValue();
            if (null == adItems)
                continue;
            if (curAdType.equals("before")) {
                List<BeforeInfo> beforeInfos = parseBeforeInfos(adItems);
                if (beforeInfos.size() > 0) adInfos.put("before", beforeInfos); // 前贴
            } else if (curAdType.equals("middle")) {
                List<MiddleInfo> middleInfos = parseMiddleInfos(adItems);
                if (middleInfos.size() > 0) adInfos.put("middle", middleInfos); // 中插
            } else if (curAdType.equals("before_live")) {
                List<BeforeInfo> beforeInfos = parseBeforeInfos(adItems);
                if (beforeInfos.size() > 0) adInfos.put("before_live", beforeInfos); // 前贴
            } else if (curAdType.equals("after")) {
                List<AfterInfo> afterInfos = parseAfterInfos(adItems);
                if (afterInfos.size() > 0) adInfos.put("after", afterInfos); // 后贴
            } else if (curAdType.equals("carousel_before")) {
                List<BeforeInfo> beforeInfos = parseBeforeInfos(adItems);
                if (beforeInfos.size() > 0) {
                    // Same play-type rule as the 1.0 carousel plan; playerInfo must not be null
                    // here.
                    if (0 == playerInfo.getPlayType() || 7 == playerInfo.getPlayType()) {
                        Log.i(TAG, "add AD_Type_before_carousel to AD_Type_before");
                        adInfos.put("before", beforeInfos); // 前贴
                    } else {
                        Log.i(TAG, "add AD_Type_before_carousel to AD_Type_before_live");
                        adInfos.put("before_live", beforeInfos); // 前贴
                    }
                }
            } else if (curAdType.equals("pause") || curAdType.equals("float") || curAdType.equals("clock")) {
                playerWidePlans.add(toAdPlan(curAdType, adItems));
            } else {
                Log.e(TAG, "unsupported ad type:" + curAdType);
            }
        }
        // The pause, float and clock ads take the 1.0 path: an item's aid is its group, ext its layout
        // ("k:v|k:v", as a 1.0 groupPath). Parsing them there clears adInfos, so the 2.0 lists are put back.
        if (playerWidePlans.size() > 0) {
            // Putting the saved 2.0 lists back after the 1.0 parse makes them win on any shared
            // key. Because this plan list is non-empty, the 1.0 call also resets the duration
            // totals to 0.
            Map<String, Object> parsed = new HashMap<>(adInfos);
            parseAdInfoV1(playerWidePlans);
            adInfos.putAll(parsed);
        }
    }

    /**
     * A 2.0 page as a 1.0 plan: items of one aid form one group (mid its type, ext its path), each
     * item's material its material.
     */
    public static AdPlan toAdPlan(String planId, AdItemList adItems) {
        // Groups keep the order in which each aid first appears, and a group's type, tip and path
        // come from its first item; later items with the same aid only add materials. Example:
        // items (a1,m1),(a2,m2),(a1,m3) give group a1 with [m1,m3] and group a2 with [m2].
        AdPlan plan = new AdPlan();
        plan.planId = planId;
        plan.groups = new ArrayList<>();
        Map<String, AdGroup> groups = new LinkedHashMap<>();
        for (AdTypeItem item : adItems.items) {
            AdGroup group = groups.get(item.aid);
            if (group == null) {
                group = new AdGroup();
                group.groupId = item.aid;
                group.groupType = item.mid;
                group.groupTip = item.adType;
                group.groupPath = item.ext;
                group.materials = new ArrayList<>();
                groups.put(item.aid, group);
                plan.groups.add(group);
            }
            group.materials.add(item.compatMaterialInfo);
        }
        return plan;
    }

    /**
     * 广告上报
     */
    public void reportToAdSystemV1(final String mid, final String aid, final String mtid,
                                   final int position, final String seriesID) {
        // Under 2.0 nothing is sent here, because that system reports through exposure and tm
        // URLs. Otherwise the resolver report runs on the pool. The task reads playerInfo when it
        // runs, so a request made in between changes the series id and extend that are sent.
        // position is sent as its decimal text.
        if (isAdSystemV2()) {
            //version 2.0, use exposure | tm params to report
            Log.d(TAG, "Ad system server version 2.0, use exposure | tm params to report");
            return;
        }
        Log.i("reportToADSystem", "reportToADSystemV1: mid=" + mid + " aid=" + aid + " mtid=" + mtid);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (null != localResolver)
                    localResolver.reportAd(mid, aid, mtid, playerInfo.getSeriesContentId(), "",
                            String.valueOf(position), playerInfo.getExtend());
            }
        });
    }

    /**
     * 请求广告信息
     */
    public Map<String, Object> requestAdInfo(final PlayerInfo newPlayerInfo) {
        // Returns null, not the map, when the player info is null or disabled. Otherwise the info
        // is stored, adInfos is cleared, and the slot list is chosen from the play type and the
        // value of getMaxBitrate.
        String adType = null;
        int playType;
        String adInfoText = null;
        Log.i(TAG, "requestADInfo: newTVPlayerInfo");
        if(null == newPlayerInfo || !newPlayerInfo.isEnabled()){
            Log.i(TAG, "requestADInfo: newTVPlayerInfo==null or requestAd:"
                    + (null != newPlayerInfo && newPlayerInfo.isEnabled()));
            return null;
        }
        playerInfo = newPlayerInfo;
        if (null == adInfos) {
            adInfos = new HashMap<>();
        }
        adInfos.clear();
        int playState = playerInfo.getMaxBitrate();
        playType = newPlayerInfo.getPlayType(); //0-点播 1-直播
        // For play types 0 and 7: state 0 asks for "before,after,middle", 1 for "after,middle", 3
        // for "middle" and 4 for "carousel_before". State 2 or any other value leaves adType null,
        // so nothing is fetched and the cleared map is returned.
        if (playType == 7 || 0 == playType) {
            if (0 == playState) {
                pendingAdType = "before";
                adType = pendingAdType + ",after,middle";
            } else if (1 == playState) {
                adType = "after,middle";
            } else if (3 == playState) {
                adType = "middle";
            } else if (4 == playState) {
                adType = pendingAdType = "carousel_before";
            } else if (2 == playState) {
                Log.d(TAG, "Don't need to request ads");
            }
        } else if (1 == playType) { // 直播
            // For play type 1: state 0 asks for "before_live", 4 for "carousel_before", and any
            // other state asks for nothing.
            if (0 == playState) {
                adType = "before_live";
            } else if (4 == playState) {
                adType = pendingAdType = "carousel_before";
            } else {
                Log.d(TAG, "Don't need to request ads");
            }
        } else {
            // Other play types return the cleared map without a fetch.
            return adInfos;
        }
        Log.i(TAG, "Request adType=" + adType);
        if (null != localResolver && !TextUtils.isEmpty(adType)) {
            // The duration is divided by 1000 with integer division and sent as text; for example
            // 125500 becomes "125".
            adInfoText = localResolver.getAd(adType, playerInfo.getColumnId(), playerInfo.getSeriesContentId(),
                    "", "" + (playerInfo.getDuration() / 1000), playerInfo.getExtend());
        }
        if (null != adInfoText && !TextUtils.isEmpty(adInfoText)) {
            // The extend string of the info just stored decides the format: a 1.0 plan list or a
            // 2.0 page cache.
            if (!isAdSystemV2()) {
                Log.d(TAG, "Ad system version 1.0, response:" + adInfoText);
                parseAdInfoV1(AdResponseV1.parse(adInfoText));
            } else {
                Log.d(TAG, "Ad system version 2.0, response:" + adInfoText);
                parseAdInfoV2(AdParser.parseAds(adInfoText));
            }
        } else {
            Log.i(TAG, "requestADInfoAsync result is null");
        }

        return adInfos;
    }

    /**
     * 从播放信息中取出本地缓存的广告数据并解析
     */
    public Map<String, Object> requestAdInfoFromLocal(final PlayerInfo newPlayerInfo) {
        // Same parsing as requestAdInfo, but the response text is the player info's tag, with no
        // enabled check and no slot selection. newPlayerInfo must not be null, since getTag is
        // called on it directly.
        playerInfo = newPlayerInfo;
        String adInfoText = playerInfo.getTag();
        Log.i(TAG, "requestAdInfoFromLocal, adJsonResponse:" + adInfoText);

        if (null == adInfos) {
            adInfos = new HashMap<>();
        }
        adInfos.clear();
        if (null != adInfoText && !TextUtils.isEmpty(adInfoText)) {
            if (!isAdSystemV2()) {
                Log.d(TAG, "Ad system version 1.0, response:" + adInfoText);
                parseAdInfoV1(AdResponseV1.parse(adInfoText));
            } else {
                Log.d(TAG, "Ad system version 2.0, response:" + adInfoText);
                parseAdInfoV2(AdParser.parseAds(adInfoText));
            }
        } else {
            Log.i(TAG, "requestAdInfoFromLocal result is null");
        }

        return adInfos;
    }

    /**
     * 广告系统 2.0 tm 上报，逐个请求上报地址
     */
    public void reportTmToAdSystemV2(final int adContentType, final int point, final List<String> urls) {
        // Same as reportExposureV2; adContentType and point are only logged.
        Log.i("reportToADSystem", "tmToAdSystemV2 adContentType: " + adContentType + ", point: " + point + ", urls: " + urls);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (null != urls) {
                    for (int i = 0; i < urls.size(); i++) {
                        Log.d("reportToADSystem", "reportResponse:" + UrlFetcher.fetchText(urls.get(i)));
                    }
                }
            }
        });
    }
}
