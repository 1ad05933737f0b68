/*
 * Fetches one delivery challan from a web service and renders it as an A4 PDF, which it then shows
 * in the screen's PDF viewer. onCreate reads the base URL from the "login" preferences and the
 * challan id from the intent, then starts Getdata. Getdata's background step parses the JSON reply
 * into this activity's fields. Its UI-thread step splits the pipe-joined item strings into
 * parallel lists and then calls generatePDF. generatePDF lays out one 13-column iText table
 * (header, party details, item rows, signature block), writes it to a fixed file in the app's
 * external files directory and loads that file into the viewer. The fields are shared state: the
 * task writes them and the layout code reads them, so generatePDF only makes sense after the task
 * has finished.
 */
package belrino.com.billing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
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
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields. Getdata fills the strings from the server reply, onPostExecute
 * turns the item strings into lists, and generatePDF reads both while it builds the page.
 */
public class DcbillActivity extends AppCompatActivity {
    private EditText preparedBy;
    /**
     * Set by Getdata from the reply. itemname, hsn, description, uom and qty each hold one value
     * per item, joined by '|', rather than a single value.
     */
    private String date, invoiceno, description, hsn, uom, itemname, qty,
            customername,total, rate, amount, discount, taxableamount, igst, igstamount,
            id, address, str_othercharges, str_subtotal, str_grandtotal;
    String remarks, cgst, sgst, accountno, str_id;
    String customerdcno, gstin, pincode, city, address1, customerid, address2, statecode, str_freightamount, gst_type;
    String cusphoneno, cusaddress2, cus_address1, cuscity, loadingamount, loadingcgst, loadingsgst, loadingcgstamount, loadingsgstamount,
            loadingigst, loadingigstamount, loadingtotal, cusgstin,dcno, cusstateCode, cusstate, cuspincode,str_url, str_companyname, str_bankname, str_bankbranch, phoneno, ifsccode, str_roundoff, str_rupees;
    /**
     * Target file of generatePDF. It stays null when external storage is not mounted read-write,
     * and then opening the output stream fails and the catch block there reports it.
     */
    private File pdfFile;
    /**
     * Bold Helvetica set by initializeFonts and used only by createHeadings; it is null until that
     * call succeeds.
     */
    private BaseFont bfBold;
    String[] desc,hsns, items, rates, uoms, qtys, totals,
            discounts,taxableamounts,amounts,igsts,igstamounts;
    int intrastate = 1;
    String cgstamount, sgstamount, freightcgst, freightsgst, freightigst, freightcgstamount, freightsgstamount,
            freightigstamount, freighttotal;
    private static final String LOG_TAG = "GeneratePDF";
    ArrayList<String> ss = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Parallel per-item lists filled once in onPostExecute. Entry i of itemlist, hsnlist, qtylist,
     * uomlist and ratelist together make printed row i+1.
     */
    private ArrayList<String> itemlist = new ArrayList<String>();
    private ArrayList<String> hsnlist = new ArrayList<String>();
    private ArrayList<String> desclist = new ArrayList<String>();
    PDFView pdfview;
    private ArrayList<String> ratelist = new ArrayList<String>();
    private ArrayList<String> uomlist = new ArrayList<String>();
    private ArrayList<String> qtylist = new ArrayList<String>();
    private ArrayList<String> amountlist = new ArrayList<String>();
    ProgressBar progressBar;
    private ArrayList<String> serialno = new ArrayList<String>();
    /**
     * Output name and subfolder under getExternalFilesDir. Every run writes the same file, so
     * FileOutputStream truncates the previous challan.
     */
    private String filename = "Dcbill.pdf";

    private String filepath = "MyInvoices";

