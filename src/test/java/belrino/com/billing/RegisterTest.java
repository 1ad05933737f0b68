/*
 * Walks the register form one field at a time. Each Submit must flag only the first empty field
 * and start nothing, and once every field is filled Submit must open WhatsApp with the details as
 * message text.
 */
package belrino.com.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegisterTest extends AppTest {
    @Test
    public void firstEmptyFieldGetsErrorThenDetailsGoToWhatsapp() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        int[] fields = {R.id.name, R.id.email, R.id.mobilenumber, R.id.address};
        String[] errors = {"Enter Name", "Enter Email Address", "Enter Mobile Number", "Enter Address"};
        String[] values = {"Ravi", "ravi@example.com", "5550100300", "4 Lake View"};
        // Each pass taps Submit with fields before i filled, expects the error on field i only,
        // and then fills field i.
        for (int i = 0; i < fields.length; i++) {
            register.findViewById(R.id.submit).performClick();
            // String.valueOf turns a missing error into "null", so the failure message shows it
            // instead of throwing.
            assertEquals(errors[i], String.valueOf(((EditText) register.findViewById(fields[i])).getError()));
            // The last field has no next field to check.
            if (i + 1 < fields.length) {
                assertNull(((EditText) register.findViewById(fields[i + 1])).getError());
            }
            assertNull(nextStarted());
            ((EditText) register.findViewById(fields[i])).setText(values[i]);
        }
        register.findViewById(R.id.submit).performClick();

        Intent whatsapp = nextStarted();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        Uri uri = whatsapp.getData();
        assertEquals("api.whatsapp.com", uri.getHost());
        assertEquals("/send", uri.getPath());
        // Each line is "label :value" with no space after the colon, the lines are joined by
        // newlines, and MobileNumber is one word.
        assertEquals("name :Ravi\nEmail :ravi@example.com\nMobileNumber :5550100300\nAddress :4 Lake View",
                uri.getQueryParameter("text"));
    }
}
