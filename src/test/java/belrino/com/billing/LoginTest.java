/*
 * Drives LoginActivity through fillIn and the mock server. It checks that validation stops at the
 * first bad field before any request is sent, that a "yes" answer saves the session to the "login"
 * preferences and opens home, and that any other answer or a network failure shows a toast, saves
 * nothing and stays on the login screen.
 */
package belrino.com.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

public class LoginTest extends AppTest {
    /**
     * A field without an error gives null instead of the text "null", so assertNull can be used.
     */
    static String error(LoginActivity login, int field) {
        CharSequence error = ((EditText) login.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void firstEmptyFieldOrUrlWithoutSchemeGetsItsErrorAndNothingIsSent() {
        LoginActivity login = fillIn("", "", "");
        // Only the URL gets an error, while username stays clear: validation reports just the
        // first empty field.
        assertEquals("Enter Url", error(login, R.id.url));
        assertNull(error(login, R.id.username));
        login = fillIn(typedUrl(), "", "secret");
        assertEquals("Enter Username", error(login, R.id.username));
        login = fillIn(typedUrl(), "ravi", "");
        assertEquals("Enter Password", error(login, R.id.password));
        login = fillIn(typedUrl().substring("http://".length()), "ravi", "secret");
        assertEquals("Enter a valid Url", error(login, R.id.url));
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void yesSavesTheSessionAndOpensHome() throws Exception {
        // The answer is queued before the tap, because the tap sends the request straight away.
        answer("{\"result\":\"yes\",\"companyname\":\"Acme Traders\"}");
        fillIn(typedUrl(), "ravi", "secret");
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/Api/validate", request.getPath());
        // The credentials go as a form-encoded POST body, not in the URL.
        assertEquals("username=ravi&password=secret", request.getBody().readUtf8());

        // The reply is handled on another thread, so the test polls until the "login" key has been
        // written.
        waitUntil(() -> context().getSharedPreferences("login", 0).contains("login"));
        SharedPreferences prefs = context().getSharedPreferences("login", 0);
        // The saved URL is the typed one with "/Api/" added, which is the base for every later
        // request.
        assertEquals(typedUrl() + "/Api/", prefs.getString("url", null));
        assertEquals("Acme Traders", prefs.getString("companyname", null));
        assertEquals("success", prefs.getString("login", null));
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void otherAnswerToastsTheErrorAndStays() throws Exception {
        answer("{\"result\":\"no\"}");
        fillIn(typedUrl(), "ravi", "wrong");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something Error in Server please Contact Developers", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        // A refused login leaves the "login" preferences completely empty.
        assertTrue(context().getSharedPreferences("login", 0).getAll().isEmpty());
    }

    @Test
    public void networkFailureToastsIt() throws Exception {
        String url = typedUrl();
        // The URL is captured before shutdown, so the login goes to a port that refuses the
        // connection.
        server.shutdown();
        fillIn(url, "ravi", "secret");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast carries the exception's text, which includes ConnectException.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("ConnectException"));
        assertNull(nextStarted());
    }

    @Test
    public void registerOpensRegisterScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
