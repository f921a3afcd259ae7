package starter;

import com.wejoy.weparty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppTestSupport;

/**
 * The program's start, with Robolectric as its host: starts the stand-in servers, builds MainActivity
 * with the real WeApplication, runs the start-up flow to the home and prints what the screen shows.
 * Run: mvn -B -q test -Dtest=Starter
 */
@RunWith(RobolectricTestRunner.class)
public class Starter {

    @Test
    public void start() throws Exception {
        AppTestSupport app = AppTestSupport.start();
        try {
            System.out.println("stand-in servers: " + app.servers.baseUrl() + " and socket 127.0.0.1:" + app.servers.socketPort());
            app.launch();
            print("start-up page", app);
            app.toHome();
            print("home: " + app.fragmentIn(R.id.content_container).getClass().getName(), app);
        } finally {
            app.stop();
        }
    }

    private static void print(String title, AppTestSupport app) {
        System.out.println("=== " + title + " ===");
        for (String text : app.visibleTexts()) {
            System.out.println("  " + text.replace('\n', ' '));
        }
    }
}
