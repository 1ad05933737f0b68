/*
 * Offers two ways to reach support, a WhatsApp chat and an email composer, each opened through a
 * chooser.
 */
package belrino.com.billing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
    Button faq_BTN,email_BTN,BTN_contact;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        faq_BTN = findViewById(R.id.BTN_faq);
        email_BTN = findViewById(R.id.BTN_email);
        BTN_contact = findViewById(R.id.BTN_contact);
        BTN_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the smsto scheme and setPackage, the send intent is limited to the WhatsApp
                // app. The chooser is shown with an empty title.
                Uri contact = Uri.parse("smsto:5550100100");
                Intent intent = new Intent(Intent.ACTION_SENDTO, contact);
                intent.setPackage("com.whatsapp");
                startActivity(Intent.createChooser(intent, ""));
            }
        });

        email_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uri.fromParts builds a mailto URI with no fragment, so the chooser offers only
                // apps that handle email send intents.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","support@billing.example", null));
                startActivity(Intent.createChooser(intent, "Choose an Email client :"));
            }
        });
    }
}
