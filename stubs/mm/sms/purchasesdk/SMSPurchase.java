// Stand-in for the SMS billing service: it sends no SMS and takes no payment. Init succeeds, and
// every order answers unpaid, through the listener.
package mm.sms.purchasesdk;

import android.content.Context;
import android.util.Log;

public class SMSPurchase {

    private static final String TAG = "SMSPurchase";
    private static final int INIT_OK = 0;
    private static final int UNPAID = 1;
    private static final SMSPurchase instance = new SMSPurchase();

    public static SMSPurchase getInstance() {
        Log.i(TAG, "getInstance");
        return instance;
    }

    public void setAppInfo(String appId, String appKey) {
        Log.i(TAG, "setAppInfo " + appId + "," + appKey);
    }

    public void setAppInfo(String appId, String appKey, int flag) {
        Log.i(TAG, "setAppInfo " + appId + "," + appKey + "," + flag);
    }

    public void smsInit(Context context, OnSMSPurchaseListener listener) {
        Log.i(TAG, "smsInit");
        listener.onInitFinish(INIT_OK);
    }

    public void smsOrder(Context context, String code, OnSMSPurchaseListener listener) {
        Log.i(TAG, "smsOrder " + code);
        listener.onBillingFinish(UNPAID);
    }
}