    ArrayList<String> rat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dcbill);
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("login", MODE_PRIVATE);
        str_url = preferences.getString("url","");
        pdfview = findViewById(R.id.web);
        progressBar = findViewById(R.id.progress);
        Intent intent = getIntent();
        // Challan id that Getdata appends to the request path. If the extra is absent, string
        // concatenation puts the text "null" into that URL.
        str_id = intent.getStringExtra("id");
        // The task starts before pdfFile is assigned below, and that order works. onPostExecute
        // runs on the main thread, so it cannot reach generatePDF until onCreate has returned and
        // pdfFile is set.
        new Getdata().execute();
        // Only the MEDIA_MOUNTED state leads to the else branch. Any other state, read-only
        // included, is logged and leaves pdfFile null.
        if (!isExternalStorageAvailable() || isExternalStorageReadOnly()) {
            Log.v(LOG_TAG,
                    "External Storage not available or you don't have permission to write");
        } else {
            pdfFile = new File(getExternalFilesDir(filepath), filename);
        }

    }

    /**
     * Builds the whole challan as nested iText tables, writes it to pdfFile, then hides the
     * progress bar and shows the file. It relies on the fields and lists set by Getdata. Any
     * exception thrown while laying out or writing ends in the catch block below instead of the
     * viewer, for example an index missing from one of the parallel lists.
     */
    private void generatePDF() {
        // A4 is 595 x 842 points, and the four 70-point margins bound where the document places
        // its content.
        Document mDoc = new Document(PageSize.A4, 70, 70, 70, 70);

        try {
            // The writer must be attached before open(), and the new stream truncates any earlier
            // Dcbill.pdf.
            PdfWriter writer = PdfWriter.getInstance(mDoc, new FileOutputStream(pdfFile));
            mDoc.open();

            mDoc.addHeader("Sample", "Invocie");
            mDoc.addTitle("Sample Invocie");
            writer.getDirectContent();


            // Loads bfBold for createHeadings; the table cells below use the FontFactory fonts
            // instead.
            initializeFonts();


            // pdfTable is the main table contains all other tables as cells
            PdfPTable pdfTable = new PdfPTable(13);


            // With a locked 550-point width, the 13 equal columns are about 42.3 points each, and
            // the colspans below choose widths in those units.
            pdfTable.setTotalWidth(550);
            // this is necessary to resize the columns.
            pdfTable.setLockedWidth(true);

            // Built-in Times faces, so no font file has to be found on the device or embedded.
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

            /** The cell object */
            PdfPCell cell;

            // Row one spans 9 + 4 = 13 columns. Every row below keeps that sum, because a short
            // row would pull the next cells up into it.
            cell = new PdfPCell(new Phrase("DELIVERY CHALLAN", fronthead16));
            cell.setColspan(9);
            cell.setPaddingBottom(5);
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);

            pdfTable.addCell(cell);

            cell = new PdfPCell(new Phrase("Original / Duplicate / Triplicate", fronthead11));
            cell.setColspan(4);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            cell.setVerticalAlignment(Element.ALIGN_RIGHT);
            cell.setBorder(Rectangle.NO_BORDER);
            pdfTable.addCell(cell);

            // Row two starts with a blank 4-column cell beside the 9-column company block.
            cell = new PdfPCell();
            cell.setColspan(4);
            cell.setPadding(5);
            cell.setVerticalAlignment(Element.ALIGN_CENTER);
            cell.disableBorderSide(Rectangle.RIGHT);
            pdfTable.addCell(cell);


            // A one-column table stacks the company lines. Nesting it in a single cell keeps them
            // together as one block of the outer row.
            PdfPTable internaltable = new PdfPTable(1);

            cell = new PdfPCell(new Phrase(str_companyname, fronthead20));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            internaltable.addCell(cell);

            cell = new PdfPCell(new Phrase(address1, normalfont));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            internaltable.addCell(cell);

            cell = new PdfPCell(new Phrase(address2, normalfont));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            internaltable.addCell(cell);

            cell = new PdfPCell(new Phrase(gstin, normalfontBold));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            internaltable.addCell(cell);

            cell = new PdfPCell(new Phrase("Phone : "+phoneno+",Mobile : 5550100100", normalfontBold));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            internaltable.addCell(cell);

            cell = new PdfPCell(new Phrase("Email id:info@company.example, Website : www.company.example", normalfontBold));
            cell.setBorder(Rectangle.NO_BORDER);
            cell.setPadding(2);
            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
            internaltable.addCell(cell);


            // Padding 0 lets the nested table's own cells set the spacing, and 4 + 9 completes row
            // two.
            cell = new PdfPCell(internaltable);
            cell.setPadding(0);
            cell.setColspan(9);
            cell.disableBorderSide(Rectangle.LEFT);
            pdfTable.addCell(cell);

            // second Header table Start
            PdfPTable pdfTable2 = new PdfPTable(1);
            // Customer block. Concatenating a field that a partial reply left null prints the word
            // "null", e.g. "To:  null".
            PdfPCell cell1 = new PdfPCell(new Phrase("To:  " + customername, normalfontBold));
            cell1.setBorder(Rectangle.NO_BORDER);
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setColspan(1);
            pdfTable2.addCell(cell1);

            cell1 = new PdfPCell(new Phrase( "    " + cus_address1 , normalfont));
            cell1.setBorder(Rectangle.NO_BORDER);
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setColspan(1);
            pdfTable2.addCell(cell1);

            cell1 = new PdfPCell(new Phrase( "     " + cusaddress2 , normalfont));
            cell1.setBorder(Rectangle.NO_BORDER);
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setColspan(1);
            pdfTable2.addCell(cell1);

            cell1 = new PdfPCell(new Phrase( "     " + cuscity + "," + cusstate , normalfont));
            cell1.setBorder(Rectangle.NO_BORDER);
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setColspan(1);
            pdfTable2.addCell(cell1);

            cell1 = new PdfPCell(new Phrase("GSTIN :" + cusgstin, normalfontBold));
            cell1.setBorder(Rectangle.NO_BORDER);
            cell1.setHorizontalAlignment(Element.ALIGN_LEFT);
            cell1.setPadding(5);
            cell1.setColspan(1);
            pdfTable2.addCell(cell1);

            // 10 columns for the customer plus 3 for the challan block below make row three.
            cell1 = new PdfPCell(pdfTable2);
            cell1.setPadding(0);
            cell1.setColspan(10);
            pdfTable.addCell(cell1);

            PdfPTable pdfTable3 = new PdfPTable(1);
            PdfPCell cell2 = new PdfPCell(new Phrase("Delivery Challan", normalfont));
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
            pdfTable3.addCell(cell2);

            cell2 = new PdfPCell(new Phrase("DC NO   :" + dcno, normalfontBold));
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
            pdfTable3.addCell(cell2);

            cell2 = new PdfPCell(new Phrase("Date    :" + date, normalfont));
            cell2.setBorder(Rectangle.NO_BORDER);
            cell2.setHorizontalAlignment(Element.ALIGN_CENTER);
            pdfTable3.addCell(cell2);

            cell2 = new PdfPCell(pdfTable3);
            cell2.setPadding(0);
            cell2.setColspan(3);
            pdfTable.addCell(cell2);

            // A single 13-column cell makes row four on its own.
            cell2 = new PdfPCell(new Phrase("Inward No & Date  :" + invoiceno + " - " + date, normalfont));
            cell2.setPadding(10);
            cell2.setColspan(13);
            pdfTable.addCell(cell2);

            // The header uses its own 20-column table so item columns can be finer than the outer
            // 13. Its spans are 2 + 10 + 2 + 2 + 4 = 20, with "Particular" taking half the width.
            PdfPTable table11 = new PdfPTable(20);


            cell = new PdfPCell(new Phrase("S.No", normalfont_normal_9_bold));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(2);
            cell.setPadding(5);
            table11.addCell(cell);

            cell = new PdfPCell(new Phrase("Particular", normalfont_normal_9_bold));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(10);
            cell.setPadding(5);
            table11.addCell(cell);

            cell = new PdfPCell(new Phrase("Qty", normalfont_normal_9_bold));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(2);
            cell.setPadding(5);
            table11.addCell(cell);

            cell = new PdfPCell(new Phrase("Uom", normalfont_normal_9_bold));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(2);
            cell.setPadding(5);
            table11.addCell(cell);


            cell = new PdfPCell(new Phrase("Total", normalfont_normal_9_bold));
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(4);
            cell.setPadding(5);
            table11.addCell(cell);

            // Spans all 13 outer columns so the header is a full row.
            cell = new PdfPCell(table11);
            cell.setPadding(0);
            cell.setColspan(13);

            pdfTable.addCell(cell);
            // Rows follow itemlist, so its length sets how many lines print; with no items only
            // the header row appears. The other lists are read at the same index i.
            Integer count = itemlist.size();
            for (int i = 0; i < count; i++) {
                // Each item gets its own 20-column table with the header's spans, so its cells
                // line up under the header columns.
                PdfPTable innertable = new PdfPTable(20);

                // The serial number is 1-based: the first item, i = 0, prints 1.
                cell = new PdfPCell(new Phrase(String.valueOf(i + 1), normalfont_normal_9));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setColspan(2);
                cell.setBorder(Rectangle.RIGHT);
                cell.setBorder(Rectangle.LEFT);
                innertable.addCell(cell);

                // Name and HSN share one cell, with the HSN on a second line. hsnlist.get(i)
                // throws when the HSN string had fewer entries than the item string, which sends
                // control to the catch.
                cell = new PdfPCell(new Phrase(itemlist.get(i) + "\n (HSN/SAC :" + hsnlist.get(i), normalfont_normal_9));
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setColspan(10);
                cell.setBorder(Rectangle.RIGHT);
                cell.setBorder(Rectangle.LEFT);
                innertable.addCell(cell);

                cell = new PdfPCell(new Phrase(qtylist.get(i), normalfont_normal_9));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setColspan(2);
                cell.setBorder(Rectangle.RIGHT);
                cell.setBorder(Rectangle.LEFT);
                innertable.addCell(cell);

                cell = new PdfPCell(new Phrase(uomlist.get(i), normalfont_normal_9));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setColspan(2);
                cell.setBorder(Rectangle.RIGHT);
                cell.setBorder(Rectangle.LEFT);
                innertable.addCell(cell);


                // the "Total" column shows the remarks values
                cell = new PdfPCell(new Phrase(ratelist.get(i), normalfont_normal_9));
                cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                cell.setColspan(4);
                cell.disableBorderSide(Rectangle.TOP);
                cell.disableBorderSide(Rectangle.BOTTOM);
                innertable.addCell(cell);

                // Wrapped in a borderless 13-column cell so each item is exactly one outer row.
                cell = new PdfPCell(innertable);
                cell.setPadding(0);
                cell.setColspan(13);
                cell.setBorder(Rectangle.NO_BORDER);
                pdfTable.addCell(cell);

            }



            /* final row*/



            cell = new PdfPCell(new Phrase("Received the above goods in good condition", normalfont_normal_9_bold));
            // With the cell above, this begins the signature block: three rows, each split 6 + 3 +
            // 4. Top and bottom borders are switched off between them, so each column reads as one
            // tall box.
            cell.disableBorderSide(Rectangle.BOTTOM);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(6);
            pdfTable.addCell(cell);


            cell = new PdfPCell(new Phrase(""));
            cell.disableBorderSide(Rectangle.BOTTOM);
            cell.setColspan(3);
            pdfTable.addCell(cell);


            cell = new PdfPCell(new Phrase("For " + str_companyname, number_11_bold));
            cell.disableBorderSide(Rectangle.BOTTOM);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(4);
            pdfTable.addCell(cell);

            // Four empty cells stacked in a one-column table leave vertical space for a signature
            // below the receiver text.
            PdfPTable intable = new PdfPTable(1);
            cell = new PdfPCell(new Phrase("", header_10_normal));
            cell.setBorder(Rectangle.LEFT);
            cell.setBorder(Rectangle.RIGHT);
            cell.disableBorderSide(Rectangle.TOP);
            intable.addCell(cell);

            cell = new PdfPCell(new Phrase("", header_10_normal));
            cell.setBorder(Rectangle.LEFT);
            cell.setBorder(Rectangle.RIGHT);
            intable.addCell(cell);

            cell = new PdfPCell(new Phrase("", header_10_normal));
            cell.setBorder(Rectangle.LEFT);
            cell.setBorder(Rectangle.RIGHT);
            intable.addCell(cell);

            cell = new PdfPCell(new Phrase(""));
            cell.setBorder(Rectangle.LEFT);
            cell.setBorder(Rectangle.RIGHT);
            cell.disableBorderSide(Rectangle.BOTTOM);
            intable.addCell(cell);

            // Placed in the 6-column slot of the middle row, matching the spans of the rows above
            // and below.
            cell = new PdfPCell(intable);
            cell.setPadding(0);
            cell.setColspan(6);
            cell.disableBorderSide(Rectangle.TOP);
            cell.disableBorderSide(Rectangle.BOTTOM);
            cell.disableBorderSide(Rectangle.RIGHT);
            pdfTable.addCell(cell);


            cell = new PdfPCell(new Phrase(""));
            cell.disableBorderSide(Rectangle.BOTTOM);
            cell.disableBorderSide(Rectangle.TOP);
            cell.setColspan(3);
            pdfTable.addCell(cell);

            cell = new PdfPCell(new Phrase(""));
            cell.disableBorderSide(Rectangle.BOTTOM);
            cell.disableBorderSide(Rectangle.TOP);
            cell.setColspan(4);
            pdfTable.addCell(cell);

            // Last row: labels under the signature space, again split 6 + 3 + 4.
            cell = new PdfPCell(new Phrase("Receiver's Signature", normalfontBold));
            cell.disableBorderSide(Rectangle.TOP);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            cell.setColspan(6);
            pdfTable.addCell(cell);

            cell = new PdfPCell(new Phrase("", normalfontBold));
            cell.disableBorderSide(Rectangle.TOP);
            cell.disableBorderSide(Rectangle.LEFT);
            cell.setPaddingBottom(5);
            cell.setColspan(3);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pdfTable.addCell(cell);

            cell = new PdfPCell(new Phrase("Authorised Signatory", normalfontBold));
            cell.disableBorderSide(Rectangle.TOP);
            cell.setColspan(4);
            cell.setPaddingBottom(5);
            cell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pdfTable.addCell(cell);

            // The table is added only after all rows are built. close() finishes the PDF and
            // closes the file stream, so the viewer must load the file only afterwards.
            mDoc.add(pdfTable);
            mDoc.close();

        } catch (Exception e) {
            e.printStackTrace();
            // The file is incomplete, or could not be opened when storage is unavailable and
            // pdfFile is null: the error is shown instead.
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when no exception occurred, so the viewer loads a finished file.
        progressBar.setVisibility(View.GONE);
        pdfview.fromFile(pdfFile).load();

    }

    /**
     * Writes one line of text at the absolute point (x, y), measured from the page's lower-left
     * corner, in 8-point bfBold. beginText and endText must bracket the calls, and the text is
     * trimmed first. It needs initializeFonts to have set bfBold.
     */
    private void createHeadings(PdfContentByte cb, float x, float y, String text) {

        cb.beginText();

        cb.setFontAndSize(bfBold, 8);

        cb.setTextMatrix(x, y);

        cb.showText(text.trim());

        cb.endText();

    }

    /**
     * True only for the read-only mounted state.
     */
    private static boolean isExternalStorageReadOnly() {

        String extStorageState = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {

            return true;

        }

        return false;

    }

    /**
     * True only when the volume is mounted read-write; every other state, read-only included,
     * gives false.
     */
    private static boolean isExternalStorageAvailable() {

        String extStorageState = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {

            return true;

        }

        return false;

    }

    /**
     * Creates a standard, non-embedded Helvetica Bold with the CP1252 encoding. On failure bfBold
     * keeps its previous value and only a stack trace is printed.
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
     * Checked on every resume, not just the first. When isConnected returns false, the
     * NointernetActivity screen opens on top and this one stays in the back stack.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!ConnectivityReceiver.isConnected()) {
            Intent pi = new Intent(DcbillActivity.this, NointernetActivity.class);
            startActivity(pi);
        }
    }
    /**
     * Loads the challan in three steps. onPreExecute shows a modal dialog on the UI thread.
     * doInBackground fetches and parses on a worker thread. onPostExecute, back on the UI thread,
     * dismisses the dialog, splits the item strings and calls generatePDF.
     */
    private class Getdata extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            progressDialog = new ProgressDialog(DcbillActivity.this);
            // Not cancelable, so the user cannot dismiss it; only onPostExecute does.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading.....");
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            HttpHandler httpHandler = new HttpHandler();
            // The request path is the stored base URL, then dcbill/, then the challan id: base B
            // and id 7 give B + "dcbill/7".
            String jsonstr = httpHandler.makeServiceCall(str_url+"dcbill"+"/"+str_id);
            // On a null response or a JSONException, the string fields stay null, and onPostExecute
            // shows an error instead of the challan.
            if (jsonstr != null) {

                try {

                    JSONObject object = new JSONObject(jsonstr);
                    // The reply is one object with "bill", "address" and "cusdetail" arrays, read
                    // in that order. A missing array or key throws JSONException, and every field
                    // after it stays unset.
                    JSONArray staffarray = object.getJSONArray("bill");

                    // Each pass overwrites the same fields, so only the last element of "bill"
                    // remains. The per-item values arrive as pipe-joined strings inside that
                    // element.
                    for (int i = 0; i < staffarray.length(); i++) {

                        JSONObject jsonObject = staffarray.getJSONObject(i);

                        id = jsonObject.getString("id");
                        date=jsonObject.getString("date");
                        dcno = jsonObject.getString("dcno");
                        customerid= jsonObject.getString("customerId");
                        customerdcno = jsonObject.getString("customerdcno");
                        customername = jsonObject.getString("cusname");
                        address=jsonObject.getString("address");
                        invoiceno =  jsonObject.getString("inwardno");
                        itemname=jsonObject.getString("itemname");
                        hsn=jsonObject.getString("hsnno");
                        description=jsonObject.getString("item_desc");
                        uom=jsonObject.getString("uom");
                        qty=jsonObject.getString("qty");
                        remarks=jsonObject.getString("remarks");



                        Log.d("ContentValues", "doInBackground: "+itemname);

                    }


                    // The seller's company details; as above, the last element wins. This loop
                    // also assigns id, replacing the value read from the bill.
                    JSONArray jsonArray1 = object.getJSONArray("address");
                    for (int i = 0; i < jsonArray1.length(); i++) {

                        JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                        str_companyname = jsonObject1.getString("companyname");
                        id = jsonObject1.getString("id");

                        phoneno = jsonObject1.getString("phoneno");
                        address1 = jsonObject1.getString("address1");
                        address2 = jsonObject1.getString("address2");
                        city = jsonObject1.getString("city");

                        pincode = jsonObject1.getString("pincode");
                        statecode = jsonObject1.getString("stateCode");

                        gstin = jsonObject1.getString("gstin");



                        str_bankname = jsonObject1.getString("bankname");
                        accountno = jsonObject1.getString("accountno");
                        str_bankbranch = jsonObject1.getString("bankbranch");
                        ifsccode = jsonObject1.getString("ifsccode");


                    }


                    // Customer address and tax details used in the "To:" block; the last element
                    // wins.
                    JSONArray jsonArray2 = object.getJSONArray("cusdetail");
                    for (int i = 0; i < jsonArray2.length(); i++) {

                        JSONObject jsonObject1 = jsonArray2.getJSONObject(i);

                        cus_address1 = jsonObject1.getString("cusaddress1");
                        cusaddress2 = jsonObject1.getString("cusaddress2");
                        cuscity = jsonObject1.getString("cuscity");
                        cusstate = jsonObject1.getString("cusstate");
                        cuspincode = jsonObject1.getString("cuspincode");
                        cusphoneno = jsonObject1.getString("cusphoneno");
                        cusstateCode = jsonObject1.getString("cusstateCode");
                        cusgstin = jsonObject1.getString("cusgstin");

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Results travel through the activity fields rather than through the return value.
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            // Dismissed before either branch, so the dialog never outlives the task.
            progressDialog.dismiss();
            // remarks is the bill's last key, so it is null when the challan was not read whole.
            if (remarks == null) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(DcbillActivity.this, "Something Error in Server please Contact Developers", Toast.LENGTH_SHORT).show();
                return;
            }

            // The "|" is escaped because split takes a regex, and a bare "|" would split between
            // every character. Example: "Bolt||Nut|" splits to ["Bolt", "", "Nut"], since split
            // already drops trailing empties, and removeAll then drops "" and null, giving
            // ["Bolt", "Nut"]. The item's other fields keep their blank entries (limit -1 keeps
            // trailing ones too), so that entry i of each list stays item i's.
            Collections.addAll(itemlist, itemname.split("\\|"));
            itemlist.removeAll(Arrays.asList("", null));
            Collections.addAll(hsnlist, hsn.split("\\|", -1));
            Collections.addAll(desclist, description.split("\\|", -1));
            Collections.addAll(uomlist, uom.split("\\|", -1));
            Collections.addAll(qtylist, qty.split("\\|", -1));
            Collections.addAll(ratelist, remarks.split("\\|", -1));


            // Runs on the UI thread, after the lists are filled. Within this class, this is the
            // only call that starts generatePDF.
            generatePDF();

        }

    }
}
