// Part of the SMS billing service stand-in (see SMSPurchase): how results come back.
package mm.sms.purchasesdk;

public interface OnSMSPurchaseListener {

    void onInitFinish(int code);

    void onBillingFinish(int code);
}
