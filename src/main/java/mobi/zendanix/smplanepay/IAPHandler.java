/*
 * Runs on the activity's main looper, whatever thread sends the message. Every message closes the
 * dialog, INIT_FINISH included, but only BILLING_FINISH passes arg1 on, so an init code never
 * reaches paymentCompleted.
 */
package mobi.zendanix.smplanepay;

import android.os.Handler;
import android.os.Message;

// Takes the billing results to the UI thread: the progress dialog goes, and an order's code goes
// to the game.
public class IAPHandler extends Handler {

    public static final int INIT_FINISH = 10000;
    public static final int BILLING_FINISH = 10001;

    private SmPlanePay context;

    public IAPHandler(SmPlanePay context) {
        super(context.getMainLooper());
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        context.dismissProgressDialog();
        if (msg.what == BILLING_FINISH) {
            SmPlanePay.paymentCompleted(msg.arg1);
        }
    }
}
