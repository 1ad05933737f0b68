/*
 * Builds the home screen once in onCreate: it fills the company name from the "login" preferences
 * and binds each button through open to its screen. onResume runs on every return to the screen,
 * so the connectivity check repeats each time the user comes back here.
 */
package belrino.com.billing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen after sign-in: shows the company name saved at login and opens each report
 * screen and Support.
 */
public class MainActivity extends AppCompatActivity {
    TextView companyname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        companyname = findViewById(R.id.companyname);
        // When no company name has been saved, the field shows the empty default instead of null.
        companyname.setText(getApplicationContext().getSharedPreferences("login", MODE_PRIVATE).getString("companyname", ""));
        open(R.id.bt_sales, SalesreportActivity.class);
        open(R.id.bt_purchase, Purchasereport.class);
        open(R.id.bt_voucher, Voucherreport.class);
        open(R.id.bt_expense, ExpensereportActivity.class);
        open(R.id.bt_stock, StockActivity.class);
        open(R.id.bt_quotation, QuotationActivity.class);
        open(R.id.bt_dc, DcreportActivity.class);
        open(R.id.bt_support, SupportActivity.class);
    }

    /**
     * The screen class is final so the anonymous listener can capture it, and each click starts a
     * new instance of that class.
     */
    private void open(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked in onResume rather than onCreate so that coming back to the screen
        // checks again; the home screen does not finish, so it stays beneath NointernetActivity.
        if (!ConnectivityReceiver.isConnected()){
            startActivity(new Intent(MainActivity.this,NointernetActivity.class));
        }
    }
}
