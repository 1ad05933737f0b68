/*
 * Collects a name, email, mobile number and address, then opens them as a prefilled WhatsApp
 * message instead of posting them anywhere. The submit listener stops at the first empty field
 * with an inline error. Otherwise it builds the send link, passes it through buildUrl and opens it
 * with a view intent. onResume redirects to the no-internet screen while the connectivity check
 * fails.
 */
package belrino.com.billing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

import java.net.MalformedURLException;
import java.net.URL;

public class RegisterActivity extends AppCompatActivity {

    Button submit;
    TextInputEditText name, email, mobile, address;
    /**
     * Snapshots of the field text taken on each click. They keep the last submitted values between
     * clicks.
     */
    String str_name, str_email, str_mobile, str_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        mobile = findViewById(R.id.mobilenumber);
        address = findViewById(R.id.address);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                str_name = name.getText().toString();
                str_email = email.getText().toString();
                str_mobile = mobile.getText().toString();
                str_address = address.getText().toString();
                // Only the first empty field, in this order, gets an error: with name filled and
                // email and mobile empty, only email is flagged. A value of only spaces has
                // nonzero length and counts as filled.
                if (str_name.length() == 0) {
                    name.setError("Enter Name");
                } else if (str_email.length() == 0) {
                    email.setError("Enter Email Address");

                } else if (str_mobile.length() == 0) {
                    mobile.setError("Enter Mobile Number");

                } else if (str_address.length() == 0) {
                    address.setError("Enter Address");
                } else {

                    // Send the registration details as a WhatsApp message
                    String msg = "name" + " :" + str_name + "\n" + "Email" + " :" + str_email + "\n" +
                            "MobileNumber" + " :" + str_mobile + "\n" + "Address" + " :" + str_address;
                    Uri WHATSAPP_API = Uri.parse("https://api.whatsapp.com/send");
                    // appendQueryParameter percent-encodes the message into the text parameter, so
                    // its newlines survive the link.
                    Uri WHATSAPP_URI = WHATSAPP_API.buildUpon().appendQueryParameter("phone", "915550100100")
                            .appendQueryParameter("text", msg).build();
                    Intent shareIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(buildUrl(WHATSAPP_URI).toString()));
                    startActivity(shareIntent);

                }
            }
        });

    }

    /**
     * Goes through the Uri's string form. A malformed string prints a stack trace and yields null.
     */
    public static URL buildUrl(Uri uri) {
        URL url = null;
        try {
            url = new URL(uri.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this form while offline opens the no-internet
        // screen again.
        if (!ConnectivityReceiver.isConnected()){
            startActivity(new Intent(RegisterActivity.this,NointernetActivity.class));
        }
    }
}
