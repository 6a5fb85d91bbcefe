/*
 * Turns an ad-server response into per-slot ad entries for a player, and registers each video ad
 * with a video data service. requestAdInfo picks the ad types to ask the SDK singleton for from
 * the stream type and ad model, stores the request context in fields, and parses the reply;
 * requestAdInfoFromLocal parses a reply the caller already holds. Replies go to parseVersion1Ads,
 * or to parseVersion2Ads (which delegates to parseBeforeAds and parseAfterAds) when the query
 * carries apiversion=2.0. Results land in the shared adResults map, which is cleared on each
 * request and returned as the same instance. Play-time totals build up in the duration fields, and
 * video materials have filePath rewritten in place.
 */
package app.ad.player;

import android.content.Context;
import android.text.TextUtils;

import app.ads.AdPlaybackState;
import app.ad.flip.ScreenUtils;
import app.ad.model.AdGroup;
import app.ad.model.AdPlan;
import app.ad.model.FlipAdInfo;
import app.ad.model.MaterialInfo;
import app.ad.model.MediaSpec;
import app.ad.parse.v1.AdResponseV1;
import player.ad.parse.AdParser;
import app.ad.cache.AdItemList;
import app.ad.cache.AdTypeItem;
import app.ad.cache.PageCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tv.pelbevex.vds.VideoDataService;

/**
 * This class is Ad data manager
 * 
 */
public class AdManager {

	public String tag = AdManager.class.getSimpleName();
	/**
	 * Keyed by slot name: "before", "before_live", "middle" and "after" hold lists of the nested
	 * ad classes, "float" holds a MediaSpec and "flip" holds a FlipAdInfo. The request methods
	 * return this same map, so a caller keeping it sees it cleared by the next request.
	 */
	public Map<String, Object> adResults;
	public boolean adSdkInitialized = false;
	/**
	 * Set by both request methods before parsing; the parsers call addProgram on it for every
	 * video material, so it must be assigned before any parse method runs.
	 */
	public VideoDataService videoService;

	/**
	 * Used to scale the float ad position and size.
	 */
	public Context context;

	/**
	 * These four identifiers are copied from requestAdInfo arguments and passed on to getAd;
	 * programId is also sent with each report.
	 */
	public String categoryId = "";
	public String programId = "";
	public String channelId = "";
	public String deviceInfo = "";
	/**
	 * Decides which parser handles a reply (see isApiVersion2) and is sent with both ad requests
	 * and reports.
	 */
	public String queryString = "";

	/**
	 * Ad play duration
	 */
	public int beforeDuration = 0;
	/**
	 * Each total adds the playTime of every parsed material in its slot, with a playTime of zero
	 * or less counted as 15. parseVersion1Ads resets all three, but parseVersion2Ads does not, so
	 * v2 totals keep growing across requests.
	 */
	public int middleDuration = 0;
	public int afterDuration = 0;

	/**
	 * Ad play duration getter
	 * 
	 * @return Ad play duration
	 */
	public int getAfterDuration() {
		// Reads the running total; it is only meaningful after a parse has run.
		return afterDuration;
	}

	/**
	 * Ad play duration getter
	 * 
	 * @return Ad play duration
	 */
	public int getBeforeDuration() {
		return beforeDuration;
	}

	/**
	 * Ad play duration getter
	 * 
	 * @return Ad play duration
	 */
	public int getMiddleDuration() {
		return middleDuration;
	}

	/**
	 * Ad system SDK class
	 */
	public app.ads2.AdManager adSdk;
	public Map<String, String> extraParams;

	/**
	 * Plain holder for one slot's type, source, name and params strings plus a MaterialInfo.
	 */
	public static class AdSlot {
		public String getParams() {
			return name;
		}

		public void setEnabled(boolean b) {
		}

		public String getType() {
			return type;
		}

		public String getSource() {
			return source;
		}

		public String getName() {
			return params;
		}

		public String type;
		public String source;
		public String name;
		public String params;
		public MaterialInfo extra;
	}

	/**
	 * Wraps a parsed MaterialInfo in info and carries three labels. v1 parsing fills them with the
	 * group's id, type and tip, and v2 parsing fills them with the item's aid, mid and adType.
	 */
	public static class BeforeAd extends MaterialInfo {

		public String name3;
		public String type3;
		public String extraInfo;
		public MaterialInfo info;

		public MaterialInfo getInfo() {
			return info;
		}

		public void setInfo(MaterialInfo info) {
			this.info = info;
		}

		public String getName() {
			return name3;
		}

		public void setName(String name) {
			name3 = name;
		}

		public String getType() {
			return type3;
		}

