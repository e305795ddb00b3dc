// Stand-in for the tracking service: it sends nothing and logs each call.
package mobi.zendanix.sdk.track;

import android.content.Context;
import android.util.Log;

public class TrackerAgent {

    public static void onResume(Context context) {
        Log.i("TrackerAgent", "onResume");
    }
}
