package belrino.com.billing;

import android.app.Application;

/**
 * Keeps the application's instance, so that ConnectivityReceiver can reach the system services.
 */
public class BillingApplication extends Application {
    private static BillingApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BillingApplication getInstance() {
        return instance;
    }
}