		public void setType(String type) {
			type3 = type;
		}

		public void setExtraInfo(String tip) {
			extraInfo = tip;
		}
	}

	/**
	 * Same shape as BeforeAd, used for entries stored under "after".
	 */
	public static class AfterAd extends MaterialInfo {

		public String name2;
		public String type2;
		public String extraInfo;
		public MaterialInfo info;

		public MaterialInfo getInfo() {
			return info;
		}

		public void setInfo(MaterialInfo info) {
			this.info = info;
		}

		public String getName() {
			return name2;
		}

		public void setName(String name) {
			name2 = name;
		}

		public String getType() {
			return type2;
		}

		public void setType(String type) {
			this.type2 = type;
		}

		public void setExtraInfo(String tip) {
			this.extraInfo = tip;
		}
	}

	/**
	 * Same shape as BeforeAd for entries stored under "middle", except that setExtraInfo keeps
	 * nothing.
	 */
	public static class MiddleAd extends MaterialInfo {

		public String name4;
		public String type4;
		public MaterialInfo info;

		public MaterialInfo getInfo() {
			return info;
		}

		public void setInfo(MaterialInfo info) {
			this.info = info;
		}

		public String getName() {
			return name4;
		}

		public void setName(String name) {
			name4 = name;
		}

		public String getType() {
			return type4;
		}

		public void setType(String type) {
			type4 = type;
		}

		public void setExtraInfo(String tip) {
		}
	}

	/**
	 * Contructor.
	 */
	public AdManager() {
		// Takes the SDK singleton; the methods below null-check adSdk before using it.
		adSdk = app.ads2.AdManager.getInstance();
	}

	/**
	 * Parse ad data for version 2
	 */
	public final List<BeforeAd> parseBeforeAds(AdItemList list) {
		// Builds one BeforeAd per item in list order. The list and its items must be non-null, and
		// videoService must already be set if any item is a video.
		List<BeforeAd> ads = new ArrayList<BeforeAd>();
		ads.clear();

		List<AdTypeItem> items = list.items;
		for (int mNum = 0; mNum < items.size(); mNum++) {
			BeforeAd before = new BeforeAd();

			AdTypeItem item = items.get(mNum);

			MaterialInfo material = item.compatMaterialInfo;
			before.setInfo(material);

			// Writes the 15 default back into the shared MaterialInfo, so later readers see 15
			// rather than the original value.
			if (material.playTime <= 0) {
				material.playTime = 15;
			}
			// The total is updated before the empty-path filter below, so dropped items still
			// count. For example, play times of 0 and 30 add 45.
			beforeDuration += material.playTime;

			before.setName(item.aid);
			before.setType(item.mid);
			before.setExtraInfo(item.adType);

			// For a video, the SDK is asked for a local copy of filePath, and whichever address
			// results is registered with addProgram. addProgram writes a handle into the
			// StringBuffer, and that handle replaces filePath. Running this twice on the same item
			// would pass the handle, not the original path, to getLocalAd2.
			if (item.type.equalsIgnoreCase("video")) {
				String localUrl = null;
				String vdsUrl;
				if (adSdk != null) {
					AdLog.debug(tag, "AdSDK getLocalAd, url:" + item.compatMaterialInfo.filePath);
					localUrl = adSdk.getLocalAd2(item.compatMaterialInfo.filePath);
				}
				// 101 registers a cached local file, 102 the remote url
				if (!TextUtils.isEmpty(localUrl)) {
					AdLog.debug(tag, "AdSDK getLocalAd success, result localUrl:" + localUrl);
					StringBuffer handle = new StringBuffer();
					videoService.addProgram(AdPlaybackState.adTag, localUrl, 101, handle);
					vdsUrl = handle.toString();
					AdLog.debug(tag, "VDS addProgram handle:" + vdsUrl);
					item.compatMaterialInfo.filePath = vdsUrl;
					item.compatMaterialInfo.localCached = 1;
				} else {
					AdLog.debug(tag, "AdSDK getLocalAd failed");
					StringBuffer handle = new StringBuffer();
					videoService.addProgram(AdPlaybackState.adTag, item.compatMaterialInfo.filePath, 102, handle);
					vdsUrl = handle.toString();
					AdLog.debug(tag, "VDS addProgram handle:" + vdsUrl);
					item.compatMaterialInfo.filePath = vdsUrl;
					item.compatMaterialInfo.localCached = 0;
				}
			}

			// Do not save url empty ad
			if (!TextUtils.isEmpty(item.compatMaterialInfo.filePath)) {
				ads.add(before);
			}
		}
		return ads;
	}

