/*
 * Answers whether the device is online by asking ConnectivityManager, reached through the
 * application instance that BillingApplication.onCreate stores.
 */
package belrino.com.billing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver {
    /**
     * True when the device's active network is connected.
     */
    public static boolean isConnected() {
        // This depends on BillingApplication.onCreate having run, because getInstance returns null
        // until then.
        ConnectivityManager cm = (ConnectivityManager) BillingApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // When there is no active network, getActiveNetworkInfo gives null, and that counts as
        // offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
