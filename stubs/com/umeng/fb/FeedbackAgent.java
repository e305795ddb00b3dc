// Stand-in for the Umeng feedback service: it opens no feedback screen and logs each call.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
        Log.i("FeedbackAgent", "new");
    }

    public void startFeedbackActivity() {
        Log.i("FeedbackAgent", "startFeedbackActivity");
    }
}
