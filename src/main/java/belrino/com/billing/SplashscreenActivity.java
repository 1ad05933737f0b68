package belrino.com.billing;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

public class SplashscreenActivity extends AppCompatActivity {
    TextView version;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        version = findViewById(R.id.version);
        version.setText("Version 1.7");
        // Read once at creation. A missing key gives null, which Objects.equals treats as not
        // logged in.
        final String login = getApplicationContext().getSharedPreferences("login", MODE_PRIVATE).getString("login",null);
        // After 3000 ms, opens the main screen only if the stored flag is exactly "success", and
        // closes the splash. The no-arg Handler posts to this thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (Objects.equals(login, "success")){
                    startActivity(new Intent(SplashscreenActivity.this, MainActivity.class));
                }else {
                    startActivity(new Intent(SplashscreenActivity.this, LoginActivity.class));
                }
                // Back from the next screen leaves the app instead of returning to the splash.
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!ConnectivityReceiver.isConnected()){
            startActivity(new Intent(SplashscreenActivity.this,NointernetActivity.class));
        }
    }
}
