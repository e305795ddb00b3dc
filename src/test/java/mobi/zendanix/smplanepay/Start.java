/*
 * Runs the activity once and replays the comma-separated commands from the send system property as
 * the game would, printing the log and each new toast.
 */
package mobi.zendanix.smplanepay;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: plays the host's part and the game's. Run it with
 * mvn test -Dtest=Start -Dsend=pay1,ad_list,feed_back,hello
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        ActivityController<SmPlanePay> controller = Robolectric.buildActivity(SmPlanePay.class).setup();
        // Waits out the one-second delay so billing is set up before any pay command.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (String command : System.getProperty("send", "").split(",")) {
            // An unset property splits into one empty string, which is skipped.
            if (command.isEmpty()) {
                continue;
            }
            // The toast count taken before the command tells whether this command showed a new
            // toast.
            int toasts = ShadowToast.shownToastCount();
            SmPlanePay.sendString(command);
            shadowOf(getMainLooper()).idle();
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        controller.pause().stop().destroy();
    }
}
