package belrino.com.billing.Model;

import java.util.List;

/**
 * One quotation bill: its "bill" rows and its "cusdetail" rows.
 */
public class Quotationbill {
    List<Bill> bill;
    List<Cusdetail> cusdetail;
}
