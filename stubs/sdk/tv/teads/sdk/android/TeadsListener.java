/*
 * Stand-in for the Teads in-read SDK's listener (the SDK is not served here).
 */
package tv.teads.sdk.android;

public interface TeadsListener {

    void onAdLoaded(float ratio);

    void onAdFailedToLoad(AdFailedReason adFailedReason);

    void closeAd();

    void onAdDisplayed();

    void onError(String message);
}