	/**
	 * Parse ad data for version 2
	 */
	public final List<AfterAd> parseAfterAds(AdItemList list) {
		// Mirror of parseBeforeAds for trailing ads: same 15 default, same in-place rewrite of
		// filePath, with the sum going into afterDuration.
		List<AfterAd> ads = new ArrayList<AfterAd>();
		ads.clear();

		List<AdTypeItem> items = list.items;
		for (int mNum = 0; mNum < items.size(); mNum++) {
			AfterAd after = new AfterAd();
			AdTypeItem item = items.get(mNum);
			MaterialInfo material = item.compatMaterialInfo;
			after.setInfo(material);

			if (material.playTime <= 0) {
				material.playTime = 15;
			}
			// Summed before the empty-path filter, so dropped items also count.
			afterDuration += material.playTime;

			// Store extra informations
			after.setName(item.aid);
			after.setType(item.mid);
			after.setExtraInfo(item.adType);

			// A local copy found by the SDK is registered as 101 and marked localCached 1;
			// otherwise the remote path is registered as 102 and marked 0.
			if (item.type.equalsIgnoreCase("video")) {
				String localUrl = null;
				StringBuffer handle;
				if (adSdk != null) {
					localUrl = adSdk.getLocalAd2(item.compatMaterialInfo.filePath);
				}
				if (!TextUtils.isEmpty(localUrl)) {
					AdLog.debug(tag, "VDS----------------->get local address success");
					handle = new StringBuffer();
					AdLog.debug(tag, "VDS------LocalUrl----------->LocalUrl:" + localUrl);
					videoService.addProgram(AdPlaybackState.adTag, localUrl, 101, handle);
					AdLog.debug(tag, "VDS------addProgram----------->VDSURL" + handle.toString());
					item.compatMaterialInfo.filePath = handle.toString();
					item.compatMaterialInfo.localCached = 1;
				} else {
					AdLog.debug(tag, "VDS----------------->get local address falled");
					handle = new StringBuffer();
					videoService.addProgram(AdPlaybackState.adTag, item.compatMaterialInfo.filePath, 102, handle);
					AdLog.debug(tag, "VDS------addProgram----------->VDSURL:" + handle.toString());
					item.compatMaterialInfo.filePath = handle.toString();
					item.compatMaterialInfo.localCached = 0;
				}

			}

			// Do not save url empty info
			if (!TextUtils.isEmpty(item.compatMaterialInfo.filePath)) {
				ads.add(after);
			}
		}
		return ads;
	}

