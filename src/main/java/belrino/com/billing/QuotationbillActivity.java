/*
 * Fetches one quotation as JSON from a server, turns it into an A4 PDF with iText, and shows it in
 * an embedded viewer that a menu action can share. onCreate reads the base URL from the "login"
 * preferences and the record id from the launching intent, picks the output file in app-specific
 * external storage, and then starts Getdata. Getdata's doInBackground fills the activity's string
 * fields from the "bill", "address" and "cusdetail" arrays. Its onPostExecute, on the main thread,
 * splits the bar-joined item columns into parallel lists and calls generatePDF, which reads those
 * fields and lists to lay out one 13-column table. The intrastate flag set during parsing decides
 * whether tax appears as separate CGST and SGST columns or as one IGST column, in every row from
 * the headings to the totals.
 */
package belrino.com.billing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class to generate PDF file in Android
 */
public class QuotationbillActivity extends AppCompatActivity {

    /**
     * Tag for the single log line written when external storage cannot be used.
     */
    private static final String LOG_TAG = "GeneratePDF";
    /**
     * Viewer for the finished file; it is loaded only when generatePDF reaches its end without an
     * exception.
     */
    PDFView pdfview;
    /**
     * Spinner shown while the data loads; it is hidden on every outcome: server failure, PDF
     * failure or success.
     */
    ProgressBar progressBar;
    /**
     * str_url is the server base from the "login" preferences and str_id is the intent's "id"
     * extra; doInBackground joins them with bill_path as base + path + id.
     */
    String str_url, str_id;
    String[] items, hsns, desc, uoms, qtys, rates, amounts, discounts, taxableamounts, igsts, igstamounts, totals;
    /**
     * Subdirectory name passed to getExternalFilesDir, so the PDF lands under the app's own
     * external files area.
     */
    private String filepath = "MyInvoices";
    ArrayList<String> rat;
    /**
     * Seller details are filled from the "address" array. gst_type is the bill's "gsttype" string,
     * which sets intrastate.
     */
    String address1, address2, city, statecode, pincode, str_rupees, gstin, str_bankname, accountno, str_bankbranch, ifsccode, gst_type;
    /**
     * Bill-level totals copied straight from the last "bill" element and printed as given, without
     * being recomputed.
     */
    private String str_subtotal, str_grandtotal, str_othercharges;
    /**
     * Buyer details from the "cusdetail" array; only some of them are printed in the "To:" block.
     */
    String cus_address1,cusaddress2,cuscity,cusstate,cuspincode,cusphoneno,cusstateCode,cusgstin;
    /**
     * 0 when the bill's gsttype is exactly "intrastate", otherwise 1; the default of 1 selects the
     * IGST layout. Either branch uses four of the 20 row columns (2 + 2 for CGST and SGST, or 4
     * for IGST), so every nested row still adds up to 20.
     */
    int intrastate = 1;
    /**
     * Printed after a literal "0" in the Round Off cell, so with this default the cell shows just
     * "0".
     */
    String str_roundoff = "";
    /**
     * The bill's path under the server URL, the key of its number and the PDF's title;
     * BillActivity sets its own.
     */
    String bill_path = "quotationbill/", number_key = "quotationno", title = "QUOTATION";
    /**
     * Filled only in the intrastate branch of parsing, as bar-joined strings, one entry per item.
     */
    String sgst, cgst, cgstamount, sgstamount;
    String str_companyname, phoneno;
    /**
     * Stays null when onCreate finds storage missing or read-only; the share action checks for
     * this, and generatePDF's catch reports it.
     */
    private File pdfFile;
    private EditText preparedBy;
    /**
     * Built as "Quotation" plus the day, month and year, so each generation on the same day writes
     * to the same file name; FileOutputStream truncates an existing file.
     */
    String filename;
    String freightcgst, freightsgst, freightigst, loadingcgst, loadingsgst, loadingigst;
    String freighttotal;
    String loadingamount, loadingtotal;
    String freightcgstamount, freightsgstamount, freightigstamount, loadingcgstamount, loadingsgstamount, loadingigstamount;
    String str_freightamount;

