/*
 * Declares the billing backend's HTTP endpoints for Retrofit, which generates the implementation;
 * each method returns a Call that must be run with execute or enqueue. Report endpoints yield
 * lists mapped to model classes, and validate posts login credentials.
 */
package belrino.com.billing.Rest;

import belrino.com.billing.Model.Dc;
import belrino.com.billing.Model.Expense;
import belrino.com.billing.Model.Loginresponse;
import belrino.com.billing.Model.Purchase;
import belrino.com.billing.Model.Quotation;
import belrino.com.billing.Model.Quotationbill;
import belrino.com.billing.Model.Sales;
import belrino.com.billing.Model.Stock;
import belrino.com.billing.Model.Voucher;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface Api {
    /**
     * Paths have no leading slash, so Retrofit resolves them relative to the base URL's path.
     */
    @GET("purchase_report")
    Call<List<Purchase>> getPurchase();

    @GET("salesinvoice")
    Call<List<Sales>> getsales();


    @GET("voucher_report")
    Call<List<Voucher>> getVoucher();

    @GET("quotationreport")
    Call<List<Quotation>> getQuotation();

    @GET("stock_detail")
    Call<List<Stock>> getStock();

    /**
     * This fetch uses POST, sending no body or fields.
     */
    @POST("quotationbill")
    Call<List<Quotationbill>> getQuotationbill();

    @GET("expense_report")
    Call<List<Expense>> getExpense();

    @GET("dcreport")
    Call<List<Dc>> Getdcreport();

    /**
     * FormUrlEncoded is required for the Field parameters, which send username and password as
     * form fields.
     */
    @FormUrlEncoded
    @POST("validate")
    Call<Loginresponse> validate(@Field("username") String username, @Field("password") String password);


}
