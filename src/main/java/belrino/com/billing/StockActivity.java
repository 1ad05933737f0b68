/*
 * Loads the stock list from the server whose base URL is kept in the "login" preferences and shows
 * it in a RecyclerView with an action-bar search filter. get() builds a Retrofit client with Gson
 * and enqueues the request without any progress indicator. The response either reveals the no-data
 * image or installs a StockAdapter over the whole list. The search listener is attached from the
 * response callback, which relies on onCreateOptionsMenu having already stored the SearchView.
 */
package belrino.com.billing;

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

import belrino.com.billing.Adapter.StockAdapter;
import belrino.com.billing.Model.Stock;
import belrino.com.billing.Rest.Api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StockActivity extends AppCompatActivity {
    RecyclerView stock;
    StockAdapter stockAdapter;
    SearchView searchViewAndroidActionBar;
    ArrayList<String> SalesList = new ArrayList<>();
    ImageView nodata;
    /**
     * Read in onCreate before get() runs. Retrofit's baseUrl throws on a value that is not an
     * absolute URL ending in '/'.
     */
    String str_url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);
        stock = findViewById(R.id.stock);
        nodata = findViewById(R.id.nodata);
        str_url = getApplicationContext().getSharedPreferences("login", MODE_PRIVATE).getString("url", "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        stock.setLayoutManager(layoutManager);
        get();
    }

    public void get() {
        // A new Retrofit instance is built on each call, always from the URL read in onCreate.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(str_url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<List<Stock>> call = api.getStock();
        // Callbacks arrive on the main thread, which lets them change view visibility and set the
        // adapter.
        call.enqueue(new Callback<List<Stock>>() {
            @Override
            public void onResponse(Call<List<Stock>> call, Response<List<Stock>> response) {
                Log.d("response", String.valueOf(response.body()));
                Log.d("responsecode", String.valueOf(response.code()));
                try {
                    List<Stock> list = response.body();
                    // Only the first element's result is checked: "no" means there is nothing to
                    // show, and any other value hands the whole list to the adapter. A null or
                    // empty body throws into the catch below.
                    if (response.body().get(0).getResult().equals("no")) {
                        nodata.setVisibility(View.VISIBLE);
                        stock.setVisibility(View.GONE);
                    } else {
                        // The activity is passed both as the context and as the adapter's third
                        // argument.
                        stockAdapter = new StockAdapter(StockActivity.this, list, StockActivity.this);
                        stock.setAdapter(stockAdapter);
                    }

                    // Filtering goes through the adapter's Filter. While the adapter is null, as
                    // after a "no" result, queries are ignored.
                    searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            if (stockAdapter != null) {
                                stockAdapter.getFilter().filter(query);
                            }
                            return true;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            if (stockAdapter != null) {
                                stockAdapter.getFilter().filter(newText);
                            }
                            // Returning false on change lets the SearchView handle the event too,
                            // while submit returns true to mark it consumed.
                            return false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<Stock>> call, Throwable t) {
                // Only a toast reports the failure. nodata stays hidden and the adapter null, so
                // onRestart tries again on the next return to this screen.
                Toast.makeText(StockActivity.this, t.toString(), Toast.LENGTH_SHORT).show();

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
        if (stockAdapter == null && nodata.getVisibility() != View.VISIBLE) {
            get();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!ConnectivityReceiver.isConnected()){
            startActivity(new Intent(StockActivity.this,NointernetActivity.class));
        }
    }
}
