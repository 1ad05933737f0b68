/*
 * Collects a server URL, username and password, validates them and checks the credentials against
 * that server. The login button's listener checks the fields in order and only then calls get,
 * which sends the credentials through Retrofit to the entered URL with "/Api/" appended. On a
 * "yes" result it stores the URL, company name and a success flag in the "login" preferences,
 * where the report screens read their base URL. It then opens MainActivity as a fresh task; any
 * other result or a network error is shown as a toast.
 */
package belrino.com.billing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

import belrino.com.billing.Model.Loginresponse;
import belrino.com.billing.Rest.Api;
import belrino.com.billing.utils.Tools;

import okhttp3.HttpUrl;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends AppCompatActivity {
    TextInputEditText username, password, url;
    String str_username, str_password,full_url, str_url, str_res="",companyname;
    TextView register;
    Button login;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);
        username = findViewById(R.id.username);
        password = findViewById(R.id.password);
        url = findViewById(R.id.url);
        // Puts the cursor after any text already in the URL field.
        url.setSelection(url.length());
        register=findViewById(R.id.register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,RegisterActivity.class));
            }
        });
        login = findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_username = username.getText().toString();
                str_password = password.getText().toString();
                str_url = url.getText().toString();
                // The trailing slash meets Retrofit's base URL rule. Example: entering "myserver"
                // gives "myserver/Api/", which has no http or https scheme, so HttpUrl.parse
                // returns null and the second branch sets the error.
                full_url=str_url+"/Api/";
                // Only the first empty field, or a URL that is not http(s), gets an error. The request
                // starts only when all three are filled in.
                if (str_url.length() == 0) {
                    url.setError("Enter Url");
                } else if (HttpUrl.parse(full_url) == null) {
                    url.setError("Enter a valid Url");
                } else if (str_username.length() == 0) {
                    username.setError("Enter Username");
                } else if (str_password.length() == 0) {
                    password.setError("Enter Password");
                } else {
                    get();
                }
            }
        });
    }

    public void get() {
        progressDialog = new ProgressDialog(LoginActivity.this);
        // The user cannot cancel it, so every branch of both callbacks dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading.....");
        progressDialog.show();
        Api service = new Retrofit.Builder().baseUrl(full_url)
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);
        // Sends the username and password read on the last button press, held in fields shared
        // with the callbacks.
        Call<Loginresponse> call = service.validate(str_username, str_password);
        call.enqueue(new Callback<Loginresponse>() {
            @Override
            public void onResponse(Call<Loginresponse> call, Response<Loginresponse> response) {
                Log.d("response", String.valueOf(response.body()));
                Log.d("responsecode", String.valueOf(response.code()));
                // an error response has no body; treat it like a failed login
                str_res = response.body() != null ? response.body().getResult() : "";
                companyname = response.body() != null ? response.body().getCompanyname() : null;
                // Comparing from the literal side also covers a null result without throwing.
                if ("yes".equals(str_res)) {
                    progressDialog.dismiss();
                    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("login", MODE_PRIVATE).edit();
                    // The full URL with "/Api/" is stored, so the report screens can hand it
                    // straight to Retrofit.
                    editor.putString("url", full_url);
                    editor.putString("companyname", companyname);
                    editor.putString("login", "success");
                    editor.commit();
                    editor.apply();
                    // NEW_TASK with CLEAR_TASK removes this login screen from the task, so Back
                    // from MainActivity does not return here.
                    Intent main_intent = new Intent(LoginActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(main_intent);

                } else {
                    progressDialog.dismiss();
                    // Reached for a "no" result, any other value, and an error response without a
                    // body.
                    Toast.makeText(LoginActivity.this, "Something Error in Server please Contact Developers", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<Loginresponse> call, Throwable t) {
                progressDialog.dismiss();
                // Connection problems and JSON conversion errors arrive here and are shown as the
                // throwable's text.
                Toast.makeText(LoginActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the no-internet screen can open before the user has typed
        // anything.
        if (!ConnectivityReceiver.isConnected()){
            Intent i=new Intent(this,NointernetActivity.class);
            startActivity(i);
        }
    }

}
