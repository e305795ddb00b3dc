// Stand-in for the ad service: it shows no ads and logs each call.
package mobi.zendanix.sdk.ad;

import android.content.Context;
import android.util.Log;

public class ADSDK {

    private static ADSDK instance;

    public static ADSDK getInstance(Context context) {
        if (instance == null) {
            instance = new ADSDK();
        }
        Log.i("ADSDK", "getInstance");
        return instance;
    }

    public void start(int arg1, int arg2) {
        Log.i("ADSDK", "start " + arg1 + "," + arg2);
    }

    public void showRecommendApps(Context context) {
        Log.i("ADSDK", "showRecommendApps");
    }

    public void destory() {
        Log.i("ADSDK", "destory");
    }
}
