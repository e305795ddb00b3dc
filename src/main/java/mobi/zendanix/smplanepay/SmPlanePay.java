/*
 * Hosts a Cocos2d-x game in an Android activity and connects it to ad, analytics, update and
 * feedback SDKs and to SMS in-app purchases. onCreate stores the activity in a static field,
 * starts the ad and update agents, and keeps the system bars hidden. onResume reapplies fullscreen
 * and, on the first resume, sets up SMSPurchase after a one-second delay. Game code calls the
 * static sendString with a command string, which runs on the UI thread and goes to ads, feedback,
 * pay or a toast. These static entry points depend on onCreate having run first.
 */
package mobi.zendanix.smplanepay;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import mm.sms.purchasesdk.SMSPurchase;

import mobi.zendanix.sdk.ad.ADSDK;
import mobi.zendanix.sdk.track.TrackerAgent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class SmPlanePay extends Cocos2dxActivity {

    private static final String APPID = "YOUR_APP_ID";
    private static final String APPKEY = "YOUR_APP_KEY";

    /**
     * Declared native with no Java body, so a call only works once native code has bound it, such
     * as the cocos2dcpp library loaded in the static block.
     */
    public static native void paymentCompleted(int code);

    /**
     * Static so that sendString, pay and getKeyId can reach the activity; it stays null until
     * onCreate runs.
     */
    private static SmPlanePay s_instance;
    private static ADSDK adsdk;
    private static FeedbackAgent agent;

    static {
        // Runs once when the class loads, before any activity method, so the native game code is
        // present when the Cocos2d-x base class starts.
        System.loadLibrary("cocos2dcpp");
    }

    private ProgressDialog  mProgressDialog;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Make ads
        adsdk = ADSDK.getInstance(this);

        adsdk.start(2, 4);
        s_instance = this;

        UmengUpdateAgent.update(this);
        agent = new FeedbackAgent(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // Each change in system UI visibility calls toggleHideyBar again, so the bars hide
            // again whenever the system shows them.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int i) {
                            toggleHideyBar();
                        }
                    });
        }
    }

    /**
     * The dialog is built once with s_instance as its context and reused after that; the isShowing
     * check stops a second show while it is already on screen.
     */
    private void showProgressDialog(){
        if(mProgressDialog == null){
            mProgressDialog=new ProgressDialog(s_instance);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("请稍候.....");
        }
        if(!mProgressDialog.isShowing()){
            mProgressDialog.show();
        }
    }

    /**
     * Safe to call when no dialog was ever created or none is showing; in both cases it does
     * nothing.
     */
    public void dismissProgressDialog(){
        if(mProgressDialog!=null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
        }
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // Besides the 16-bit colour noted below, the config asks for no alpha channel, a 16-bit
        // depth buffer and an 8-bit stencil buffer.
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // 16bpp

        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    public void onResume() {
        super.onResume();

        toggleHideyBar();
        MobclickAgent.onResume(this);
        TrackerAgent.onResume(this);

        // purchase is set inside the delayed task, so resumes during the first second, or after it
        // has run, don't schedule a second setup.
        if (purchase == null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The listener is kept in the static mListener so pay can pass it to every
                    // smsOrder call.
                    IAPHandler iapHandler  = new IAPHandler(s_instance);
                    mListener = new IAPListener(s_instance, iapHandler);

                    purchase = SMSPurchase.getInstance();
                    try {
                        purchase.setAppInfo(APPID, APPKEY);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // If smsInit throws, the return skips the three-argument setAppInfo below, but
                    // purchase has already been assigned, so later resumes won't try the setup
                    // again.
                    try {
                        purchase.smsInit(s_instance, mListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    purchase.setAppInfo(APPID, APPKEY, 2);
                }
            }, 1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        adsdk.destory();
    }


    // Immersive sticky fullscreen with the navigation bar hidden.
    @SuppressLint("NewApi")
    public void toggleHideyBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // These flags are separate bits, so XOR works like OR here; SYSTEM_UI_FLAG_VISIBLE is
            // zero and changes nothing. The result is hide-navigation, fullscreen and
            // immersive-sticky.
            int newUiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION ;

            newUiOptions = newUiOptions ^ View.SYSTEM_UI_FLAG_VISIBLE;
            newUiOptions = newUiOptions ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            newUiOptions = newUiOptions ^ View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        }
    }

    /**
     * Can be called from any thread; all the work runs later on the UI thread through
     * runOnUiThread, and it needs s_instance to be set.
     */
    public static void sendString(final String content) {
        s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Matching is exact and case-sensitive. For example "pay3" leads to pay(3), and
                // "Pay3" falls through to the toast.
                if (content.equals("ad_list")) {
                    adsdk.showRecommendApps(s_instance);
                } else if (content.equals("ad_popup")) {

                } else if (content.equals("feed_back")) {
                    agent.startFeedbackActivity();
                } else if (content.equals("pay1")) {
                    pay(1);
                } else if (content.equals("pay2")) {
                    pay(2);
                } else if (content.equals("pay3")) {
                    pay(3);
                } else if (content.equals("pay4")) {
                    pay(4);
                } else if (content.equals("pay5")) {
                    pay(5);
                } else if (content.equals("pay6")) {
                    pay(6);
                } else if (content.equals("pay7")) {
                    pay(7);
                } else if (content.equals("pay8")) {
                    pay(8);
                } else {
                    // Any command not listed above is shown as a short toast with its raw text.
                    Toast.makeText(s_instance, content, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Base64 of the SHA-1 digest of the first signing certificate.
    public static String getKeyId() {
        // The empty string is the result when there are no signatures or a lookup fails.
        String key_id = "";

        try {
            PackageInfo info = s_instance.getPackageManager().getPackageInfo(
                    s_instance.getPackageName(),
                    PackageManager.GET_SIGNATURES);

            Signature[] signs = info.signatures;
            if (signs.length == 0) {
                return key_id;
            }

            Signature sign = signs[0];
            // The algorithm name "SHA" picks SHA-1 in Java, which gives a 20-byte digest that
            // encodes to 28 Base64 characters, ending in one '='.
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(sign.toByteArray());

            key_id = Base64.encodeToString(md.digest(), Base64.DEFAULT);
            // Base64.DEFAULT wraps lines and adds a trailing newline, so removing spaces and
            // newlines leaves one line of text.
            key_id = key_id.replaceAll(" ", "");
            key_id = key_id.replaceAll("\n","");
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return key_id;
        }
        return key_id;
    }

    /**
     * Stays null until the delayed setup in onResume runs, and pay checks it before ordering.
     */
    public static SMSPurchase purchase;
    private static IAPListener  mListener;

    /**
     * Turns item numbers 1 to 8, which are all that sendString passes, into fixed product codes
     * for smsOrder. Any exception from an order is printed and not rethrown.
     */
    private static void pay(int item)
    {
        // Until the delayed setup has assigned purchase, a pay request does nothing and shows no
        // dialog.
        if (purchase == null) {
            return;
        }
        // The progress dialog is shown before the order starts; this method never dismisses it.
        s_instance.showProgressDialog();
        switch (item)
        {
            case 1:
                try{
                    purchase.smsOrder(s_instance, "30000793632409",mListener);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 2:
                try{
                    purchase.smsOrder(s_instance, "30000793632410",mListener);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 3:
                try{
                    purchase.smsOrder(s_instance, "30000793632411",mListener);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 4:
                try{
                    purchase.smsOrder(s_instance, "30000793632412",mListener);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 5:
                try{
                    purchase.smsOrder(s_instance, "30000793632413",mListener);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 6:
                try{
                    purchase.smsOrder(s_instance, "30000793632414",mListener);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 7:
                try{
                    purchase.smsOrder(s_instance, "30000793632415",mListener);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case 8:
                try{
                    purchase.smsOrder(s_instance, "30000793632416",mListener);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                break;


        }
    }
}
