/*
 * Checks that each support button opens a chooser wrapping a SENDTO intent, one aimed at WhatsApp
 * and one at email.
 */
package belrino.com.billing;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SupportTest extends AppTest {
    @Test
    public void contactOpensWhatsappAndEmailOpensMailChooser() {
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        support.findViewById(R.id.BTN_contact).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The intent that is actually sent is the chooser's EXTRA_INTENT; its smsto data and
        // package pin it to WhatsApp.
        Intent contact = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("smsto:5550100100", contact.getDataString());
        assertEquals("com.whatsapp", contact.getPackage());

        support.findViewById(R.id.BTN_email).performClick();
        // A fresh chooser follows the email click, separate from the one checked above.
        chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The mailto URI keeps the address in its scheme-specific part.
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("support@billing.example", email.getData().getSchemeSpecificPart());
    }
}
