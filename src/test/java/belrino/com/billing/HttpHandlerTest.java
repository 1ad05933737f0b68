/*
 * Runs HttpHandler against the mock server: it checks that a multibyte character survives
 * decoding, and that both an error status and a refused connection give null.
 */
package belrino.com.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import okhttp3.mockwebserver.MockResponse;

public class HttpHandlerTest extends AppTest {
    @Test
    public void readsTheBodyAsUtf8() {
        // The rupee sign takes several bytes in UTF-8, so this fails if the body is decoded with
        // another charset.
        answer("{\"fin\":\"₹ Four Hundred\"}");
        assertEquals("{\"fin\":\"₹ Four Hundred\"}", new HttpHandler().makeServiceCall(server.url("/Api/bill/1").toString()));
    }

    @Test
    public void failureGivesNull() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        assertNull(new HttpHandler().makeServiceCall(server.url("/Api/bill/1").toString()));
        String url = server.url("/Api/bill/1").toString();
        // Once the server is shut down, the same URL is refused, which covers the
        // connection-failure path.
        server.shutdown();
        assertNull(new HttpHandler().makeServiceCall(url));
    }
}
