/*
 * Shows the DC report as a searchable list fetched from the server saved at login. onCreate reads
 * the base URL from the "login" preferences and calls get. get shows a blocking progress dialog
 * and requests the list asynchronously through Retrofit. The response either fills the
 * RecyclerView through DcreportAdapter or, when the first row's result is "no", shows the no-data
 * image instead. The search box comes from onCreateOptionsMenu and is wired to the adapter's
 * filter only once a response arrives; onResume opens NointernetActivity whenever
 * ConnectivityReceiver reports no connection.
 */
package belrino.com.billing;

import android.app.ProgressDialog;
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

import belrino.com.billing.Adapter.DcreportAdapter;
import belrino.com.billing.Model.Dc;
import belrino.com.billing.Rest.Api;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DcreportActivity extends AppCompatActivity {
    RecyclerView dcreport;
    ProgressDialog progressDialog;
    /**
     * Base URL written by LoginActivity, which already ends in "/Api/" as Retrofit needs for a
     * base URL with a path.
     */
    String str_url;
    /**
     * Stays null until a report with data arrives; the search handlers and onRestart both test it.
     */
    DcreportAdapter dcreportAdapter;
    ImageView nodata;
/**
 * Set in onCreateOptionsMenu and read in the response callback, so the menu must exist before the
 * response lands for search to be wired.
 */
SearchView searchViewAndroidActionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcreport);
        dcreport = findViewById(R.id.dcreport);
        nodata = findViewById(R.id.nodata);
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("login", MODE_PRIVATE);
        str_url = prefs.getString("url", "");
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        dcreport.setLayoutManager(mLayoutManager2);
        get();
    }

    public void get() {
        // The user cannot cancel this dialog, so each callback path below must dismiss it.
        progressDialog = new ProgressDialog(DcreportActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading.....");
        progressDialog.show();
        // A new Retrofit client is built on each call; the Gson converter turns the JSON array
        // into a List of Dc.
        Api service = new Retrofit.Builder().baseUrl(str_url)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);
        Call<List<Dc>> call = service.Getdcreport();
        // enqueue runs the request off the main thread and delivers both callbacks on the main
        // thread, so the views can be changed directly.
        call.enqueue(new Callback<List<Dc>>() {
            @Override
            public void onResponse(Call<List<Dc>> call, Response<List<Dc>> response) {
                Log.d("response", String.valueOf(response.body()));
                Log.d("responsecode", String.valueOf(response.code()));
                // Dismissed before parsing, so an exception in the try block cannot leave the
                // dialog on screen.
                progressDialog.dismiss();
                try {
                    List<Dc> dcreports = response.body();
                    // The server signals an empty report through the first row's result being
                    // "no"; only that row is checked. A null or empty body throws here and the
                    // catch below logs it, leaving the adapter null so onRestart fetches again.
                    if (response.body().get(0).getResult().equals("no")) {
                        nodata.setVisibility(View.VISIBLE);
                        dcreport.setVisibility(View.GONE);
                    } else {
                        dcreportAdapter = new DcreportAdapter(DcreportActivity.this, dcreports);
                        dcreport.setAdapter(dcreportAdapter);
                    }
                    // Attached after every response; in the no-data case the adapter is null and
                    // both handlers do nothing.
                    searchViewAndroidActionBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            // filter your list from your input
                            if (dcreportAdapter != null) {
                                dcreportAdapter.getFilter().filter(query);
                            }
                            // Returning true marks the submit as handled, so SearchView takes no
                            // default action.
                            return true;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            //you can use run time filter while you are typing
                            if (dcreportAdapter != null) {
                                dcreportAdapter.getFilter().filter(newText);
                            }
                            // Returning false leaves SearchView free to run its default behaviour
                            // for text changes.
                            return false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<List<Dc>> call, Throwable t) {
                progressDialog.dismiss();
                // The throwable's text, such as a connection or JSON conversion error, is shown as
                // it is.
                Toast.makeText(DcreportActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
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
        if (dcreportAdapter == null && nodata.getVisibility() != View.VISIBLE) {
            get();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, while the request
        // from get may still be in flight.
        if (!ConnectivityReceiver.isConnected()){
            Intent i=new Intent(this,NointernetActivity.class);
            startActivity(i);
        }
    }
}
