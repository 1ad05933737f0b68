/*
 * Signs in through the real login screen, then builds the home screen from the intent that login
 * started. It checks the company name from the sign-in answer and that each of the eight buttons
 * starts its own screen.
 */
package belrino.com.billing;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {
    @Test
    public void afterSignInShowsCompanyAndOpensEveryScreen() throws Exception {
        answer("{\"result\":\"yes\",\"companyname\":\"Acme Traders\"}");
        fillIn(typedUrl(), "ravi", "secret");
        // The lambda can only capture effectively final variables, so a one-slot array carries out
        // the intent found inside the condition.
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted()) != null);

        // Robolectric's default network counts as connected, so onResume starts nothing that would
        // come before these intents.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, started[0]).setup().get();
        assertEquals("Acme Traders", ((TextView) home.findViewById(R.id.companyname)).getText().toString());
        // buttons and screens pair by index, so both arrays must keep the same order.
        int[] buttons = {R.id.bt_sales, R.id.bt_purchase, R.id.bt_voucher, R.id.bt_expense, R.id.bt_stock,
                R.id.bt_quotation, R.id.bt_dc, R.id.bt_support};
        Class<?>[] screens = {SalesreportActivity.class, Purchasereport.class, Voucherreport.class,
                ExpensereportActivity.class, StockActivity.class, QuotationActivity.class, DcreportActivity.class,
                SupportActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // nextStarted removes each intent it returns, so each check sees only the latest
            // click.
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }
}
