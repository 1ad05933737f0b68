/*
 * Shows the sales report fetched from the server whose base URL was saved in the "login"
 * preferences, with a search box that filters it. get() shows a blocking progress dialog, builds a
 * Retrofit client with Gson and enqueues the request. The callback dismisses the dialog and then
 * either shows the no-data image or installs a SalesreportAdapter over the list. The action-bar
 * SearchView is found in onCreateOptionsMenu but only wired up inside the response callback, so
 * the menu must exist before a response is handled.
 */
package belrino.com.billing;

import android.app.ProgressDialog;
import android.content.Intent;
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

import belrino.com.billing.Adapter.SalesreportAdapter;
import belrino.com.billing.Model.Sales;
import belrino.com.billing.Rest.Api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SalesreportActivity extends AppCompatActivity {
    RecyclerView salesreport;
    ArrayList<String> SalesList = new ArrayList<>();
    SalesreportAdapter salesreportAdapter;
    ImageView nodata;
    SearchView searchViewAndroidActionBar;
    ProgressDialog progressDialog;
    /**
     * Read once in onCreate. Retrofit's baseUrl throws unless this is an absolute URL ending in
     * '/'.
     */
    String str_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salesreport);
        str_url = getApplicationContext().getSharedPreferences("login", MODE_PRIVATE).getString("url", "");
        nodata = findViewById(R.id.nodata);
        salesreport = findViewById(R.id.salesreport);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        salesreport.setLayoutManager(layoutManager);
        get();
    }

    public void get() {
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the screen stays blocked until onResponse or onFailure dismisses the
        // dialog.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading.....");
        progressDialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(str_url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<List<Sales>> call = api.getsales();
        // enqueue runs the request off the main thread, and on Android both callbacks are
        // delivered on the main thread, so they can touch views directly.
        call.enqueue(new Callback<List<Sales>>() {
            @Override
            public void onResponse(Call<List<Sales>> call, Response<List<Sales>> response) {
                Log.d("response", String.valueOf(response.body()));
                Log.d("responsecode", String.valueOf(response.code()));
                progressDialog.dismiss();
                try {
                    // The server signals an empty report with a first element whose result is
                    // "no". A null body or an empty list throws here and is caught below, leaving
                    // the list blank and the search unwired.
                    if (response.body().get(0).getResult().equals("no")) {
                        nodata.setVisibility(View.VISIBLE);
                        salesreport.setVisibility(View.GONE);
                    } else {
                        List<Sales> sales = response.body();
                        salesreportAdapter = new SalesreportAdapter(SalesreportActivity.this, sales);
                        salesreport.setAdapter(salesreportAdapter);
                    }
                    // Attached on each response, replacing any earlier listener. When the no-data
                    // branch was taken the adapter stays null, and searching does nothing.
                    searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            if (salesreportAdapter != null) {
                                salesreportAdapter.getFilter().filter(query);
                            }
                            // Submit reports the query as handled, while text changes return false
                            // so the SearchView keeps its default handling. Both pass the text to
                            // the same adapter filter.
                            return true;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            if (salesreportAdapter != null) {
                                salesreportAdapter.getFilter().filter(newText);
                            }
                            return false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<Sales>> call, Throwable t) {
                progressDialog.dismiss();
                // Shows the throwable's text, such as a connection or parse error, and leaves the
                // list empty.
                Toast.makeText(SalesreportActivity.this, t.toString(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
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
        if (salesreportAdapter == null && nodata.getVisibility() != View.VISIBLE) {
            get();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!ConnectivityReceiver.isConnected()){
            startActivity(new Intent(SalesreportActivity.this,NointernetActivity.class));
        }
    }
}
