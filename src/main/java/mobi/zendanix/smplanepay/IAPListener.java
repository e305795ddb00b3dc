/*
 * Lets the billing service call back from any thread: each result becomes a message for
 * IAPHandler, which runs it on the main looper, with arg2 always 0.
 */
package mobi.zendanix.smplanepay;

import mm.sms.purchasesdk.OnSMSPurchaseListener;

// Hands each billing result to the IAPHandler as a message: what is the kind of result, arg1 its code.
public class IAPListener implements OnSMSPurchaseListener {

    private IAPHandler iapHandler;

    public IAPListener(SmPlanePay context, IAPHandler iapHandler) {
        this.iapHandler = iapHandler;
    }

    @Override
    public void onInitFinish(int code) {
        iapHandler.obtainMessage(IAPHandler.INIT_FINISH, code, 0).sendToTarget();
    }

    @Override
    public void onBillingFinish(int code) {
        iapHandler.obtainMessage(IAPHandler.BILLING_FINISH, code, 0).sendToTarget();
    }
}
