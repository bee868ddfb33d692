/*
 * Stand-in for the Teads in-read SDK's failure reason (the SDK is not served here): the app only
 * receives it in TeadsListener.onAdFailedToLoad.
 */
package tv.teads.sdk.android;

public class AdFailedReason {
}
