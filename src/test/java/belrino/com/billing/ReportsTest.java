/*
 * Runs the same three tests against each report screen listed in reports(), once per entry. Each
 * entry gives the screen, the API path it must request, the ids of its list and of its searched
 * field, and a JSON row fragment that twoRows() completes into a two-row answer. open() starts the
 * screen with a given answer and checks the request path before any view is examined. waitUntil is
 * needed because the rows arrive after the screen is set up, not during it.
 */
package belrino.com.billing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * Each report screen lists the server's rows, filters them by its search field and shows the
 * "no data" image for an empty report.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ReportsTest extends AppTest {
    /**
     * The run name is the second element, the API path, so a failing case reads as, say,
     * [purchase_report].
     */
    @Parameters(name = "{1}")
    public static List<Object[]> reports() {
        // Each row fragment ends with the searched field's key and a colon, so appending a quoted
        // name completes the object; the tests never assert the other values.
        return Arrays.asList(new Object[][]{
                {SalesreportActivity.class, "salesinvoice", R.id.salesreport, R.id.customername,
                        "\"invoiceno\":\"INV-11\",\"invoicedate\":\"01-12-2026\",\"grandtotal\":\"1180.00\",\"customername\":"},
                {Purchasereport.class, "purchase_report", R.id.purchase, R.id.suppliername,
                        "\"purchaseno\":\"P-4\",\"invoicedate\":\"02-12-2026\",\"grandtotal\":\"560.00\",\"suppliername\":"},
                {Voucherreport.class, "voucher_report", R.id.voucherreport, R.id.name,
                        "\"date\":\"03-12-2026\",\"vouchertype\":\"Receipt\",\"voucheramount\":\"900.00\",\"paymentdetails\":\"Cash\",\"name\":"},
                {ExpensereportActivity.class, "expense_report", R.id.expense, R.id.name,
                        "\"date\":\"04-12-2026\",\"headers\":\"Travel\",\"purpose\":\"Visit\",\"paymentdetails\":\"Cash\",\"overallamount\":\"250.00\",\"name\":"},
                {StockActivity.class, "stock_detail", R.id.stock, R.id.itemname,
                        "\"date\":\"05-12-2026\",\"rate\":\"40.00\",\"hsnno\":\"7318\",\"balance\":\"120\",\"itemname\":"},
                {QuotationActivity.class, "quotationreport", R.id.quotationreport, R.id.customername,
                        "\"quotationno\":\"Q-7\",\"quotationdate\":\"06-12-2026\",\"total\":\"2360.00\",\"customername\":"},
                {DcreportActivity.class, "dcreport", R.id.dcreport, R.id.cusname,
                        "\"dctype\":\"Outward\",\"dcno\":\"DC-3\",\"dcdate\":\"07-12-2026\",\"inwardno\":\"IN-9\",\"cusname\":"},
        });
    }

    /**
     * Set once per run from one reports() entry: list and searched are view ids, and row is the
     * fragment that twoRows() completes.
     */
    final Class<? extends Activity> screen;
    final String path;
    final int list, searched;
    final String row;

    /**
     * The runner passes each reports() array in order, so the argument order here must match the
     * entries.
     */
    public ReportsTest(Class<? extends Activity> screen, String path, int list, int searched, String row) {
        this.screen = screen;
        this.path = path;
        this.list = list;
        this.searched = searched;
        this.row = row;
    }

    /**
     * Checks the recorded request, so each screen proves it calls its own endpoint, e.g.
     * /Api/salesinvoice for SalesreportActivity.
     */
    Activity open(String answer) throws Exception {
        Activity report = openReport(screen, answer);
        assertEquals("/Api/" + path, server.takeRequest().getPath());
        return report;
    }

    /**
     * Reads from the row-th child view currently laid out, so it reflects what the list shows
     * rather than the adapter's data.
     */
    static String shown(RecyclerView rows, int row, int field) {
        return ((TextView) rows.getChildAt(row).findViewById(field)).getText().toString();
    }

    /**
     * The search field is the action view of the options-menu item, so it is reached through the
     * shadow's menu rather than findViewById.
     */
    static SearchView search(Activity report) {
        return (SearchView) shadowOf(report).getOptionsMenu().findItem(R.id.action_search).getActionView();
    }

    /**
     * For the sales entry this gives two objects with ids 1 and 2 whose customername values are
     * the two names; both carry result yes.
     */
    String twoRows() {
        return "[{\"result\":\"yes\",\"id\":\"1\"," + row + "\"Arun Kumar\"},"
                + "{\"result\":\"yes\",\"id\":\"2\"," + row + "\"Bala Stores\"}]";
    }

    @Test
    public void listsRowsAndSearchFiltersThem() throws Exception {
        Activity report = open(twoRows());
        final RecyclerView rows = report.findViewById(list);
        // Two children means both rows were bound; the checks below show the answer's order is
        // kept, first name in row 0 and id 2 in row 1.
        waitUntil(() -> rows.getChildCount() == 2);
        assertEquals("Arun Kumar", shown(rows, 0, searched));
        assertEquals("2", shown(rows, 1, R.id.id));

        // On a device the filtering runs on a worker thread: what the list shows changes only when
        // its result is published on the main thread.
        ReflectionHelpers.callInstanceMethod(((Filterable) rows.getAdapter()).getFilter(), "performFiltering",
                ReflectionHelpers.ClassParameter.from(CharSequence.class, "STORE"));
        // Still 2: running the filtering step directly must leave the list's shown items
        // untouched.
        assertEquals(2, rows.getAdapter().getItemCount());
        SearchView search = search(report);
        // The upper-case query keeps only the name that contains the word in another case, so
        // matching ignores case; false sets the text without submitting it.
        search.setQuery("STORE", false);
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("Bala Stores", shown(rows, 0, searched));
        // Clearing the query must bring both rows back.
        search.setQuery("", false);
        waitUntil(() -> rows.getChildCount() == 2);
    }

    @Test
    public void emptyReportShowsNoData() throws Exception {
        // A single object with result no stands for an empty report.
        Activity report = open("[{\"result\":\"no\"}]");
        final View nodata = report.findViewById(R.id.nodata);
        // Hidden before the answer is handled, so the later VISIBLE comes from the response and
        // not from the layout.
        assertEquals(View.GONE, nodata.getVisibility());
        waitUntil(() -> nodata.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, report.findViewById(list).getVisibility());
        // Searching an empty report filters nothing and does not fail.
        search(report).setQuery("A", false);
    }

    @Test
    public void reportThatDidNotArriveIsFetchedOnReturn() throws Exception {
        signIn();
        // The first fetch fails with 503; waiting for that request keeps it from overlapping the
        // second one.
        server.enqueue(new MockResponse().setResponseCode(503));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        waitUntil(() -> server.getRequestCount() == 1);
        controller.pause().stop();
        answer(twoRows());
        // Coming back after stop must fetch again, and the second queued answer fills the list.
        controller.restart().start().resume();
        final RecyclerView rows = controller.get().findViewById(list);
        waitUntil(() -> rows.getChildCount() == 2);
    }
}
