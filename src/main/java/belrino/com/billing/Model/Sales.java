package belrino.com.billing.Model;

/**
 * Plain holder for one row of the sales report. Every field is a String.
 */
public class Sales {
    String result;
    String id;
    String invoiceno;
    String invoicedate;
    String customername;
    String grandtotal;

    public String getResult() {
        return result;
    }

    public String getId() {
        return id;
    }

    public String getInvoiceno() {
        return invoiceno;
    }

    public String getInvoicedate() {
        return invoicedate;
    }

    public String getCustomername() {
        return customername;
    }

    public String getGrandtotal() {
        return grandtotal;
    }
}
