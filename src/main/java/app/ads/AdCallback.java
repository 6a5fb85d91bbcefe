/*
 * Carries the events VodPlayer raises: ad start and end, errors with codes, click-through jumps,
 * buffer states and strings, bitrate lists, playback time and named events.
 */
package app.ads;

import java.util.LinkedHashMap;
import java.util.List;

public interface AdCallback {
  void onAdStart();// 广告开始的时候
  void onAdEnd(int type);

  void onAdInfo(LinkedHashMap<String, String> data);

  void onAdPlayed(int type);
  void onAdError(int type, int code, String message);

  void onAdJump(int type, List<String> clickUrls, String eventContent, String eventTip);

  void onAdBufferState(int bufferState);
  void onAdStatus(List<Integer> bitrateList);
  void onAdTime(long time);
  void onAdEvent(String eventContent);
  void onAdBuffer(String content);
}
