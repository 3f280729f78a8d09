package hr.aldevia.hzapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import hr.aldevia.hzapp.activities.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.time.Duration;
import java.time.LocalDate;

/**
 * Starts stubs/RailSites.java once, its clock at noon today, points the app's settings at it,
 * and types searches into the search screen as a user does.
 */
final class StandIn {

    private static String site;

    /**
     * Starts the process only once, but sets the properties on every call since tests overwrite
     * them.
     */
    static synchronized void start() throws Exception {
        if (site == null) {
            int port;
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
            // Runs the single-file source with the JDK running the tests; its clock fixed at noon
            // today decides which trains can still be booked.
            Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "-Dstub.now=" + LocalDate.now() + "T12:00", "stubs/RailSites.java", String.valueOf(port))
                    .redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // The stand-in prints its first line once it serves.
            new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            site = "http://127.0.0.1:" + port;
        }
        System.setProperty("hzapp.ping", "ping -c 1 127.0.0.1");
        System.setProperty("hzapp.ticketSite", site);
        System.setProperty("hzapp.delaySite", site);
    }

    /**
     * Fills the form, taps the search button and waits for the answer: null when an activity was
     * started, else the snackbar's text.
     */
    static String search(MainActivity activity, String start, String end, String via, int benefit)
            throws InterruptedException {
        ((TextView) activity.findViewById(R.id.polazni)).setText(start);
        ((TextView) activity.findViewById(R.id.odrediste)).setText(end);
        ((TextView) activity.findViewById(R.id.via)).setText(via);
        ((Spinner) activity.findViewById(R.id.reduces)).setSelection(benefit);
        // Idling lets the typed text and the spinner selection settle before the button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // Starts that earlier searches recorded are not this one's answer.
        }
        activity.findViewById(R.id.button).performClick();
        // The search runs off the main thread, so this polls up to 400 times, 50 ms idle plus 50
        // ms sleep each, about 40 s.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            TextView snackbar = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
            if (snackbar != null) {
                // Lets the snackbar time out, as the next one waits for it.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                return snackbar.getText().toString();
            }
            if (shadowOf(activity).peekNextStartedActivity() != null) {
                return null;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the search gave no answer");
    }
}
