/*
 * Checks the offline path. It sets a disconnected network and expects opening the login screen to
 * start NointernetActivity, whose retry button then starts MainActivity. A second test expects
 * that with Robolectric's default, connected network, opening the login screen starts nothing.
 */
package belrino.com.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

public class NointernetTest extends AppTest {
    @Test
    public void withoutNetworkLoginOpensNointernetWhoseRetryOpensHome() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A disconnected NetworkInfo is non-null but isConnected returns false, so
        // ConnectivityReceiver reports offline.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Only building and resuming LoginActivity is needed; the check runs without any field
        // being filled in.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent nointernet = nextStarted();
        assertEquals(NointernetActivity.class.getName(), nointernet.getComponent().getClassName());

        NointernetActivity screen = Robolectric.buildActivity(NointernetActivity.class, nointernet).setup().get();
        // The network is still disconnected when retry is tapped.
        screen.findViewById(R.id.bt_retry).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withNetworkNoScreenOpens() {
        // No network is set, so the default connected state lets login start no other screen.
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertNull(nextStarted());
    }
}
