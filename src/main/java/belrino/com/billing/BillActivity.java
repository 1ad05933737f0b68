package belrino.com.billing;

/**
 * The sales bill of a tapped sale: a quotation bill read from "bill/<id>", numbered by
 * "invoiceno" and titled "TAX INVOICE".
 */
public class BillActivity extends QuotationbillActivity {
    public BillActivity() {
        bill_path = "bill/";
        number_key = "invoiceno";
        title = "TAX INVOICE";
    }
}
