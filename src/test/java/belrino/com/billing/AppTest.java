package belrino.com.billing;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * What the app's tests share: a MockWebServer as the billing server, a signed-in session and a
 * wait for results that arrive from other threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The "login" preferences as LoginActivity leaves them after a "yes". */
    void signIn() {
        context().getSharedPreferences("login", 0).edit()
                .putString("url", server.url("/Api/").toString())
                .putString("login", "success").commit();
    }

    /** The server's URL as a user types it: LoginActivity adds "/Api/". */
    String typedUrl() {
        String url = server.url("/").toString();
        return url.substring(0, url.length() - 1);
    }

    /** Opens the sign-in screen, fills it in and taps Login. */
    static LoginActivity fillIn(String url, String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.url)).setText(url);
        ((EditText) login.findViewById(R.id.username)).setText(username);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    void answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A bill answer: its "bill" row, the company's address and the customer's details. */
    static String bill(String row) {
        return "{\"bill\":[" + row + "],\"address\":[{\"companyname\":\"Acme Traders\",\"id\":\"1\","
                + "\"phoneno\":\"0422-555010\",\"address1\":\"12 Mill Road\",\"address2\":\"Gandhipuram\","
                + "\"city\":\"Coimbatore\",\"pincode\":\"641012\",\"stateCode\":\"33\",\"gstin\":\"33ABCDE1234F1Z5\","
                + "\"bankname\":\"State Bank\",\"accountno\":\"123456789\",\"bankbranch\":\"Town Hall\","
                + "\"ifsccode\":\"SBIN0001234\"}],\"cusdetail\":[{\"cusaddress1\":\"4 Lake View\","
                + "\"cusaddress2\":\"Peelamedu\",\"cuscity\":\"Coimbatore\",\"cusstate\":\"Tamil Nadu\","
                + "\"cuspincode\":\"641004\",\"cusphoneno\":\"5550100200\",\"cusstateCode\":\"33\","
                + "\"cusgstin\":\"33KLMNO5678P1Z2\"}]}";
    }

    /**
     * Opens a report screen and answers its request after the first frame, when the action bar's
     * menu, and so the search view, exists; as on a device, where the answer takes longer.
     */
    <T extends android.app.Activity> T openReport(Class<T> report, String rows) {
        signIn();
        T screen = Robolectric.buildActivity(report).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        answer(rows);
        return screen;
    }

    static void storageMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Waits until the bill screen has written its PDF, then returns the PDF's text. */
    static String pdfText(final android.app.Activity bill, File pdf) throws Exception {
        waitUntil(() -> ((ProgressBar) bill.findViewById(R.id.progress)).getVisibility() == View.GONE);
        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        return text.toString();
    }
}
