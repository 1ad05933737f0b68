package belrino.com.billing.Model;

/**
 * Plain holder for one row of the quotation report. Every field is a String.
 */
public class Quotation {
    String result;
    String id;
    String quotationno;
    String quotationdate;
    String customername;
    String total;

    public String getResult() {
        return result;
    }

    public String getId() {
        return id;
    }

    public String getQuotationno() {
        return quotationno;
    }

    public String getQuotationdate() {
        return quotationdate;
    }

    public String getCustomername() {
        return customername;
    }

    public String getTotal() {
        return total;
    }
}
