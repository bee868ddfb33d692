/*
 * Stand-in for the Teads in-read SDK's ad view (the SDK and its ad server are not available here):
 * a plain box, sized by its layout, whose load logs the placement (tag "Teads") and reports
 * onAdLoaded on the main thread.
 */
package tv.teads.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class InReadAdView extends View {

    private int mPid;
    private TeadsListener mListener;

    public InReadAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPid(int pid) {
        mPid = pid;
    }

    public void setListener(TeadsListener listener) {
        mListener = listener;
    }

    public void load() {
        Log.i("Teads", "load pid " + mPid);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdLoaded(16f / 9f);
            }
        });
    }
}
