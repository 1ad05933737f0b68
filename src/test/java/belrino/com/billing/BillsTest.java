/*
 * Drives the report-to-bill path through the mock server, one request at a time in queue order.
 * tapRow opens a report with one row, taps it, and consumes the report's request. openBill then
 * checks the intent that was started, answers the bill request and builds the bill screen from
 * that same intent. pdfText and shared read back the PDF the screen wrote. Storage is mounted
 * before each test because writing the bill needs it, and a test that removes it overrides this
 * setting.
 */
package belrino.com.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Tapping a sales, quotation or challan row opens its bill, which is fetched for that row's id,
 * written as a PDF and shown; sales and quotation bills share it.
 */
public class BillsTest extends AppTest {
    @Before
    public void mountStorage() {
        // billWithoutStorageIsToldInsteadOfShown undoes this to reach its failure path.
        storageMounted();
    }

    /** Opens the report with one row of the given id and taps it; returns the intent it started. */
    Intent tapRow(Class<? extends Activity> report, int list, String row) throws Exception {
        // Each row JSON gets "result":"yes" added in front before it is served as the report's
        // answer.
        Activity screen = openReport(report, "[{\"result\":\"yes\"," + row + "}]");
        final RecyclerView rows = screen.findViewById(list);
        // The answer arrives on another thread, so the test polls until the adapter has bound the
        // single row before tapping it.
        waitUntil(() -> rows.getChildCount() == 1);
        // The click goes to the R.id.layout view inside the row, because that view holds the
        // listener that opens the bill.
        rows.getChildAt(0).findViewById(R.id.layout).performClick();
        // This dequeues the report's request, so the next takeRequest in openBill sees the bill's
        // request instead of this one.
        server.takeRequest();
        // This returns the intent the tap started without launching it; openBill builds the
        // activity from it.
        return nextStarted();
    }

    Activity openBill(Intent tapped, Class<? extends Activity> bill, String id, String path, String answer)
            throws Exception {
        assertEquals(bill.getName(), tapped.getComponent().getClassName());
        assertEquals(id, tapped.getStringExtra("id"));
        // The answer is queued before the activity is built, because setup sends the bill request
        // at once.
        answer(answer);
        Activity screen = Robolectric.buildActivity(bill, tapped).setup().get();
        // For example, id "11" with path "bill/" must give the request path "/Api/bill/11".
        assertEquals("/Api/" + path + id, server.takeRequest().getPath());
        return screen;
    }