    /**
     * Each item column (itemname, hsn, rate, qty and so on) holds one string with entries joined
     * by "|". Parsing overwrites these fields for every "bill" element, so only the last element's
     * values reach onPostExecute.
     */
    private String id, date, invoiceno, customername, itemname, address, hsn, uom, rate, qty, amount, discount, taxableamount, igst, igstamount, total;
    /**
     * Assigned only here in this class; splitting "" with limit -1 yields [""], so desclist ends
     * up holding one empty string.
     */
    private String description = "";
    /**
     * Parallel lists filled in onPostExecute: entry p of each list belongs to item p. itemlist's
     * size alone sets how many item rows generatePDF draws.
     */
    private ArrayList<String> itemlist = new ArrayList<>();
    private ArrayList<String> hsnlist = new ArrayList<>();
    private ArrayList<String> desclist = new ArrayList<>();
    private ArrayList<String> ratelist = new ArrayList<>();
    private ArrayList<String> uomlist = new ArrayList<>();
    private ArrayList<String> qtylist = new ArrayList<>();
    private ArrayList<String> amountlist = new ArrayList<>();
    private ArrayList<String> discountlist = new ArrayList<>();
    private ArrayList<String> taxlist = new ArrayList<>();
    private ArrayList<String> igstlist = new ArrayList<>();
    private ArrayList<String> igstamountlist = new ArrayList<>();
    private ArrayList<String> cgstlist = new ArrayList<>();
    private ArrayList<String> cgstamountlist = new ArrayList<>();
    private ArrayList<String> sgstlist = new ArrayList<>();
    private ArrayList<String> sgstamountlist = new ArrayList<>();
    private ArrayList<String> totallist = new ArrayList<>();
    private ArrayList<String> serialno = new ArrayList<>();
    /**
     * Set by initializeFonts; it stays null if the font cannot be created, because that failure is
     * only printed.
     */
    private BaseFont bfBold;
    ArrayList<String> ss = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, or they would return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotationbill);
        // A missing "url" preference yields "", leaving the request URL as just bill_path plus the
        // id.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("login", MODE_PRIVATE);
        str_url = pref.getString("url", "");

        // The device's default locale is used for formatting, but this pattern uses digits only,
        // for example day 5 of month 3 gives "05-03-" followed by the year.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());

        filename = "Quotation" + currentDateandTime + ".pdf";

        // R.id.web is the PDFView that generatePDF loads the file into.
        pdfview = findViewById(R.id.web);
        progressBar = findViewById(R.id.progress);
        Intent i = getIntent();
        str_id = i.getStringExtra("id");
        // The file is created only when the state is MEDIA_MOUNTED, meaning readable and writable.
        // Any other state only logs, leaving pdfFile null.
        if (!isExternalStorageAvailable() || isExternalStorageReadOnly())
            Log.v(LOG_TAG, "External Storage not available or you don't have permission to write");
        else
            pdfFile = new File(getExternalFilesDir(filepath), filename);

        // Started last: doInBackground reads str_id, and generatePDF needs pdfview, progressBar
        // and pdfFile.
        new Getdata().execute();
        }

    /**
     * Returns true only for MEDIA_MOUNTED_READ_ONLY; every other state, including unmounted, gives
     * false.
     */
    private static boolean isExternalStorageReadOnly() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState))
            return true;

        return false;
    }

    /**
     * Returns true only for a full read-write mount (MEDIA_MOUNTED).
     */
    private static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState))
            return true;

        return false;
    }

    /**
     * Loads the built-in Helvetica Bold with CP1252 encoding and without embedding it; a
     * DocumentException or IOException is printed and not rethrown.
     */
    private void initializeFonts() {
        try {
            bfBold = BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.CP1252, false);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the whole PDF as one PdfPTable of 13 columns, writes it to pdfFile, and then shows
     * it. iText places cells left to right and starts a new row each time 13 columns are filled,
     * so the colspans in each block must add up to 13: 9 + 4, 4 + 9, 7 + 3 + 3, and 13 for each
     * nested row. Data fields and lists must already be filled by onPostExecute.
     */
    private void generatePDF() {
        // Create document object
        Document document = new Document(PageSize.A4, 70f, 70f, 70f, 70f);

        try {
            // The writer must be bound to the document before open(); from here on, content added
            // to the document goes to this file stream.
            PdfWriter docWriter = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            document.open();
            document.addHeader("Acme", "Invocie");
            document.addTitle("Acme Invocie");
            docWriter.getDirectContent();
            initializeFonts();
            // A locked total width of 550 points makes iText use this width as given, rather than
            // sizing the table from the page's margins.
            PdfPTable main_table = new PdfPTable(13);
            main_table.setTotalWidth(550);
            main_table.setLockedWidth(true);

            // Standard Times fonts from FontFactory; the number in each name is the point size
            // used for that kind of text.
            Font fronthead16 = FontFactory.getFont("Times-Bold", 16, BaseColor.BLACK);
            Font fronthead11 = FontFactory.getFont("Times-Bold", 11, BaseColor.BLACK);
            Font fronthead20 = FontFactory.getFont("Times-Bold", 20, BaseColor.BLACK);
            Font normalfont = FontFactory.getFont("Times", 10, BaseColor.BLACK);
            Font normalfontBold = FontFactory.getFont("Times-Bold", 10, BaseColor.BLACK);
            Font normalfont_normal_9 = FontFactory.getFont("Times", 9, BaseColor.BLACK);
            Font normalfont_normal_9_bold = FontFactory.getFont("Times-Bold", 9, BaseColor.BLACK);
            Font header_14_bold = FontFactory.getFont("Times-Bold", 14, BaseColor.BLACK);
            Font number_12_bold = FontFactory.getFont("Times-Bold", 12, BaseColor.BLACK);
            Font header_10_normal = FontFactory.getFont("Times", 10, BaseColor.BLACK);
            Font number_11_bold = FontFactory.getFont("Times-Bold", 11, BaseColor.BLACK);
            // 2-Header Values

            PdfPCell tax = new PdfPCell(new Phrase(title, fronthead16));
            // The title takes 9 of the 13 columns and the copy label the other 4, which completes
            // the first row.
            tax.setColspan(9);
            tax.setPaddingBottom(5f);
            tax.setBorder(Rectangle.NO_BORDER);
            tax.setHorizontalAlignment(Element.ALIGN_RIGHT);
            main_table.addCell(tax);
            tax = new PdfPCell(new Phrase("Original / Duplicate / Triplicate", fronthead11));
            tax.setColspan(4);
            tax.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tax.setVerticalAlignment(Element.ALIGN_RIGHT);
            tax.setBorder(Rectangle.NO_BORDER);
            main_table.addCell(tax);
            // This empty 4-column cell with no right edge pairs with the 9-column company block
            // (no left edge), so together they fill row two as one bordered box.
            PdfPCell orginal = new PdfPCell();
            orginal.setColspan(4);
            orginal.setPadding(5f);
            orginal.setVerticalAlignment(Element.ALIGN_CENTER);
            orginal.disableBorderSide(Rectangle.RIGHT);
            main_table.addCell(orginal);
            // A one-column nested table stacks the seller lines on the right. The cell holding it
            // has zero padding, so only the inner cells set the spacing.
            PdfPTable company = new PdfPTable(1);
            PdfPCell cname = new PdfPCell(new Phrase(str_companyname, fronthead20));
            cname.setBorder(Rectangle.NO_BORDER);
            cname.setHorizontalAlignment(Element.ALIGN_RIGHT);
            company.addCell(cname);
            cname = new PdfPCell(new Phrase(address1, header_10_normal));
            cname.setBorder(Rectangle.NO_BORDER);
            cname.setHorizontalAlignment(Element.ALIGN_RIGHT);
            company.addCell(cname);
            cname = new PdfPCell(new Phrase(address2, header_10_normal));
            cname.setBorder(Rectangle.NO_BORDER);
            cname.setHorizontalAlignment(Element.ALIGN_RIGHT);
            company.addCell(cname);
            cname = new PdfPCell(new Phrase(gstin, normalfontBold));
            cname.setBorder(Rectangle.NO_BORDER);
            cname.setHorizontalAlignment(Element.ALIGN_RIGHT);
            company.addCell(cname);
            cname = new PdfPCell(new Phrase("Phone : " + phoneno + ",Mobile : 9000000000", normalfontBold));
            cname.setBorder(Rectangle.NO_BORDER);
            cname.setHorizontalAlignment(Element.ALIGN_RIGHT);
            company.addCell(cname);
            cname = new PdfPCell(new Phrase("Email id:info@company.example, Website : www.company.example", normalfontBold));
            cname.setBorder(Rectangle.NO_BORDER);
            cname.setPadding(2f);
            cname.setHorizontalAlignment(Element.ALIGN_RIGHT);
            company.addCell(cname);
            PdfPCell nesthousing = new PdfPCell(company);
            nesthousing.setPadding(0.0f);
            nesthousing.setColspan(9);
            nesthousing.disableBorderSide(Rectangle.LEFT);
            main_table.addCell(nesthousing);


            // Buyer block (7 columns) plus the invoice info (3) and the order info (3) make up the
            // next 13-column row.
            PdfPTable bill = new PdfPTable(1);
            PdfPCell billto = new PdfPCell(new Phrase("To:  "+customername, normalfontBold));
            billto.setBorder(Rectangle.NO_BORDER);
            billto.setHorizontalAlignment(Element.ALIGN_LEFT);
            billto.setColspan(1);
            bill.addCell(billto);
            billto = new PdfPCell(new Phrase("    "+cus_address1, header_10_normal));
            billto.setBorder(Rectangle.NO_BORDER);
            billto.setHorizontalAlignment(Element.ALIGN_LEFT);
            billto.setColspan(1);
            bill.addCell(billto);
            billto = new PdfPCell(new Phrase("     "+cusaddress2, header_10_normal));
            billto.setBorder(Rectangle.NO_BORDER);
            billto.setHorizontalAlignment(Element.ALIGN_LEFT);
            billto.setColspan(1);
            bill.addCell(billto);
            billto = new PdfPCell(new Phrase("     "+cuscity + ","+cusstate, header_10_normal));
            billto.setBorder(Rectangle.NO_BORDER);
            billto.setHorizontalAlignment(Element.ALIGN_LEFT);
            billto.setColspan(1);
            bill.addCell(billto);
            billto = new PdfPCell(new Phrase("GSTIN :"+cusgstin, normalfontBold));
            billto.setBorder(Rectangle.NO_BORDER);
            billto.setHorizontalAlignment(Element.ALIGN_LEFT);
            billto.setPadding(5f);
            billto.setColspan(1);
            bill.addCell(billto);
            PdfPCell nesthousing1 = new PdfPCell(bill);
            nesthousing1.setPadding(0.0f);
            nesthousing1.setColspan(7);
            main_table.addCell(nesthousing1);

            PdfPTable info = new PdfPTable(1);
            // "Invoice No" is labelled here, but its value is the field read through number_key,
            // so for this activity it is the quotation number.
            PdfPCell invono = new PdfPCell(new Phrase("Invoice No", normalfont));
            invono.setBorder(Rectangle.NO_BORDER);
            invono.setHorizontalAlignment(Element.ALIGN_CENTER);
            info.addCell(invono);
            invono = new PdfPCell(new Phrase(invoiceno, normalfontBold));
            invono.setBorder(Rectangle.NO_BORDER);
            invono.setHorizontalAlignment(Element.ALIGN_CENTER);
            info.addCell(invono);
            invono = new PdfPCell(new Phrase("Invoice Date", normalfont));
            invono.setBorder(Rectangle.NO_BORDER);
            invono.setHorizontalAlignment(Element.ALIGN_CENTER);
            info.addCell(invono);
            invono = new PdfPCell(new Phrase(date, normalfontBold));
            invono.setBorder(Rectangle.NO_BORDER);
            invono.setHorizontalAlignment(Element.ALIGN_CENTER);
            info.addCell(invono);
            PdfPCell nestedservices = new PdfPCell(info);
            nestedservices.setPadding(0.0f);
            nestedservices.setColspan(3);
            main_table.addCell(nestedservices);


            // The order number and delivery values are literal text in the layout, not values read
            // from the bill data.
            PdfPTable order = new PdfPTable(1);
            PdfPCell ino = new PdfPCell(new Phrase("Oreder No", normalfont));
            ino.setBorder(Rectangle.NO_BORDER);
            ino.setHorizontalAlignment(Element.ALIGN_CENTER);
            order.addCell(ino);
            ino = new PdfPCell(new Phrase("JJHAM/SP-39", normalfontBold));
            ino.setBorder(Rectangle.NO_BORDER);
            ino.setHorizontalAlignment(Element.ALIGN_CENTER);
            order.addCell(ino);

            ino = new PdfPCell(new Phrase("Deliver At", normalfont));
            ino.setBorder(Rectangle.NO_BORDER);
            ino.setHorizontalAlignment(Element.ALIGN_CENTER);
            order.addCell(ino);

            ino = new PdfPCell(new Phrase("14/02/2018", normalfontBold));
            ino.setBorder(Rectangle.NO_BORDER);
            ino.setHorizontalAlignment(Element.ALIGN_CENTER);
            order.addCell(ino);
            PdfPCell nestedservice2 = new PdfPCell(order);
            nestedservice2.setPadding(0.0f);
            nestedservice2.setColspan(3);
            main_table.addCell(nestedservice2);

            // Heading row on a 20-column grid: S.No 1, description 7, Qty 1, Uom 1, Rate 2, Amount
            // 2, tax 4 and Total 2. The item, blank and total rows below reuse these spans so
            // their columns line up.
            PdfPTable details = new PdfPTable(20);
            PdfPCell serialnumber = new PdfPCell(new Phrase("S.No", normalfont_normal_9_bold));
            serialnumber.setHorizontalAlignment(Element.ALIGN_CENTER);
            serialnumber.setColspan(1);
            details.addCell(serialnumber);
            PdfPCell itname = new PdfPCell(new Phrase("Item description", normalfont_normal_9_bold));
            itname.setHorizontalAlignment(Element.ALIGN_CENTER);
            itname.setColspan(7);
            details.addCell(itname);
            PdfPCell itqty = new PdfPCell(new Phrase("Qty", normalfont_normal_9_bold));
            itqty.setHorizontalAlignment(Element.ALIGN_CENTER);
            itqty.setColspan(1);
            details.addCell(itqty);
            PdfPCell itum = new PdfPCell(new Phrase("Uom", normalfont_normal_9_bold));
            itum.setHorizontalAlignment(Element.ALIGN_CENTER);
            itum.setColspan(1);
            details.addCell(itum);
            PdfPCell itrate = new PdfPCell(new Phrase("Rate", normalfont_normal_9_bold));
            itrate.setHorizontalAlignment(Element.ALIGN_CENTER);
            itrate.setColspan(2);
            details.addCell(itrate);
            PdfPCell ittx = new PdfPCell(new Phrase("Amount", normalfont_normal_9_bold));
            ittx.setHorizontalAlignment(Element.ALIGN_CENTER);
            ittx.setColspan(2);
            details.addCell(ittx);
            // The tax heading follows intrastate: two 2-column CGST and SGST cells, or one
            // 4-column IGST cell.
            if (intrastate == 0) {

                PdfPCell itcgst = new PdfPCell(new Phrase("CGST", normalfont_normal_9_bold));
                itcgst.setHorizontalAlignment(Element.ALIGN_CENTER);
                itcgst.setColspan(2);
                details.addCell(itcgst);

                PdfPCell itsgst = new PdfPCell(new Phrase("SGST", normalfont_normal_9_bold));
                itsgst.setHorizontalAlignment(Element.ALIGN_CENTER);
                itsgst.setColspan(2);
                details.addCell(itsgst);

            } else {

                PdfPCell itigst = new PdfPCell(new Phrase("IGST", normalfont_normal_9_bold));
                itigst.setHorizontalAlignment(Element.ALIGN_CENTER);
                itigst.setColspan(4);
                details.addCell(itigst);
            }
            PdfPCell ittotal = new PdfPCell(new Phrase("Total", normalfont_normal_9_bold));
            ittotal.setHorizontalAlignment(Element.ALIGN_CENTER);
            ittotal.setColspan(2);
            details.addCell(ittotal);

            // The heading table spans all 13 outer columns, so its 20-column grid fills the page
            // width.
            PdfPCell nestedservice3 = new PdfPCell(details);
            nestedservice3.setPadding(0.0f);
            nestedservice3.setColspan(13);
            main_table.addCell(nestedservice3);


            // Only itemlist's size bounds the loop; every other list read with get(p) needs at
            // least as many entries. For example, itemname "A|B" with hsn "1" gives hsnlist [1],
            // and p = 1 throws IndexOutOfBoundsException, which the catch below reports.
            Integer listcount = itemlist.size();
            for (int p = 0; p < listcount; p++) {
                PdfPTable inter = new PdfPTable(20);

                // Serial numbers start at 1 and come from the loop index, not from the bill data.
                PdfPCell buysr = new PdfPCell(new Phrase(String.valueOf(p + 1), normalfont_normal_9));
                buysr.setHorizontalAlignment(Element.ALIGN_CENTER);
                buysr.setColspan(1);
                // setBorder replaces the whole border mask, so only the later LEFT call takes
                // effect and the cell draws its left edge only; the same pattern is repeated on
                // the cells below.
                buysr.setBorder(Rectangle.RIGHT);
                buysr.setBorder(Rectangle.LEFT);
                inter.addCell(buysr);

                // The item name and its HSN/SAC code share one cell, split by a line break.
                PdfPCell ir = new PdfPCell(new Phrase(itemlist.get(p) + "\n (HSN/SAC :" + hsnlist.get(p), normalfont_normal_9));
                ir.setHorizontalAlignment(Element.ALIGN_LEFT);
                ir.setColspan(7);
                ir.setBorder(Rectangle.RIGHT);
                ir.setBorder(Rectangle.LEFT);
                inter.addCell(ir);
                ir = new PdfPCell(new Phrase(qtylist.get(p), normalfont_normal_9));
                ir.setHorizontalAlignment(Element.ALIGN_CENTER);
                ir.setColspan(1);
                ir.setBorder(Rectangle.RIGHT);
                ir.setBorder(Rectangle.LEFT);
                inter.addCell(ir);
                ir = new PdfPCell(new Phrase(uomlist.get(p), normalfont_normal_9));
                ir.setHorizontalAlignment(Element.ALIGN_CENTER);
                ir.setColspan(1);
                ir.setBorder(Rectangle.RIGHT);
                ir.setBorder(Rectangle.LEFT);
                inter.addCell(ir);
                ir = new PdfPCell(new Phrase(ratelist.get(p), normalfont_normal_9));
                ir.setHorizontalAlignment(Element.ALIGN_CENTER);
                ir.setColspan(2);
                ir.setBorder(Rectangle.RIGHT);
                ir.setBorder(Rectangle.LEFT);
                inter.addCell(ir);
                ir = new PdfPCell(new Phrase(amountlist.get(p), normalfont_normal_9));
                ir.setHorizontalAlignment(Element.ALIGN_CENTER);
                ir.setColspan(2);
                ir.setBorder(Rectangle.RIGHT);
                ir.setBorder(Rectangle.LEFT);
                inter.addCell(ir);

                if (intrastate == 0) {
                    // The rate gets ".00%" appended as text, so an entry of "9" prints as "9.00%".
                    ir = new PdfPCell(new Phrase(cgstlist.get(p)+ ".00" + "%", normalfont_normal_9));
                    ir.setHorizontalAlignment(Element.ALIGN_CENTER);
                    ir.setColspan(2);
                    ir.setBorder(Rectangle.RIGHT);
                    ir.setBorder(Rectangle.LEFT);
                    inter.addCell(ir);

                    ir = new PdfPCell(new Phrase(sgstlist.get(p)+ ".00" + "%", normalfont_normal_9));
                    ir.setHorizontalAlignment(Element.ALIGN_CENTER);
                    ir.setColspan(2);
                    ir.setBorder(Rectangle.RIGHT);
                    ir.setBorder(Rectangle.LEFT);
                    inter.addCell(ir);

                } else {

                    ir = new PdfPCell(new Phrase(igstlist.get(p)+ ".00" + "%", normalfont_normal_9));
                    ir.setHorizontalAlignment(Element.ALIGN_CENTER);
                    ir.setColspan(4);
                    ir.setBorder(Rectangle.RIGHT);
                    ir.setBorder(Rectangle.LEFT);
                    inter.addCell(ir);
                }

                // The Total cell drops only its top and bottom edges, closing the row on the right
                // while item rows still run together vertically.
                ir = new PdfPCell(new Phrase(totallist.get(p), normalfont_normal_9));
                ir.setHorizontalAlignment(Element.ALIGN_CENTER);
                ir.setColspan(2);
                ir.disableBorderSide(Rectangle.TOP);
                ir.disableBorderSide(Rectangle.BOTTOM);
                inter.addCell(ir);
                // Each item is its own borderless 20-column table spanning all 13 outer columns.
                PdfPCell nesthousing3 = new PdfPCell(inter);
                nesthousing3.setPadding(0.0f);
                nesthousing3.setColspan(13);
                nesthousing3.setBorder(Rectangle.NO_BORDER);
                main_table.addCell(nesthousing3);
            }

            // Blank rows that pad the item list
            Integer count = 10 - listcount;
            // All padding rows share one nested table. The loop runs count + 1 times: 3 items
            // gives count 7 and 8 blank rows, 11 rows in all. From 11 items up, count is -1 or
            // less and the loop adds no rows.
            PdfPTable item = new PdfPTable(20);
            for (int j = 0; j <= count; j++) {
                PdfPCell si = new PdfPCell(new Phrase("  ", normalfont_normal_9));
                si.setHorizontalAlignment(Element.ALIGN_CENTER);
                si.setColspan(1);
                si.setBorder(Rectangle.RIGHT);
                si.setBorder(Rectangle.LEFT);
                item.addCell(si);
                // The run of spaces only fills the 7-column description cell; it does not set the
                // row height, which comes from the font size.
                PdfPCell d = new PdfPCell(new Phrase("                                                  ", normalfont_normal_9));
                d.setHorizontalAlignment(Element.ALIGN_RIGHT);
                d.setColspan(7);
                d.setBorder(Rectangle.RIGHT);
                d.setBorder(Rectangle.LEFT);
                item.addCell(d);
                si = new PdfPCell(new Phrase("    ", normalfont_normal_9));
                si.setHorizontalAlignment(Element.ALIGN_CENTER);
                si.setColspan(1);
                si.setBorder(Rectangle.RIGHT);
                si.setBorder(Rectangle.LEFT);
                item.addCell(si);
                si = new PdfPCell(new Phrase("  ", normalfont_normal_9));
                si.setHorizontalAlignment(Element.ALIGN_CENTER);
                si.setColspan(1);
                si.setBorder(Rectangle.RIGHT);
                si.setBorder(Rectangle.LEFT);
                item.addCell(si);
                si = new PdfPCell(new Phrase("   ", normalfont_normal_9));
                si.setHorizontalAlignment(Element.ALIGN_CENTER);
                si.setColspan(2);
                si.setBorder(Rectangle.RIGHT);
                si.setBorder(Rectangle.LEFT);
                item.addCell(si);
                si = new PdfPCell(new Phrase("    ", normalfont_normal_9));
                si.setHorizontalAlignment(Element.ALIGN_CENTER);
                si.setColspan(2);
                si.setBorder(Rectangle.RIGHT);
                si.setBorder(Rectangle.LEFT);
                item.addCell(si);
                // The blank tax cells follow the same intrastate split as the heading, so the
                // blank rows keep the column lines.
                if (intrastate == 0) {
                    si = new PdfPCell(new Phrase("   ", normalfont_normal_9));
                    si.setHorizontalAlignment(Element.ALIGN_CENTER);
                    si.setColspan(2);
                    si.setBorder(Rectangle.RIGHT);
                    si.setBorder(Rectangle.LEFT);
                    item.addCell(si);
                    si = new PdfPCell(new Phrase("   ", normalfont_normal_9));
                    si.setHorizontalAlignment(Element.ALIGN_CENTER);
                    si.setColspan(2);
                    si.setBorder(Rectangle.RIGHT);
                    si.setBorder(Rectangle.LEFT);
                    item.addCell(si);
                } else {
                    si = new PdfPCell(new Phrase("   ", normalfont_normal_9));
                    si.setHorizontalAlignment(Element.ALIGN_CENTER);
                    si.setColspan(4);
                    si.setBorder(Rectangle.RIGHT);
                    si.setBorder(Rectangle.LEFT);
                    item.addCell(si);
                }
                si = new PdfPCell(new Phrase("   ", normalfont_normal_9));
                si.setHorizontalAlignment(Element.ALIGN_CENTER);
                si.setColspan(2);
                si.disableBorderSide(Rectangle.TOP);
                si.disableBorderSide(Rectangle.BOTTOM);
                item.addCell(si);
            }
            // The padding table is added even when it has no rows, which happens for 11 or more
            // items.
            PdfPCell nesthousing4 = new PdfPCell(item);
            nesthousing4.setPadding(0.0f);
            nesthousing4.setColspan(13);
            nesthousing4.setBorder(Rectangle.NO_BORDER);
            main_table.addCell(nesthousing4);

            // Caption row for the totals: blanks under S.No, description, Qty, Uom and Rate, then
            // labels under the Amount, tax and Total columns.
            PdfPTable total = new PdfPTable(20);
            PdfPCell tota0 = new PdfPCell(new Phrase(""));
            tota0.setHorizontalAlignment(Element.ALIGN_CENTER);
            tota0.setColspan(1);
            tota0.setBorder(Rectangle.RIGHT);
            tota0.setBorder(Rectangle.LEFT);
            total.addCell(tota0);
            PdfPCell tota = new PdfPCell(new Phrase(""));
            tota.setHorizontalAlignment(Element.ALIGN_CENTER);
            tota.setColspan(7);
            tota.setBorder(Rectangle.RIGHT);
            tota.setBorder(Rectangle.LEFT);
            total.addCell(tota);
            tota = new PdfPCell(new Phrase(""));
            tota.setHorizontalAlignment(Element.ALIGN_CENTER);
            tota.setColspan(1);
            tota.setBorder(Rectangle.RIGHT);
            tota.setBorder(Rectangle.LEFT);
            total.addCell(tota);
            tota = new PdfPCell(new Phrase(""));
            tota.setHorizontalAlignment(Element.ALIGN_CENTER);
            tota.setColspan(1);
            tota.setBorder(Rectangle.RIGHT);
            tota.setBorder(Rectangle.LEFT);
            total.addCell(tota);
            tota = new PdfPCell(new Phrase(""));
            tota.setHorizontalAlignment(Element.ALIGN_CENTER);
            tota.setColspan(2);
            tota.setBorder(Rectangle.RIGHT);
            tota.setBorder(Rectangle.LEFT);
            total.addCell(tota);
            tota = new PdfPCell(new Phrase("Basic Amount", normalfont_normal_9));
            tota.setHorizontalAlignment(Element.ALIGN_CENTER);
            tota.setColspan(2);
            tota.setBorder(Rectangle.RIGHT);
            tota.setBorder(Rectangle.LEFT);
            total.addCell(tota);
            if (intrastate == 0) {
                tota = new PdfPCell(new Phrase("CGST", normalfont_normal_9));
                tota.setBorder(Rectangle.RIGHT);
                tota.setBorder(Rectangle.LEFT);
                tota.setHorizontalAlignment(Element.ALIGN_CENTER);
                tota.setColspan(2);
                total.addCell(tota);

                tota = new PdfPCell(new Phrase("SGST", normalfont_normal_9));
                tota.setBorder(Rectangle.RIGHT);
                tota.setBorder(Rectangle.LEFT);
                tota.setHorizontalAlignment(Element.ALIGN_CENTER);
                tota.setColspan(2);
                total.addCell(tota);
            } else {
                tota = new PdfPCell(new Phrase("IGST", normalfont_normal_9));
                tota.setBorder(Rectangle.RIGHT);
                tota.setBorder(Rectangle.LEFT);
                tota.setHorizontalAlignment(Element.ALIGN_CENTER);
                tota.setColspan(4);
                total.addCell(tota);
            }
            tota = new PdfPCell(new Phrase("Total", normalfont_normal_9));
            tota.setHorizontalAlignment(Element.ALIGN_CENTER);
            tota.setColspan(2);
            tota.disableBorderSide(Rectangle.BOTTOM);
            tota.disableBorderSide(Rectangle.TOP);
            total.addCell(tota);

            PdfPCell nesthousing6 = new PdfPCell(total);
            nesthousing6.setPadding(0.0f);
            nesthousing6.setColspan(13);
            nesthousing6.setBorder(Rectangle.NO_BORDER);
            main_table.addCell(nesthousing6);


            // "Total" spans 12 columns (1 + 7 + 1 + 1 + 2), so the sums that follow sit under
            // Amount, the tax columns and Total: 12 + 2 + 4 + 2 = 20.
            PdfPTable total1 = new PdfPTable(20);
            PdfPCell ta = new PdfPCell(new Phrase("Total", header_14_bold));
            ta.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ta.setColspan(12);
            total1.addCell(ta);

            // Summed from the per-item amounts; an empty or non-numeric entry throws
            // NumberFormatException, which ends the PDF in the catch.
            ta = new PdfPCell(new Phrase(sum(amountlist), normalfont_normal_9_bold));
            ta.setHorizontalAlignment(Element.ALIGN_CENTER);
            ta.setColspan(2);
            total1.addCell(ta);
            // The tax sums follow intrastate: CGST and SGST amounts for 0, the IGST amounts for 1.
            if (intrastate == 0) {
                ta = new PdfPCell(new Phrase(sum(cgstamountlist), normalfont_normal_9_bold));
                ta.setHorizontalAlignment(Element.ALIGN_CENTER);
                ta.setColspan(2);
                total1.addCell(ta);
                ta = new PdfPCell(new Phrase(sum(sgstamountlist), normalfont_normal_9_bold));
                ta.setHorizontalAlignment(Element.ALIGN_CENTER);
                ta.setColspan(2);
                total1.addCell(ta);
            } else {
                ta = new PdfPCell(new Phrase(sum(igstamountlist), normalfont_normal_9_bold));
                ta.setHorizontalAlignment(Element.ALIGN_CENTER);
                ta.setColspan(4);
                total1.addCell(ta);
            }
            // The last column shows the server's subtotal, not a sum of totallist.
            ta = new PdfPCell(new Phrase(str_subtotal, normalfont_normal_9_bold));
            ta.setHorizontalAlignment(Element.ALIGN_CENTER);
            ta.setColspan(2);
            total1.addCell(ta);
            PdfPCell nesthousing7 = new PdfPCell(total1);
            nesthousing7.setPadding(0.0f);
            nesthousing7.setColspan(13);
            main_table.addCell(nesthousing7);

            // The amount in words comes from the bill's "fin" value; its 9 columns plus the 2 + 2
            // SubTotal cells complete the row.
            tota = new PdfPCell(new Phrase("Rupees :" + str_rupees + " Only", normalfont_normal_9_bold));
            tota.setHorizontalAlignment(Element.ALIGN_LEFT);
            tota.setColspan(9);
            tota.disableBorderSide(Rectangle.BOTTOM);
            tota.disableBorderSide(Rectangle.RIGHT);
            main_table.addCell(tota);
            PdfPCell ta1 = new PdfPCell(new Phrase("SubTotal", number_12_bold));
            ta1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ta1.setBorder(Rectangle.NO_BORDER);
            ta1.setColspan(2);
            main_table.addCell(ta1);
            ta1 = new PdfPCell(new Phrase(str_subtotal, number_12_bold));
            ta1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ta1.setBorder(Rectangle.RIGHT);
            ta1.setColspan(2);
            main_table.addCell(ta1);

            // This one 9-column cell, with only a left edge, is added twice (here and after Round
            // Off) to fill the left side of the Round Off and Other Charges rows.
            PdfPCell empty = new PdfPCell(new Phrase(""));
            empty.setHorizontalAlignment(Element.ALIGN_RIGHT);
            empty.setColspan(9);
            empty.setBorder(Rectangle.LEFT);
            main_table.addCell(empty);
            ta1 = new PdfPCell(new Phrase("Round Off", number_12_bold));
            ta1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ta1.setBorder(Rectangle.NO_BORDER);
            ta1.setColspan(2);
            main_table.addCell(ta1);
            // A literal "0" comes first, so the default empty str_roundoff prints as "0".
            ta1 = new PdfPCell(new Phrase("0" + str_roundoff, number_12_bold));
            ta1.setHorizontalAlignment(Element.ALIGN_RIGHT);
            ta1.setBorder(Rectangle.RIGHT);
            ta1.setColspan(2);
            main_table.addCell(ta1);
            main_table.addCell(empty);

            tota = new PdfPCell(new Phrase("Other Charges", number_12_bold));
            tota.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tota.setBorder(Rectangle.NO_BORDER);
            tota.setColspan(2);
            main_table.addCell(tota);
            tota = new PdfPCell(new Phrase(str_othercharges, number_12_bold));
            tota.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tota.setBorder(Rectangle.RIGHT);
            tota.setColspan(2);
            main_table.addCell(tota);
            // "Bank Details" (9 columns) shares its row with the Grand Total label and value (2 +
            // 2).
            tota = new PdfPCell(new Phrase("Bank Details", normalfont_normal_9_bold));
            tota.setHorizontalAlignment(Element.ALIGN_LEFT);
            tota.setColspan(9);
            tota.setBorder(Rectangle.LEFT);
            main_table.addCell(tota);
            tota = new PdfPCell(new Phrase("Grand Total", number_12_bold));
            tota.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tota.setColspan(2);
            tota.setBorder(Rectangle.NO_BORDER);
            main_table.addCell(tota);
            tota = new PdfPCell(new Phrase(str_grandtotal, number_12_bold));
            tota.setHorizontalAlignment(Element.ALIGN_RIGHT);
            tota.setBorder(Rectangle.RIGHT);
            tota.setColspan(2);
            main_table.addCell(tota);
            // Both bank rows split as 2 + 4 + 2 + 3 + 2 = 13: label, value, label, value, and an
            // empty 2-column cell that carries the right border.
            tota = new PdfPCell(new Phrase("Bank Name : ", header_10_normal));
            tota.setHorizontalAlignment(Element.ALIGN_LEFT);
            tota.setBorder(Rectangle.LEFT);
            tota.setColspan(2);
            main_table.addCell(tota);
            tota = new PdfPCell(new Phrase(str_bankname, header_10_normal));
            tota.setHorizontalAlignment(Element.ALIGN_LEFT);
            tota.setColspan(4);
            tota.setBorder(Rectangle.NO_BORDER);
            main_table.addCell(tota);
            tota = new PdfPCell(new Phrase("Bank Branch :", header_10_normal));
            tota.setHorizontalAlignment(Element.ALIGN_CENTER);
            tota.setColspan(2);
            tota.setBorder(Rectangle.NO_BORDER);
            main_table.addCell(tota);

            tota = new PdfPCell(new Phrase(str_bankbranch, header_10_normal));
            tota.setColspan(3);
            tota.setBorder(Rectangle.NO_BORDER);
            main_table.addCell(tota);
            tota = new PdfPCell(new Phrase(""));
            tota.setColspan(2);
            tota.setBorder(Rectangle.RIGHT);
            main_table.addCell(tota);
            tota = new PdfPCell(new Phrase("Account No :", header_10_normal));
            tota.setColspan(2);
            tota.setBorder(Rectangle.LEFT);
            main_table.addCell(tota);

            tota = new PdfPCell(new Phrase(accountno, header_10_normal));
            tota.setColspan(4);
            tota.setBorder(Rectangle.NO_BORDER);
            main_table.addCell(tota);
            tota = new PdfPCell(new Phrase("IFSC Code :", header_10_normal));
            tota.setHorizontalAlignment(Element.ALIGN_CENTER);
            tota.setColspan(2);
            tota.setBorder(Rectangle.NO_BORDER);
            main_table.addCell(tota);
            tota = new PdfPCell(new Phrase(ifsccode, header_10_normal));
            tota.setColspan(3);
            tota.setBorder(Rectangle.NO_BORDER);
            main_table.addCell(tota);
            tota = new PdfPCell(new Phrase(""));
            tota.setColspan(2);
            tota.setBorder(Rectangle.RIGHT);
            main_table.addCell(tota);
            // The certification text spans the full width with no top or bottom edge, joining the
            // blocks above and below.
            PdfPCell check = new PdfPCell(new Paragraph("Certified that the particulars given are true and correct the amount indicated represents the price actually charged and there is no flow of additional consideration directly or indrirectly from th buyer.", header_10_normal));
            check.setColspan(13);
            check.setPaddingBottom(5.0f);
            check.disableBorderSide(Rectangle.TOP);
            check.disableBorderSide(Rectangle.BOTTOM);
            main_table.addCell(check);

            // The terms heading (6), a gap (3) and the "For" company line (4) form one 13-column
            // row.
            tota = new PdfPCell(new Phrase("Terms And Conditions", normalfont_normal_9_bold));
            tota.disableBorderSide(Rectangle.BOTTOM);
            tota.setColspan(6);
            main_table.addCell(tota);

            tota = new PdfPCell(new Phrase(""));
            tota.disableBorderSide(Rectangle.BOTTOM);
            tota.setColspan(3);
            main_table.addCell(tota);

            tota = new PdfPCell(new Phrase("For " + str_companyname, number_11_bold));
            tota.disableBorderSide(Rectangle.BOTTOM);
            tota.setHorizontalAlignment(Element.ALIGN_CENTER);
            tota.setColspan(4);
            main_table.addCell(tota);


            // A one-column nested table holds the numbered terms and sits in a 6-column cell; the
            // 3- and 4-column blanks after it complete that row.
            PdfPTable ter = new PdfPTable(1);
            PdfPCell ter1 = new PdfPCell(new Phrase("1.No claim For breakage or Loss during transit.", header_10_normal));
            ter1.setBorder(Rectangle.LEFT);
            ter1.setBorder(Rectangle.RIGHT);
            ter1.disableBorderSide(Rectangle.TOP);
            ter.addCell(ter1);
            ter1 = new PdfPCell(new Phrase("2.All disputes subject to Coimbatore Jurisdiction only", header_10_normal));
            ter1.setBorder(Rectangle.LEFT);
            ter1.setBorder(Rectangle.RIGHT);
            ter.addCell(ter1);
            ter1 = new PdfPCell(new Phrase("3.Our Responsibility ceases after the goods have been delivered to carries", header_10_normal));
            ter1.setBorder(Rectangle.LEFT);
            ter1.setBorder(Rectangle.RIGHT);
            ter.addCell(ter1);
            ter1 = new PdfPCell(new Phrase(""));
            ter1.setBorder(Rectangle.LEFT);
            ter1.setBorder(Rectangle.RIGHT);
            ter1.disableBorderSide(Rectangle.BOTTOM);
            ter.addCell(ter1);
            PdfPCell nesthousing8 = new PdfPCell(ter);
            nesthousing8.setPadding(0.0f);
            nesthousing8.setColspan(6);
            nesthousing8.disableBorderSide(Rectangle.TOP);
            nesthousing8.disableBorderSide(Rectangle.BOTTOM);
            main_table.addCell(nesthousing8);

            tota = new PdfPCell(new Phrase(""));
            tota.disableBorderSide(Rectangle.BOTTOM);
            tota.disableBorderSide(Rectangle.TOP);
            tota.setColspan(3);
            main_table.addCell(tota);
            tota = new PdfPCell(new Phrase(""));
            tota.disableBorderSide(Rectangle.BOTTOM);
            tota.disableBorderSide(Rectangle.TOP);
            tota.setColspan(4);
            main_table.addCell(tota);
            // The 6 columns closing the terms area, plus the two signature cells (3 + 4), form the
            // last 13-column row.
            tota = new PdfPCell(new Phrase(""));
            tota.disableBorderSide(Rectangle.TOP);
            tota.setColspan(6);
            main_table.addCell(tota);

            // Footer
            PdfPCell check1 = new PdfPCell(new Phrase("Receiver Signature", normalfontBold));
            check1.disableBorderSide(Rectangle.TOP);
            check1.setPaddingBottom(5f);
            check1.setColspan(3);
            check1.setHorizontalAlignment(Element.ALIGN_CENTER);
            main_table.addCell(check1);
            PdfPCell check2 = new PdfPCell(new Phrase("Authorised Signatory", normalfontBold));
            check2.disableBorderSide(Rectangle.TOP);
            check2.setColspan(4);
            check2.setPaddingBottom(5f);
            check2.setHorizontalAlignment(Element.ALIGN_CENTER);
            main_table.addCell(check2);
            // The table is only written when added; close() then finishes the file and closes the
            // output stream, so the viewer must not read it before this.
            document.add(main_table);
            document.close();

        } catch (Exception e) {
            e.printStackTrace();
            // The file is incomplete, or could not be opened when storage is unavailable and
            // pdfFile is null: the error is shown instead.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when every step above succeeded, so the viewer gets a finished file.
        progressBar.setVisibility(View.GONE);
        pdfview.fromFile(pdfFile).load();

    }

    /**
     * The sum of the amounts, in the form "28,000.00".
     */
    private static String sum(ArrayList<String> amounts) {
        // Each entry is parsed as a double, so "", null or text with grouping commas throws. An
        // empty list gives "0.00", and ["12000", "16000"] gives 28000 formatted as "28,000.00".
        // Locale.ENGLISH fixes the comma as the group sign and the dot as the decimal sign on any
        // device.
        double sum = 0;
        for (String a : amounts) {
            sum += Double.parseDouble(a);
        }
        return String.format(Locale.ENGLISH, "%,.2f", sum);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the share action from R.menu.share to the toolbar.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; every selection, handled or not, is still passed to
        // the superclass.
        int id = item.getItemId();
        // Shares the same file the viewer loaded, typed as application/pdf; there is none when
        // storage is unavailable.
        if (id == R.id.share && pdfFile != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            Uri pdf_path = Uri.fromFile(pdfFile);
            shareIntent.putExtra(Intent.EXTRA_STREAM, pdf_path);
            shareIntent.setType("application/pdf");
            startActivity(Intent.createChooser(shareIntent, "dd"));
        }
        return super.onOptionsItemSelected(item);
    }

    // Loads the quotation data and builds the PDF once it arrives
    private class Getdata extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // A null response from makeServiceCall skips all parsing, leaving str_rupees null so
            // onPostExecute reports a server error.
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = str_url + bill_path + str_id;

            String jsonStr = sh.makeServiceCall(url);

            if (jsonStr != null) {
                try {
                    // Expects one object with arrays "bill", "address" and "cusdetail", read in
                    // that order. A missing array or key throws JSONException, and anything read
                    // before that point keeps its value.
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    JSONArray arr = jsonObj.getJSONArray("bill");
                    // Every element overwrites the same fields, so only the last element's values
                    // survive; each item column arrives as one bar-joined string, not as one
                    // element per item.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject c = arr.getJSONObject(i);

                        id = c.getString("id");
                        date = c.getString("date");
                        customername = c.getString("customername");
                        address = c.getString("address");
                        // number_key decides which key holds the document number; this activity
                        // reads "quotationno".
                        invoiceno = c.getString(number_key);
                        itemname = c.getString("itemname");
                        hsn = c.getString("hsnno");
                        uom = c.getString("uom");
                        rate = c.getString("rate");
                        qty = c.getString("qty");
                        amount = c.getString("amount");
                        discount = c.getString("discount");
                        taxableamount = c.getString("taxableamount");
                        gst_type = c.getString("gsttype");
                        // The match is exact and case-sensitive: "intrastate" reads the CGST and
                        // SGST fields, and any other value reads the IGST fields. The last
                        // element's type decides the layout.
                        if (gst_type.equals("intrastate")) {
                            intrastate = 0;
                            cgst = c.getString("cgst");
                            cgstamount = c.getString("cgstamount");
                            sgst = c.getString("sgst");
                            sgstamount = c.getString("sgstamount");
                        } else {
                            intrastate = 1;
                            igst = c.getString("igst");
                            igstamount = c.getString("igstamount");
                        }

                        total = c.getString("total");
                        // Subtotal, other charges and grand total are taken as formatted strings
                        // and printed without parsing.
                        str_subtotal = c.getString("subtotal");
                        str_othercharges = c.getString("othercharges");
                        str_grandtotal = c.getString("grandtotal");
                        str_rupees = c.getString("fin");

                        Log.d("ContentValues", "doInBackground: "+itemname);

                       }

                    JSONArray cp = jsonObj.getJSONArray("address");
                    // Seller details; with several elements the last one wins, and it also
                    // overwrites id.
                    for (int q = 0; q < cp.length(); q++) {
                        JSONObject c = cp.getJSONObject(q);

                        str_companyname = c.getString("companyname");
                        id = c.getString("id");
                        phoneno = c.getString("phoneno");
                        address1 = c.getString("address1");
                        address2 = c.getString("address2");
                        city = c.getString("city");
                        pincode = c.getString("pincode");
                        statecode = c.getString("stateCode");
                        gstin = c.getString("gstin");
                        str_bankname = c.getString("bankname");
                        accountno = c.getString("accountno");
                        str_bankbranch = c.getString("bankbranch");
                        ifsccode = c.getString("ifsccode");


                    }
                    JSONArray cus = jsonObj.getJSONArray("cusdetail");
                    // Buyer details, last element wins; a failure here leaves the bill and seller
                    // fields already set.
                    for (int l = 0; l < cus.length(); l++) {
                        JSONObject c = cus.getJSONObject(l);
                        cus_address1=c.getString("cusaddress1");
                        cusaddress2=c.getString("cusaddress2");
                        cuscity=c.getString("cuscity");
                        cusstate=c.getString("cusstate");
                        cuspincode=c.getString("cuspincode");
                        cusphoneno=c.getString("cusphoneno");
                        cusstateCode=c.getString("cusstateCode");
                        cusgstin=c.getString("cusgstin");


                    }

                } catch (final JSONException e) {

                    e.printStackTrace();

                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // "fin" is the bill's last key, so str_rupees is null when the bill was not read whole.
            if (str_rupees == null) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(QuotationbillActivity.this, "Something Error in Server please Contact Developers", Toast.LENGTH_SHORT).show();
                return;
            }
            // split takes a regular expression, so the bar must be escaped; an unescaped "|"
            // matches the empty string and would split between every character.
            Collections.addAll(itemlist, itemname.split("\\|"));
            // Holds the two values removeAll should drop: the empty string and null.
            String[] arr = new String[]{"", null};
            // removeAll drops every empty or null item name; split already drops trailing
            // empties, so "a||b|" gives [a, b]. The item's other fields keep their empty entries
            // (limit -1 keeps trailing ones too), so that entry p of each list stays item p's.
            itemlist.removeAll(Arrays.asList(arr));
            // Every bill key before "fin" was read, so these strings are non-null here. Limit -1
            // keeps empty entries, for example "1||3" gives [1, "", 3].
            Collections.addAll(hsnlist, hsn.split("\\|", -1));
            Collections.addAll(desclist, description.split("\\|", -1));
            Collections.addAll(uomlist, uom.split("\\|", -1));
            Collections.addAll(qtylist, qty.split("\\|", -1));
            Collections.addAll(ratelist, rate.split("\\|", -1));
            Collections.addAll(amountlist, amount.split("\\|", -1));
            Collections.addAll(discountlist, discount.split("\\|", -1));
            Collections.addAll(taxlist, taxableamount.split("\\|", -1));

            // Only the lists that match the chosen layout are filled; generatePDF reads the same
            // lists under the same intrastate test.
            if (intrastate == 0) {
                Collections.addAll(cgstlist, cgst.split("\\|", -1));
                Collections.addAll(sgstlist, sgst.split("\\|", -1));
                Collections.addAll(cgstamountlist, cgstamount.split("\\|", -1));
                Collections.addAll(sgstamountlist, sgstamount.split("\\|", -1));
            } else {
                Collections.addAll(igstlist, igst.split("\\|", -1));
                Collections.addAll(igstamountlist, igstamount.split("\\|", -1));
            }
            Collections.addAll(totallist, total.split("\\|", -1));
            // Called only after every list is filled, since generatePDF indexes them by item
            // position.
            generatePDF();
        }

    }




    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume; when ConnectivityReceiver.isConnected() returns false,
        // NointernetActivity is started on top, and this activity is left running below it.
        if (!ConnectivityReceiver.isConnected()) {
            Intent i = new Intent(this, NointernetActivity.class);
            startActivity(i);
        }
    }
}
