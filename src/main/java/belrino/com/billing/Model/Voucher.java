package belrino.com.billing.Model;

/**
 * Plain holder for one row of the voucher report. Every field is a String.
 */
public class Voucher {
    String result;
    String id;
    String date;
    String vouchertype;
    String name;
    String voucheramount;
    String paymentdetails;

    public String getResult() {
        return result;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getVouchertype() {
        return vouchertype;
    }

    public String getName() {
        return name;
    }

    public String getVoucheramount() {
        return voucheramount;
    }

    public String getPaymentdetails() {
        return paymentdetails;
    }
}