    /** Chooses Share and returns the PDF file that it sends. */
    static File shared(Activity bill) {
        shadowOf(bill).clickMenuItem(R.id.share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent, which carries the type and the stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        // The stream URI's path is used as a local file path, so the test reads the exact file
        // that was shared.
        return new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    /**
     * Builds a two-item bill in which each item field is a pipe-separated list, and position i in
     * every list belongs to item i. The number argument is the whole JSON pair, so one body serves
     * both "quotationno" and "invoiceno" bills.
     */
    static String quotationRow(String number, String gsttype, String taxes) {
        return bill("{\"id\":\"7\",\"date\":\"06-12-2026\",\"customername\":\"Arun Kumar\",\"address\":\"4 Lake View\","
                + number + ",\"itemname\":\"Steel Rod|Copper Wire\",\"hsnno\":\"7214|7408\",\"uom\":\"Kg|Mtr\","
                + "\"rate\":\"60.00|22.51\",\"qty\":\"25|100\",\"amount\":\"1500.00|2250.50\",\"discount\":\"0|0\","
                + "\"taxableamount\":\"1500.00|2250.50\",\"gsttype\":\"" + gsttype + "\"," + taxes
                + ",\"total\":\"1770.00|2655.59\",\"subtotal\":\"4425.59\",\"othercharges\":\"0.00\","
                + "\"grandtotal\":\"4426.00\",\"fin\":\"Four Thousand Four Hundred Twenty Six\"}");
    }

    /**
     * Both items pay 9% CGST and 9% SGST. Summed, 135.00+202.55 gives 337.55 and 135.00+202.54
     * gives 337.54, which are the totals the PDFs must show.
     */
    static final String INTRASTATE_TAXES = "\"cgst\":\"9|9\",\"cgstamount\":\"135.00|202.55\","
            + "\"sgst\":\"9|9\",\"sgstamount\":\"135.00|202.54\"";

    /**
     * hsnno and remarks are parameters so a test can leave one item's entry blank.
     */
    static String challanRow(String hsnno, String remarks) {
        return bill("{\"id\":\"3\",\"date\":\"07-12-2026\",\"dcno\":\"DC-3\",\"customerId\":\"5\","
                + "\"customerdcno\":\"CDC-1\",\"cusname\":\"Arun Kumar\",\"address\":\"4 Lake View\","
                + "\"inwardno\":\"IN-9\",\"itemname\":\"Bolt|Nut\",\"hsnno\":\"" + hsnno + "\","
                + "\"item_desc\":\"M8 bolt|M8 nut\",\"uom\":\"Nos|Box\",\"qty\":\"100|20\",\"remarks\":\"" + remarks + "\"}");
    }

    /** Opens a bill screen for id 3 as a tapped row does, with the given answer from the server. */
    Activity openDirect(Class<? extends Activity> bill, String answer) {
        // This skips the report screen and always opens id "3", so only the bill's own request is
        // queued.
        signIn();
        answer(answer);
        return Robolectric.buildActivity(bill, new Intent().putExtra("id", "3")).setup().get();
    }

    @Test
    public void challanRowOpensItsChallanAsPdf() throws Exception {
        Intent tapped = tapRow(DcreportActivity.class, R.id.dcreport, "\"id\":\"3\",\"dctype\":\"Outward\","
                + "\"dcno\":\"DC-3\",\"dcdate\":\"07-12-2026\",\"inwardno\":\"IN-9\",\"cusname\":\"Arun Kumar\"");
        Activity challan = openBill(tapped, DcbillActivity.class, "3", "dcbill/", challanRow("7318|7318", "Returnable|Sale"));
        // The challan test reads the file straight from the app's MyInvoices directory instead of
        // sharing it.
        String pdf = pdfText(challan, new File(challan.getExternalFilesDir("MyInvoices"), "Dcbill.pdf"));
        assertTrue(pdf, pdf.contains("DELIVERY CHALLAN"));
        assertTrue(pdf, pdf.contains("DC-3"));
        // The label has two spaces after "To:", exactly as the PDF text extractor returns it.
        assertTrue(pdf, pdf.contains("To:  Arun Kumar"));
        assertTrue(pdf, pdf.contains("Acme Traders"));
        assertTrue(pdf, pdf.contains("Bolt"));
        assertTrue(pdf, pdf.contains("Nut"));
        assertTrue(pdf, pdf.contains("Returnable"));
    }

    /** Taps the quotation row, opens its bill of the given GST type and returns the shared PDF's text. */
    String quotationPdf(String gsttype, String taxes) throws Exception {
        Intent tapped = tapRow(QuotationActivity.class, R.id.quotationreport, "\"id\":\"7\",\"quotationno\":\"Q-7\","
                + "\"quotationdate\":\"06-12-2026\",\"customername\":\"Arun Kumar\",\"total\":\"4426.00\"");
        Activity quotation = openBill(tapped, QuotationbillActivity.class, "7", "quotationbill/",
                quotationRow("\"quotationno\":\"Q-7\"", gsttype, taxes));
        // The quotation PDF is found through Share, which also checks that sharing sends that
        // file.
        return pdfText(quotation, shared(quotation));
    }

    @Test
    public void intrastateQuotationHasCgstAndSgstWithTheirTotals() throws Exception {
        String pdf = quotationPdf("intrastate", INTRASTATE_TAXES);
        assertTrue(pdf, pdf.contains("QUOTATION"));
        assertTrue(pdf, pdf.contains("Q-7"));
        assertTrue(pdf, pdf.contains("CGST"));
        assertFalse(pdf, pdf.contains("IGST"));
        // The taxable amounts 1500.00+2250.50 give 3,750.50, printed with a thousands separator,
        // followed by the CGST and SGST totals.
        assertTrue(pdf, pdf.contains("3,750.50 337.55 337.54"));
    }

    @Test
    public void interstateQuotationHasIgstWithItsTotal() throws Exception {
        String pdf = quotationPdf("interstate", "\"igst\":\"18|18\",\"igstamount\":\"270.00|405.09\"");
        assertTrue(pdf, pdf.contains("IGST"));
        assertFalse(pdf, pdf.contains("CGST"));
        // 270.00+405.09 gives an IGST total of 675.09, after the same taxable total.
        assertTrue(pdf, pdf.contains("3,750.50 675.09"));
    }

    @Test
    public void salesRowOpensItsTaxInvoiceAndSharesIt() throws Exception {
        Intent tapped = tapRow(SalesreportActivity.class, R.id.salesreport, "\"id\":\"11\",\"invoiceno\":\"INV-11\","
                + "\"invoicedate\":\"06-12-2026\",\"customername\":\"Arun Kumar\",\"grandtotal\":\"4426.00\"");
        // The sales bill reuses the quotation body with an "invoiceno" pair, because BillActivity
        // reads the number from that key.
        Activity sale = openBill(tapped, BillActivity.class, "11", "bill/",
                quotationRow("\"invoiceno\":\"INV-11\"", "intrastate", INTRASTATE_TAXES));
        String pdf = pdfText(sale, shared(sale));
        assertTrue(pdf, pdf.contains("TAX INVOICE"));
        assertFalse(pdf, pdf.contains("QUOTATION"));
        assertTrue(pdf, pdf.contains("INV-11"));
        assertTrue(pdf, pdf.contains("To:  Arun Kumar"));
        assertTrue(pdf, pdf.contains("Steel Rod"));
        assertTrue(pdf, pdf.contains("Copper Wire"));
    }

    @Test
    public void blankItemFieldsKeepEachItemsOwnValues() throws Exception {
        // The first item's HSN and the second item's remark are left blank. Item 2 must still show
        // its own HSN 7408, so blank entries must not move values from one item to another.
        Activity challan = openDirect(DcbillActivity.class, challanRow("|7408", "Returnable|"));
        String pdf = pdfText(challan, new File(challan.getExternalFilesDir("MyInvoices"), "Dcbill.pdf"));
        assertTrue(pdf, pdf.contains("2 Nut 20 Box\n (HSN/SAC :7408"));
        assertTrue(pdf, pdf.contains("Returnable"));

        // The first item's HSN and the second item's unit are emptied. Item 2's line then has no
        // unit, yet its other columns and the tax totals stay unchanged.
        Activity quotation = openDirect(QuotationbillActivity.class, quotationRow("\"quotationno\":\"Q-7\"",
                "intrastate", INTRASTATE_TAXES).replace("7214|7408", "|7408").replace("Kg|Mtr", "Kg|"));
        pdf = pdfText(quotation, shared(quotation));
        assertTrue(pdf, pdf.contains("2 Copper Wire 100 22.51 2250.50 9.00% 9.00% 2655.59\n (HSN/SAC :7408"));
        assertTrue(pdf, pdf.contains("3,750.50 337.55 337.54"));
    }

    /** Waits until the bill screen stops its progress, then returns the message it toasted. */
    static String toasted(Activity bill) throws Exception {
        // The progress bar going GONE marks the end of the bill's work, whether it succeeded or
        // failed.
        waitUntil(() -> ((ProgressBar) bill.findViewById(R.id.progress)).getVisibility() == View.GONE);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void billThatIsNotReadIsToldInsteadOfShown() throws Exception {
        // "{}" has no bill arrays at all, and bill("") has an empty "bill" array; both must end in
        // the server-error toast.
        assertEquals("Something Error in Server please Contact Developers", toasted(openDirect(DcbillActivity.class, "{}")));
        // The toast is reset so the second check cannot pass on the first screen's message.
        ShadowToast.reset();
        assertEquals("Something Error in Server please Contact Developers",
                toasted(openDirect(QuotationbillActivity.class, bill(""))));
    }

    @Test
    public void billWithoutStorageIsToldInsteadOfShown() throws Exception {
        // With storage removed, both bill screens toast a message that contains
        // NullPointerException.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertTrue(toasted(openDirect(DcbillActivity.class, challanRow("7318|7318", "Returnable|Sale")))
                .contains("NullPointerException"));
        ShadowToast.reset();
        Activity quotation = openDirect(QuotationbillActivity.class, quotationRow("\"quotationno\":\"Q-7\"",
                "interstate", "\"igst\":\"18|18\",\"igstamount\":\"270.00|405.09\""));
        assertTrue(toasted(quotation).contains("NullPointerException"));
        shadowOf(quotation).clickMenuItem(R.id.share);
        // After that failure there is no PDF, and choosing Share starts nothing.
        assertNull(nextStarted());
    }
}
