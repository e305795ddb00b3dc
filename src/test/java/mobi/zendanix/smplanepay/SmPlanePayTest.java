/*
 * Launches SmPlanePay under Robolectric with the logging stubs and checks, in order, what each
 * stub logged. Commands go in through the static sendString followed by an idle of the main
 * looper, and billing needs the clock advanced one second first.
 */
package mobi.zendanix.smplanepay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;

import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// One Robolectric configuration for all: the game's native library loads into one class loader.
@RunWith(RobolectricTestRunner.class)
public class SmPlanePayTest {

    /**
     * Navigation and status bars hidden, in sticky immersive mode.
     */
    private static final int HIDDEN = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;

    private ActivityController<SmPlanePay> controller;
    private SmPlanePay activity;

    @Before
    public void launch() {
        // purchase is static and all these tests share one class loader, so without this reset a
        // billing object from an earlier test would survive into the next.
        SmPlanePay.purchase = null;
        // setup() runs create, start, postCreate, resume and visible, so the launch-time stub
        // calls are already logged.
        controller = Robolectric.buildActivity(SmPlanePay.class).setup();
        activity = controller.get();
    }

    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void send(String content) {
        SmPlanePay.sendString(content);
        // idle() runs only tasks due now. Posted work such as a toast or a handler message runs,
        // but the delayed one-second billing setup does not.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void launchStartsServicesAndShowsTheEngineView() {
        assertEquals(Arrays.asList("getInstance", "start 2,4"), logged("ADSDK"));
        assertEquals(Arrays.asList("update"), logged("UmengUpdateAgent"));
        assertEquals(Arrays.asList("new"), logged("FeedbackAgent"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // By the stub's parameter names: 5, 6 and 5 bits of red, green and blue, no alpha, 16-bit
        // depth and 8-bit stencil.
        assertEquals(Arrays.asList("setEGLConfigChooser 5,6,5,0,16,8"), logged("Cocos2dxGLSurfaceView"));
    }

    @Test
    public void barsStayHiddenAfterTheyComeBack() {
        View decor = activity.getWindow().getDecorView();
        assertEquals(HIDDEN, decor.getSystemUiVisibility());
        // Setting the flags changes the value, and dispatching fires the activity's listener,
        // which must put HIDDEN back.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_VISIBLE);
        assertEquals(HIDDEN, decor.getSystemUiVisibility());
    }

    @Test
    public void analyticsSessionFollowsResumeAndPause() {
        assertEquals(Arrays.asList("onResume"), logged("MobclickAgent"));
        assertEquals(Arrays.asList("onResume"), logged("TrackerAgent"));
        controller.pause();
        assertEquals(Arrays.asList("onResume", "onPause"), logged("MobclickAgent"));
    }

    @Test
    public void billingIsSetUpOneSecondAfterTheFirstResumeOnly() {
        assertNull(SmPlanePay.purchase);
        // Advancing the clock one second runs the setup that the first resume posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(SmPlanePay.purchase);
        controller.pause().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One getInstance and one smsInit across two resumes show that the second resume set
        // nothing up.
        assertEquals(Arrays.asList("getInstance", "setAppInfo YOUR_APP_ID,YOUR_APP_KEY", "smsInit",
                "setAppInfo YOUR_APP_ID,YOUR_APP_KEY,2"), logged("SMSPurchase"));
    }

    @Test
    public void eachItemOrdersItsCodeAndTheResultReachesTheGame() {
        send("pay1");
        // Before the delayed setup, purchase is null, so no order is placed and SMSPurchase logs
        // nothing.
        assertTrue(logged("SMSPurchase").isEmpty());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowLog.clear();
        List<String> orders = new ArrayList<>();
        List<String> unpaid = new ArrayList<>();
        for (int item = 1; item <= 8; item++) {
            send("pay" + item);
            // Item n orders 30000793632408 + n, so pay3 orders 30000793632411. The stub answers 1,
            // which the handler passes to paymentCompleted.
            orders.add("smsOrder " + (30000793632408L + item));
            unpaid.add("paymentCompleted 1");
            // The dialog is already closed, because the stub answers at once and this idle ran
            // IAPHandler's message.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals(orders, logged("SMSPurchase"));
        assertEquals(unpaid, logged("cocos2dcpp"));
    }

    @Test
    public void recommendedAppsAreShown() {
        send("ad_list");
        // Index 2 skips the getInstance and start entries logged at launch.
        assertEquals("showRecommendApps", logged("ADSDK").get(2));
    }

    @Test
    public void feedbackIsStarted() {
        send("feed_back");
        assertEquals(Arrays.asList("new", "startFeedbackActivity"), logged("FeedbackAgent"));
    }

    @Test
    public void otherTextIsToastedButAdPopupIsNot() {
        send("ad_popup");
        // ad_popup is a command with no toast, while unknown text is toasted as it is.
        assertEquals(0, ShadowToast.shownToastCount());
        send("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keyIdIsTheSha1OfTheFirstSignature() throws Exception {
        PackageInfo info = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName());
        info.signatures = new Signature[0];
        assertEquals("", SmPlanePay.getKeyId());

        byte[] certificate = {1, 2, 3};
        // There are two signatures, but only the first is hashed.
        info.signatures = new Signature[] {new Signature(certificate), new Signature(new byte[] {4})};
        String keyId = SmPlanePay.getKeyId();
        assertEquals(Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1").digest(certificate)), keyId);
        // SHA-1 gives 20 bytes, and Base64 turns 20 bytes into 28 characters, ending in one = of
        // padding.
        assertEquals(28, keyId.length());
    }

    @Test
    public void shutdownStopsTheAds() {
        controller.pause().stop().destroy();
        // The third entry, after launch's getInstance and start, is the stub's destory call.
        assertEquals("destory", logged("ADSDK").get(2));
    }
}
