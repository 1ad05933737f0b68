package belrino.com.billing.Model;

/**
 * Plain holder for one row of the stock report. Every field is a String.
 */
public class Stock {
    String result;
    String id;
    String date;
    String itemname;
    String rate;
    String hsnno;
    String balance;

    public String getResult() {
        return result;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getItemname() {
        return itemname;
    }

    public String getRate() {
        return rate;
    }

    public String getHsnno() {
        return hsnno;
    }

    public String getBalance() {
        return balance;
    }
}
