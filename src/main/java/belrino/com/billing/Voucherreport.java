/*
 * Displays the voucher report from the server at the base URL saved in the "login" preferences and
 * lets the user filter it from the action-bar search. onCreate sets up the RecyclerView and calls
 * get(), which builds a Retrofit client with Gson and enqueues the voucher request. The callback
 * shows either the no-data image or a VoucherAdapter over the whole list. Nothing shows progress
 * while the request runs, and the SearchView found in onCreateOptionsMenu only gets its listener
 * once a response is handled.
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

import belrino.com.billing.Adapter.VoucherAdapter;
import belrino.com.billing.Model.Voucher;
import belrino.com.billing.Rest.Api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Voucherreport extends AppCompatActivity {
    ImageView nodata;
    RecyclerView voucherreport;
    ArrayList<String> VoucherList = new ArrayList<>();
    SearchView searchViewAndroidActionBar;
    VoucherAdapter voucherAdapter;
    /**
     * Must be an absolute URL ending in '/' for Retrofit's baseUrl to accept it. It is read once,
     * in onCreate.
     */
    String str_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucherreport);
        nodata = findViewById(R.id.nodata);
        str_url = getApplicationContext().getSharedPreferences("login", MODE_PRIVATE).getString("url", "");
        voucherreport = findViewById(R.id.voucherreport);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The layout manager has to be set before an adapter can lay out any rows.
        voucherreport.setLayoutManager(layoutManager);
        get();
    }


    public void get() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(str_url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api api = retrofit.create(Api.class);
        Call<List<Voucher>> call = api.getVoucher();
        // Asynchronous: get() returns at once and the callbacks run later on the main thread.
        call.enqueue(new Callback<List<Voucher>>() {
            @Override
            public void onResponse(Call<List<Voucher>> call, Response<List<Voucher>> response) {
                Log.d("response", String.valueOf(response.body()));
                Log.d("responsecode", String.valueOf(response.code()));
                try {
                    List<Voucher> voucher = response.body();
                    // An empty report comes back as a list whose first item's result is "no", and
                    // any other first result shows the full list. A null body or an empty list
                    // makes this line throw, which the catch below swallows.
                    if (response.body().get(0).getResult().equals("no")) {
                        nodata.setVisibility(View.VISIBLE);
                        voucherreport.setVisibility(View.GONE);
                    } else {

                        voucherAdapter = new VoucherAdapter(Voucherreport.this, voucher);
                        voucherreport.setAdapter(voucherAdapter);
                    }

                    // Reassigned on every response. onCreateOptionsMenu must have run first, or
                    // this call throws into the catch.
                    searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // The null check covers the no-data case, where no adapter is ever
                            // created.
                            if (voucherAdapter != null) {
                                voucherAdapter.getFilter().filter(query);
                            }
                            return true;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            if (voucherAdapter != null) {
                                voucherAdapter.getFilter().filter(newText);
                            }
                            return false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<Voucher>> call, Throwable t) {
                // A failure leaves voucherAdapter null and nodata hidden, which is exactly the
                // state onRestart retries from.
                Toast.makeText(Voucherreport.this, t.toString(), Toast.LENGTH_SHORT).show();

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
        if (voucherAdapter == null && nodata.getVisibility() != View.VISIBLE) {
            get();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!ConnectivityReceiver.isConnected()){
            startActivity(new Intent(Voucherreport.this,NointernetActivity.class));
        }
    }
}
