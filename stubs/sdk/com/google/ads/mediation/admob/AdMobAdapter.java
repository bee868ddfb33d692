/*
 * Stand-in for Google Mobile Ads' AdMob mediation adapter (the SDK is not served here): the app
 * only names its class to attach network extras to a request.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
