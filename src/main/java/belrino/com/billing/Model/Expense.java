/*
 * Holds one expense-report row as text. The fields are package-private and have only getters, so
 * code outside this package can read them but not set them, and any field left unset reads as
 * null.
 */
package belrino.com.billing.Model;

/**
 * Plain holder for one row of the expense report. Every field is a String.
 */
public class Expense {
    String result;
    String id;
    String date;
    String headers;
    String purpose;
    String name;
    String paymentdetails;
    /**
     * The amount is text like every other field, so any sum or comparison must parse it first.
     */
    String overallamount;

    public String getResult() {
        return result;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getHeaders() {
        return headers;
    }

    public String getPurpose() {
        return purpose;
    }

    public String getName() {
        return name;
    }

    public String getPaymentdetails() {
        return paymentdetails;
    }

    public String getOverallamount() {
        return overallamount;
    }
}
