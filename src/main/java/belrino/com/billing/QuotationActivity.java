/*
 * Shows the quotation report as a searchable list from the server saved at login. onCreate reads
 * the base URL from the "login" preferences, sets up the RecyclerView and calls get. get requests
 * the list asynchronously through Retrofit without a progress dialog. When the first row's result
 * is "no" the no-data image replaces the list; otherwise QuotationAdapter fills it. The search box
 * made in onCreateOptionsMenu is linked to the adapter's filter after a response arrives, and
 * onResume opens NointernetActivity whenever ConnectivityReceiver reports no connection.
 */
package belrino.com.billing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belrino.com.billing.Adapter.QuotationAdapter;
import belrino.com.billing.Model.Quotation;
import belrino.com.billing.Rest.Api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class QuotationActivity extends AppCompatActivity {
    RecyclerView quotationreport;
    /**
     * Set by onCreateOptionsMenu, so the menu has to exist before the response arrives for the
     * listener to be attached.
     */
    SearchView searchViewAndroidActionBar;
    /**
     * Base URL written by LoginActivity, already ending in "/Api/" as Retrofit needs.
     */
    String str_url;
    /**
     * Null until a report with rows is shown; onRestart and the search handlers test for that.
     */
    QuotationAdapter quotationAdapter;
    ArrayList<String> SalesList = new ArrayList<>();
    ImageView nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation);
        nodata = findViewById(R.id.nodata);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("login", MODE_PRIVATE);
        str_url = prefs.getString("url", "");
        quotationreport = findViewById(R.id.quotationreport);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        quotationreport.setLayoutManager(mLayoutManager2);
        get();
    }

    public void get() {
        // Every call builds a fresh Retrofit client; Gson converts the JSON array into Quotation
        // objects.
        Api service = new Retrofit.Builder().baseUrl(str_url)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);
        Call<List<Quotation>> call = service.getQuotation();
        // The request runs in the background, and its callbacks come back on the main thread where
        // the views are updated.
        call.enqueue(new Callback<List<Quotation>>() {
            @Override
            public void onResponse(Call<List<Quotation>> call, Response<List<Quotation>> response) {
                Log.d("response", String.valueOf(response.body()));
                Log.d("responsecode", String.valueOf(response.code()));
                try {
                    List<Quotation> quotations = response.body();
                    // The server reports no quotations through the first row's result being "no".
                    // A null or empty body throws here, is logged by the catch, and keeps the
                    // adapter null so onRestart fetches again.
                    if (response.body().get(0).getResult().equals("no")) {
                        nodata.setVisibility(View.VISIBLE);
                        quotationreport.setVisibility(View.GONE);
                    } else {
                        quotationAdapter = new QuotationAdapter(QuotationActivity.this, quotations);
                        quotationreport.setAdapter(quotationAdapter);
                    }
                    // Reset on every response; when the no-data image is shown, the adapter is
                    // null and the filter is skipped.
                    searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // filter your list from your input
                            if (quotationAdapter != null) {
                                quotationAdapter.getFilter().filter(query);
                            }
                            // True tells SearchView the submit is handled and stops its default
                            // action.
                            return true;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            //you can use run time filter while you are typing
                            if (quotationAdapter != null) {
                                quotationAdapter.getFilter().filter(newText);
                            }
                            // False lets SearchView go on with its default handling of the changed
                            // text.
                            return false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<List<Quotation>> call, Throwable t) {
                // No progress dialog exists here, so this toast is the only sign of a connection
                // or conversion error.
                Toast.makeText(QuotationActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchViewAndroidActionBar = (SearchView) MenuItemCompat.getActionView(searchItem);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back on this screen, as from the no-internet screen: a report that never arrived is
        // fetched again.
        if (quotationAdapter == null && nodata.getVisibility() != View.VISIBLE) {
            get();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including right after onCreate, while the request may still be
        // pending.
        if (!ConnectivityReceiver.isConnected()){
            Intent i=new Intent(this,NointernetActivity.class);
            startActivity(i);
        }
    }
}
