/*
 * Checks the splash screen's version label, its three-second delay, and that it opens the login
 * screen or, once signed in, the home screen.
 */
package belrino.com.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SplashscreenTest extends AppTest {
    @Test
    public void showsVersionThenOpensLoginAfterThreeSeconds() {
        SplashscreenActivity splash = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();
        assertEquals("Version 1.7", ((TextView) splash.findViewById(R.id.version)).getText().toString());
        // Nothing starts at 2900 ms; 100 ms more reaches 3000 ms and the login screen starts,
        // which pins the delay to three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void opensHomeWhenSignedIn() {
        // After signIn the same three-second wait leads to MainActivity instead of the login
        // screen.
        signIn();
        Robolectric.buildActivity(SplashscreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
