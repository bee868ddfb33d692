/*
 * Stand-in for Google Mobile Ads' PublisherAdRequest (the SDK is not served here): the custom
 * targeting and network extras of one request.
 */
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps custom targeting in insertion order and merges all extras into one bundle, ignoring the
 * adapter class; toString prints both.
 */
public final class PublisherAdRequest {

    private final Map<String, String> mTargeting;
    private final Bundle mExtras;

    private PublisherAdRequest(Builder builder) {
        mTargeting = builder.mTargeting;
        mExtras = builder.mExtras;
    }

    @Override
    public String toString() {
        return mTargeting + (mExtras.isEmpty() ? "" : " extras " + mExtras.keySet());
    }

    public static final class Builder {

        private final Map<String, String> mTargeting = new LinkedHashMap<String, String>();
        private final Bundle mExtras = new Bundle();

        public Builder addCustomTargeting(String key, String value) {
            mTargeting.put(key, value);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            mExtras.putAll(extras);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
