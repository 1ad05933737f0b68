/*
 * Holds one purchase record as six Strings, all set together by its single constructor and then
 * read or replaced one by one through getters and setters.
 */
package belrino.com.billing.Model;

public class Purchase {
    String result;
    String id;
    String purchaseno;
    String invoicedate;
    String suppliername;
    /**
     * grandtotal is text, so totals across purchases need parsing before they can be summed.
     */
    String grandtotal;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPurchaseno() {
        return purchaseno;
    }

    public void setPurchaseno(String purchaseno) {
        this.purchaseno = purchaseno;
    }

    public String getInvoicedate() {
        return invoicedate;
    }

    public void setInvoicedate(String invoicedate) {
        this.invoicedate = invoicedate;
    }

    public String getSuppliername() {
        return suppliername;
    }

    public void setSuppliername(String suppliername) {
        this.suppliername = suppliername;
    }

    public String getGrandtotal() {
        return grandtotal;
    }

    public void setGrandtotal(String grandtotal) {
        this.grandtotal = grandtotal;
    }

    /**
     * Arguments follow field declaration order; since all are Strings, passing purchaseno and
     * invoicedate the wrong way round still compiles and stores each in the other's field.
     */
    public Purchase(String result, String id, String purchaseno, String invoicedate, String suppliername, String grandtotal) {
        this.result = result;
        this.id = id;
        this.purchaseno = purchaseno;
        this.invoicedate = invoicedate;
        this.suppliername = suppliername;
        this.grandtotal = grandtotal;
    }
}
