/*
 * Callback that receives an ad event code, skip flags, a countdown time and extra text.
 */
package app.ads;

public interface AdEventListener {
    void onAdEvent(String eventCode, boolean isSkipAd, boolean isSkipCount, int countTime, String extra);
}