	/**
	 * Parse ad system version 2
	 */
	public final void parseVersion2Ads(PageCache cache, String streamtype) {
		// A null or empty cache leaves adResults untouched. The request methods have already
		// cleared it, so the caller then gets an empty map.
		if (cache == null) {
			return;
		}
		if (cache.pages == null || cache.pages.size() <= 0) {
			return;
		}

		if (adResults == null) {
			adResults = new HashMap<String, Object>();
		}
		// Slot lists are replaced, but the duration totals are not reset here.
		adResults.clear();

		String type;
		AdItemList list;
		Iterator<Map.Entry<String, AdItemList>> iterator = cache.getPages().entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, AdItemList> entry = iterator.next();
			type = entry.getKey();
			list = entry.getValue();

			// Null lists are skipped; a list that parses to no entries also leaves its key absent,
			// unlike v1, which stores empty lists.
			if (list == null) {
				continue;
			}

			// Parse beforehand ad
			if (type.equals("before")) {
				List<BeforeAd> ads = parseBeforeAds(list);
				if (ads.size() > 0) {
					adResults.put("before", ads);
				}
			} else if (type.equals("middle")) {
				// Middle pages are logged and never parsed in v2, so "middle" stays absent.
				AdLog.warn(tag, "MediaPlayer unsupported middle ad type");

			} else if (type.equals("before_live")) {
				List<BeforeAd> ads = parseBeforeAds(list);
				if (ads.size() > 0) {
					adResults.put("before_live", ads);
				}
			} else if (type.equals("carousel_before")) {
				List<BeforeAd> ads = parseBeforeAds(list);
				if (ads.size() > 0) {
					// stream type 0 is vod, otherwise live
					if (streamtype.equalsIgnoreCase(String.valueOf(0))) {
						AdLog.info(tag, "add AD_Type_before_carousel as vod before");
						adResults.put("before", ads);
					} else {
						AdLog.info(tag, "add AD_Type_before_carousel as live before");
						adResults.put("before_live", ads);
					}
				}

			} else if (type.equals("after")) {
				List<AfterAd> ads = parseAfterAds(list);
				if (ads.size() > 0) {
					adResults.put("after", ads);
				}
			} else {
				AdLog.warn(tag, "unsupported ad type:" + type);
				continue;
			}
		}
	}

	/**
	 * Parse ad data for version 1
	 */
	public final void parseVersion1Ads(List<AdPlan> plans, String mStreamType) {
		// An empty plan list returns without clearing, so the map keeps whatever the caller's
		// request already cleared it to.
		if ((plans == null) || (plans.size() <= 0)) {
			return;
		}

		if (adResults == null) {
			adResults = new HashMap<String, Object>();
		}
		adResults.clear();

		// Unlike v2, each v1 parse starts the totals from zero.
		beforeDuration = 0;
		middleDuration = 0;
		afterDuration = 0;

		String type;
		ArrayList<BeforeAd> beforeInfos;
		ArrayList<BeforeAd> liveBeforeInfos;

		for (AdPlan plan : plans) {
			// This "before" check is a separate if, not part of the chain below. A "before" plan
			// runs this block and then matches none of the later branches.
			type = plan.planId;

			if (type.equals("before")) {
				beforeInfos = new ArrayList<BeforeAd>();
				beforeInfos.clear();

				List<AdGroup> groups = plan.groups;
				for (AdGroup group : groups) {
					List<MaterialInfo> materials = group.materials;
					for (MaterialInfo material : materials) {
						BeforeAd before = new BeforeAd();

						if (material.playTime <= 0) {
							material.playTime = 15;
						}
						beforeDuration += material.playTime;

						before.setInfo(material);
						before.setName(group.groupId);
						before.setType(group.groupType);
						before.setExtraInfo(group.groupTip);

						// ADInfo is the same object as material, so rewriting its filePath changes
						// the material held by the group.
						MaterialInfo ADInfo = material;
						before.setInfo(ADInfo);

						if (material.type.equalsIgnoreCase("video")) {
							AdLog.debug(tag, "VDS------ADInfo.m_filePath----------->AD URL:" + ADInfo.filePath);
							String localUrl = null;
							StringBuffer handle;
							if (adSdk != null) {
								localUrl = adSdk.getLocalAd2(ADInfo.filePath);
							}
							if (!TextUtils.isEmpty(localUrl)) {
								AdLog.debug(tag, "VDS----------------->get local address success");
								handle = new StringBuffer();
								AdLog.debug(tag, "VDS------LocalUrl----------->LocalUrl:" + localUrl);
								videoService.addProgram(AdPlaybackState.adTag, localUrl, 101, handle);
								AdLog.debug(tag, "VDS------addProgram----------->VDSURL" + handle.toString());
								ADInfo.filePath = handle.toString();
								ADInfo.localCached = 1;
								AdLog.debug(tag, "------->float ad url:" + ADInfo.filePath + "     length:" + ADInfo.playTime);
							} else {
								AdLog.debug(tag, "VDS----------------->get local address falled");
								handle = new StringBuffer();
								videoService.addProgram(AdPlaybackState.adTag, ADInfo.filePath, 102, handle);
								AdLog.debug(tag, "VDS------addProgram----------->VDSURL:" + handle.toString());
								ADInfo.filePath = handle.toString();
								ADInfo.localCached = 0;
								AdLog.debug(tag, "------->float ad url:" + ADInfo.filePath + "     length:" + ADInfo.playTime);
							}
						}
						// Every material is kept, even with an empty filePath, and the list is
						// stored even when empty.
						beforeInfos.add(before);
					}
				}
				adResults.put("before", beforeInfos);
			}

			if (type.equals("middle")) {
				// Builds middle entries exactly like the before block, with the sum going into
				// middleDuration.
				ArrayList<MiddleAd> middleInfos = new ArrayList<MiddleAd>();
				List<AdGroup> groups = plan.groups;
				for (AdGroup group : groups) {
					List<MaterialInfo> materials = group.materials;
					for (MaterialInfo material : materials) {
						MiddleAd middle = new MiddleAd();
						if (material.playTime <= 0) {
							material.playTime = 15;
						}
						middleDuration += material.playTime;

						middle.setInfo(material);

						middle.setName(group.groupId);
						middle.setType(group.groupType);
						middle.setExtraInfo(group.groupTip);
						middle.setInfo(material);

						if (material.type.equalsIgnoreCase("video")) {
							AdLog.debug(tag, "VDS------ADInfo.m_filePath----------->AD URL:" + material.filePath);
							String localUrl = null;
							StringBuffer handle;
							if (adSdk != null) {
								localUrl = adSdk.getLocalAd2(material.filePath);
							}
							if (!TextUtils.isEmpty(localUrl)) {
								AdLog.debug(tag, "VDS----------------->get local address success");
								handle = new StringBuffer();
								AdLog.debug(tag, "VDS------LocalUrl----------->LocalUrl:" + localUrl);
								videoService.addProgram(AdPlaybackState.adTag, localUrl, 101, handle);
								AdLog.debug(tag, "VDS------addProgram----------->VDSURL" + handle.toString());
								material.filePath = handle.toString();
								material.localCached = 1;
								AdLog.debug(tag, "------->float ad url:" + material.filePath + "     length:" + material.playTime);
							} else {
								AdLog.debug(tag, "VDS----------------->get local address falled");
								handle = new StringBuffer();
								videoService.addProgram(AdPlaybackState.adTag, material.filePath, 102, handle);
								AdLog.debug(tag, "VDS------addProgram----------->VDSURL:" + handle.toString());
								material.filePath = handle.toString();
								material.localCached = 0;
								AdLog.debug(tag, "------->float ad url:" + material.filePath + "     length:" + material.playTime);
							}
						}
						middleInfos.add(middle);
					}
				}

				adResults.put("middle", middleInfos);
			} else if (type.equals("before_live")) {
				liveBeforeInfos = new ArrayList<BeforeAd>();
				List<AdGroup> groups = plan.groups;
				for (AdGroup group : groups) {
					List<MaterialInfo> materials = group.materials;
					for (MaterialInfo material : materials) {
						if (material.type.equalsIgnoreCase("video")) {
							BeforeAd before = new BeforeAd();
							if (material.playTime <= 0) {
								material.playTime = 15;
							}
							beforeDuration += material.playTime;

							before.setInfo(material);
							before.setName(group.groupId);
							before.setType(group.groupType);
							before.setExtraInfo(group.groupTip);
							AdLog.debug(tag, "VDS------ADInfo.m_filePath----------->AD URL:" + material.filePath);

							StringBuffer handle;
							String localUrl = null;
							if (adSdk != null) {
								localUrl = adSdk.getLocalAd2(material.filePath);
							}
							if (!TextUtils.isEmpty(localUrl)) {
								AdLog.debug(tag, "VDS----------------->get local address success");
								handle = new StringBuffer();
								AdLog.debug(tag, "VDS------LocalUrl----------->LocalUrl:" + localUrl);
								videoService.addProgram(AdPlaybackState.adTag, localUrl, 101, handle);
								AdLog.debug(tag, "VDS------addProgram----------->VDSURL" + handle.toString());
								material.filePath = handle.toString();
								material.localCached = 1;
								AdLog.debug(tag, "------->float ad url:" + material.filePath + "     length:" + material.playTime);
							} else {
								AdLog.debug(tag, "VDS----------------->get local address failed");
								handle = new StringBuffer();
								videoService.addProgram(AdPlaybackState.adTag, material.filePath, 102, handle);
								AdLog.debug(tag, "VDS------addProgram----------->VDSURL:" + handle.toString());
								material.filePath = handle.toString();
								material.localCached = 0;
								AdLog.debug(tag, "------->float ad url:" + material.filePath + "     length:" + material.playTime);
							}

							liveBeforeInfos.add(before);
						}
					}
				}
				AdLog.info(tag, "AD_Type_before_live beforeInfos size:" + liveBeforeInfos.size());
				adResults.put("before_live", liveBeforeInfos);

			} else if (type.equals("float")) {
				MediaSpec floatAD = null;
				List<AdGroup> groups = plan.groups;
				for (AdGroup group : groups) {
					String groupPath = group.groupPath;
					if (groupPath == null || groupPath.equals("")) {
						continue;
					}

					try {
						String[] splitSet = groupPath.split("\\|");
						Map<String, String> adLogoInfo = new HashMap<String, String>();
						for (String str : splitSet) {
							String[] splitStr = str.split(":");
							if (splitStr.length == 2) {
								adLogoInfo.put(splitStr[0], splitStr[1]);
							}
						}

						AdLog.info(tag, "parseADResponseData: floatAD");
						// floatAD is assigned before the fields are read. A missing or non-numeric
						// key makes Integer.parseInt throw, and the catch keeps the partly filled
						// object, so the last group that got this far wins.
						floatAD = new MediaSpec();
						int x;
						int y;
						int width;
						int height;

						floatAD.setName(group.groupId);
						floatAD.setSource(group.groupType);
						floatAD.setQuality(Integer.parseInt(adLogoInfo.get("start")));
						floatAD.setInterval(Integer.parseInt(adLogoInfo.get("interval")));
						floatAD.setDuration(Integer.parseInt(adLogoInfo.get("duration")));

						// Positions and sizes are scaled with context, which the request methods
						// set first.
						x = ScreenUtils.scaleWidthAlt(context, Integer.parseInt(adLogoInfo.get("x")));
						floatAD.setWidth(x);

						y = ScreenUtils.scaleHeightAlt(context, Integer.parseInt(adLogoInfo.get("y")));
						floatAD.setHeight(y);

						width = ScreenUtils.scaleWidth(context, Integer.parseInt(adLogoInfo.get("w")));
						floatAD.setDelay(width);

						height = ScreenUtils.scaleHeight(context, Integer.parseInt(adLogoInfo.get("h")));
						floatAD.setCount(height);

						AdLog.debug(tag, "-------------------------->x:" + x + "  y:" + y + " width:" + width + " height:" + height);

						List<MaterialInfo> materials = group.materials;
						// Only image materials are copied; when several exist, the last one's id
						// and path stay.
						for (MaterialInfo material : materials) {
							if (material.type.equalsIgnoreCase("image")) {
								floatAD.setFormat(material.materialId);
								floatAD.setExtra(material.filePath);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Stored even when null, for instance when no group had a groupPath.
				adResults.put("float", floatAD);
			} else if (type.equals("clock")) {
				FlipAdInfo leftUpAD = null;
				List<AdGroup> groups = plan.groups;
				for (AdGroup group : groups) {
					String groupPath = group.groupPath;
					// Uses the same key:value format as the float plan, plus "before" and "axis".
					// Position and size here are taken unscaled.
					try {
						if (!TextUtils.isEmpty(groupPath)) {
							String[] splitSet = groupPath.split("\\|");
							Map<String, String> adLogoInfo = new HashMap<String, String>();
							for (String str : splitSet) {
								String[] splitStr = str.split(":");
								if (splitStr.length == 2) {
									adLogoInfo.put(splitStr[0], splitStr[1]);
								}
							}

							// A new object per group means the last group with a non-empty path is
							// the one stored. As with the float plan, a parse failure keeps the
							// partial object.
							leftUpAD = new FlipAdInfo();
							List<String> picUrls = new ArrayList<String>();
							leftUpAD.setAid(group.groupId);
							leftUpAD.setMid(group.groupType);

							leftUpAD.setPositionX(Integer.parseInt(adLogoInfo.get("x")));
							leftUpAD.setPositionY(Integer.parseInt(adLogoInfo.get("y")));
							leftUpAD.setWidth(Integer.parseInt(adLogoInfo.get("w")));
							leftUpAD.setHeight(Integer.parseInt(adLogoInfo.get("h")));

							leftUpAD.setDuration(Integer.parseInt(adLogoInfo.get("duration")));
							leftUpAD.setBefore(Integer.parseInt(adLogoInfo.get("before")));
							leftUpAD.setInterval(Integer.parseInt(adLogoInfo.get("interval")));

							leftUpAD.setAxis(adLogoInfo.get("axis"));

							List<MaterialInfo> materials = group.materials;
							// picUrls collects every image path in order, while setMtid is called
							// each time, so the last image's id remains.
							for (MaterialInfo material : materials) {
								if (material.type.equalsIgnoreCase("image")) {
									leftUpAD.setMtid(material.materialId);
									picUrls.add(material.filePath);
								}
							}
							leftUpAD.setPicUrls(picUrls);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Clock plans are stored under "flip", not under their plan id.
				adResults.put("flip", leftUpAD);
			} else if (type.equals("after")) {
				AdLog.info(tag, "AD_Type_after ");

				// Same per-material handling as the before block, summing into afterDuration.
				ArrayList<AfterAd> afterInfos = new ArrayList<AfterAd>();
				List<AdGroup> groups = plan.groups;

				for (AdGroup group : groups) {
					List<MaterialInfo> materials = group.materials;
					for (MaterialInfo material : materials) {
						AfterAd after = new AfterAd();

						if (material.playTime <= 0) {
							material.playTime = 15;
						}
						afterDuration += material.playTime;

						after.setInfo(material);
						after.setName(group.groupId);
						after.setType(group.groupType);
						after.setExtraInfo(group.groupTip);
						after.setInfo(material);

						if (material.type.equalsIgnoreCase("video")) {
							AdLog.debug(tag, "VDS------ADInfo.m_filePath----------->AD URL:" + material.filePath);
							String localUrl = null;
							StringBuffer handle;
							if (adSdk != null) {
								localUrl = adSdk.getLocalAd2(material.filePath);
							}
							if (!TextUtils.isEmpty(localUrl)) {
								AdLog.debug(tag, "VDS----------------->get local address success");
								handle = new StringBuffer();
								AdLog.debug(tag, "VDS------LocalUrl----------->LocalUrl:" + localUrl);
								videoService.addProgram(AdPlaybackState.adTag, localUrl, 101, handle);
								AdLog.debug(tag, "VDS------addProgram----------->VDSURL" + handle.toString());
								material.filePath = handle.toString();
								material.localCached = 1;
								AdLog.debug(tag, "------->float ad url:" + material.filePath + "     length:" + material.playTime);
							} else {
								AdLog.debug(tag, "VDS----------------->get local address falled");
								handle = new StringBuffer();
								videoService.addProgram(AdPlaybackState.adTag, material.filePath, 102, handle);
								AdLog.debug(tag, "VDS------addProgram----------->VDSURL:" + handle.toString());
								material.filePath = handle.toString();
								material.localCached = 0;
								AdLog.debug(tag, "------->float ad url:" + material.filePath + "     length:" + material.playTime);
							}
						}
						afterInfos.add(after);
					}
				}
				adResults.put("after", afterInfos);
			} else if (type.equals("carousel_before")) {
				AdLog.info(tag, "AD_Type_before_carousel");
				// Built like the "before" block; its destination key is chosen below.
				beforeInfos = new ArrayList<BeforeAd>();
				beforeInfos.clear();

				List<AdGroup> groups = plan.groups;
				for (AdGroup group : groups) {
					List<MaterialInfo> materials = group.materials;
					for (MaterialInfo material : materials) {
						BeforeAd before = new BeforeAd();

						if (material.playTime <= 0) {
							material.playTime = 15;
						}
						beforeDuration += material.playTime;

						before.setInfo(material);
						before.setName(group.groupId);
						before.setType(group.groupType);
						before.setExtraInfo(group.groupTip);

						MaterialInfo ADInfo = material;
						before.setInfo(ADInfo);

						if (material.type.equalsIgnoreCase("video")) {
							AdLog.debug(tag, "VDS------ADInfo.m_filePath----------->AD URL:" + ADInfo.filePath);
							String localUrl = null;
							StringBuffer handle;
							if (adSdk != null) {
								localUrl = adSdk.getLocalAd2(ADInfo.filePath);
							}
							if (!TextUtils.isEmpty(localUrl)) {
								AdLog.debug(tag, "VDS----------------->get local address success");
								handle = new StringBuffer();
								AdLog.debug(tag, "VDS------LocalUrl----------->LocalUrl:" + localUrl.toString());
								videoService.addProgram(AdPlaybackState.adTag, localUrl.toString(), 101, handle);
								AdLog.debug(tag, "VDS------addProgram----------->VDSURL" + handle.toString());
								ADInfo.filePath = handle.toString();
								ADInfo.localCached = 1;
								AdLog.debug(tag, "------->float ad url:" + ADInfo.filePath + "     length:" + ADInfo.playTime);
							} else {
								AdLog.debug(tag, "VDS----------------->get local address falled");
								handle = new StringBuffer();
								videoService.addProgram(AdPlaybackState.adTag, ADInfo.filePath, 102, handle);
								AdLog.debug(tag, "VDS------addProgram----------->VDSURL:" + handle.toString());
								ADInfo.filePath = handle.toString();
								ADInfo.localCached = 0;
								AdLog.debug(tag, "------->float ad url:" + ADInfo.filePath + "     length:" + ADInfo.playTime);
							}
						}
						beforeInfos.add(before);
					}
				}
				// Carousel before ads go to vod or live before by stream type
				if (mStreamType.equalsIgnoreCase(String.valueOf(0))) {
					AdLog.info(tag, "add AD_Type_before_carousel as vod before");
					adResults.put("before", beforeInfos);
				} else {
					AdLog.info(tag, "add AD_Type_before_carousel as live before");
					adResults.put("before_live", beforeInfos);
				}
			}
		}
	}

	/**
	 * Test if it is a request for ad server version 2
	 * 
	 * @return True if it is a request for version 2, False
	 */
	public boolean isApiVersion2() {
		// A substring test on the stored query: "a=1&apiversion=2.0" gives true, and an empty or
		// null query gives false.
		return (!TextUtils.isEmpty(queryString) && queryString.contains("apiversion=2.0"));
	}

	/**
	 * Report ad system version 1
	 */
	public void reportToAdSystem(String mid, String aid, String mtid, int adTypeId) {
		AdLog.debug("reportToADSystem", "reportAdSystemV1: mid:" + mid + ", aid:" + aid);
		if (adSdk != null) {
			// String concatenation turns each value into a String, so a null argument is sent as
			// "null". An empty value fills one argument.
			adSdk.reportAd("" + mid, "" + aid, "" + mtid, programId, "", "" + adTypeId, queryString);
		}

	}

	/**
	 * Generic ad request from Ad system
	 */
	public Map<String, Object> requestAdInfo(Context context, String streamtype, String catid, String chnid,
			String prgid, String cate, String macString, String query, VideoDataService videoService, int adModel,
			boolean mAd) {
		AdLog.info(tag, "requestADInfo: adModel=" + adModel);
		// context is stored and adResults cleared before the early returns below, so even a
		// skipped request empties the previously returned map.
		this.context = context;
		if (adResults == null) {
			adResults = new HashMap<String, Object>();
		}
		adResults.clear();
		// This return happens before the query fields are stored, so isApiVersion2 still reflects
		// the previous request.
		if (adSdk == null || !mAd) {
			AdLog.debug(tag, "requestADInfo  mAdSDK is null! isInitAdSDK:" + adSdkInitialized);
			return adResults;
		}

		// These fields must be set before parsing, which reads videoService, context and
		// queryString.
		channelId = chnid;
		programId = prgid;
		categoryId = catid;
		deviceInfo = macString;
		queryString = query;
		extraParams = ScreenUtils.parseParams(query);
		this.videoService = videoService;

		String result;
		// The default survives only when adModel is 4, for either stream type.
		String adType = "carousel_before";

		// stream type 0 is vod, 1 is live
		if (streamtype.equalsIgnoreCase(String.valueOf(0))) {
			// For vod, 0 asks for before, after and middle, 1 for after and middle, and 3 for
			// middle only. 2 and any other value except 4 ask for "" (only 2 is logged).
			if (adModel == 0) {
				adType = "before,after,middle";
			} else if (adModel == 1) {
				adType = "after,middle";
			} else if (adModel == 3) {
				adType = "middle";
			} else if (adModel != 4) {
				if (adModel == 2) {
					AdLog.debug(tag, "Don't need to request ads");
				}
				adType = "";
			}
		} else if (streamtype.equalsIgnoreCase(String.valueOf(1))) {
			// For live, 0 asks for before_live and 4 keeps carousel_before; anything else asks for
			// "".
			if (adModel == 0) {
				adType = "before_live";
			} else if (adModel != 4) {
				AdLog.debug(tag, "Don't need to request ads");
				adType = "";
			}
		} else {
			// A stream type other than "0" or "1" returns the empty map without contacting the
			// SDK.
			return adResults;
		}

		AdLog.info(tag, "Request adType = " + adType);

		// An empty adType is still sent to getAd; only an empty or null reply skips parsing.
		result = adSdk != null ? adSdk.getAd(adType, channelId, programId, categoryId, deviceInfo, queryString) : null;
		if (result != null && !TextUtils.isEmpty(result)) {
			// The parser is picked from the query just stored, not from the reply's content.
			if (!isApiVersion2()) {
				AdLog.debug("TAG", "Ad system version 1.0, response:" + result);
				parseVersion1Ads(AdResponseV1.parse(result), streamtype);
			} else {
				AdLog.debug(tag, "Ad system version 2.0, response:" + result);
				PageCache cache = AdParser.parseAds(result);
				parseVersion2Ads(cache, streamtype);
			}
		} else {
			AdLog.debug(tag, "requestADInfo----------------->result is null");
		}
		return adResults;
	}

	/**
	 * Request ad from local cached system response
	 */
	public Map<String, Object> requestAdInfoFromLocal(Context context, String streamtype, VideoDataService videoService, String result, String query) {
		// Performs the same setup and dispatch as requestAdInfo without calling getAd, but parsing
		// still calls getLocalAd2 and addProgram for each video material.
		this.context = context;
		this.videoService = videoService;
		if (adResults == null) {
			adResults = new HashMap<String, Object>();
		}
		adResults.clear();

		// The query is stored before the empty-reply check, so isApiVersion2 reflects it even when
		// nothing is parsed.
		queryString = query;
		extraParams = ScreenUtils.parseParams(query);
		if (result == null || TextUtils.isEmpty(result)) {
			AdLog.debug(tag, "requestADInfoFromLocal result is null");
			return adResults;
		}

		// No stream-type check happens here. A value other than "0" reaches the parsers, where
		// carousel entries then go under "before_live".
		if (!isApiVersion2()) {
			AdLog.debug("TAG", "Ad system version 1.0, response:" + result);
			parseVersion1Ads(AdResponseV1.parse(result), streamtype);
		} else {
			AdLog.debug(tag, "Ad system version 2.0, response:" + result);
			PageCache cache = AdParser.parseAds(result);
			parseVersion2Ads(cache, streamtype);
		}
		return adResults;
	}
}
