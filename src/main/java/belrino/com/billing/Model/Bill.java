/*
 * Holds one bill record as delivered in JSON, mapped field by field through Gson annotations, with
 * a plain getter and setter for each field. Every amount, rate and quantity is kept as a String
 * exactly as received, so any arithmetic needs parsing by the caller. billtype and the three
 * type-prefixed fields are Object and take whatever JSON value arrives. Nothing here checks or
 * derives values: setters overwrite a field and getters return what is stored.
 */
package belrino.com.billing.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Bill {

    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("amount")
    @Expose
    private String amount;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value itself: a string arrives
     * as String, a number as Double, an object as a map, an array as a list, and null stays null.
     */
    @SerializedName("billtype")
    @Expose
    private Object billtype;
    /**
     * Rate and amount come in pairs for sgst, cgst and igst; each pair is stored independently, so
     * nothing here keeps an amount consistent with its rate.
     */
    @SerializedName("cgst")
    @Expose
    private String cgst;
    @SerializedName("cgstamount")
    @Expose
    private String cgstamount;
    @SerializedName("customerId")
    @Expose
    private String customerId;
    @SerializedName("customername")
    @Expose
    private String customername;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("discount")
    @Expose
    private String discount;
    @SerializedName("discountamount")
    @Expose
    private String discountamount;
    @SerializedName("fin")
    @Expose
    private String fin;
    @SerializedName("grandtotal")
    @Expose
    private String grandtotal;
    @SerializedName("gsttype")
    @Expose
    private String gsttype;
    @SerializedName("hsnno")
    @Expose
    private String hsnno;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("igst")
    @Expose
    private String igst;
    @SerializedName("igstamount")
    @Expose
    private String igstamount;
    @SerializedName("itemname")
    @Expose
    private String itemname;
    @SerializedName("othercharges")
    @Expose
    private String othercharges;
    /**
     * qty and rate are text, so values such as "2" and "150.50" must be parsed before multiplying;
     * a non-numeric value only surfaces at that parse.
     */
    @SerializedName("qty")
    @Expose
    private String qty;
    @SerializedName("quotationno")
    @Expose
    private String quotationno;
    @SerializedName("rate")
    @Expose
    private String rate;
    @SerializedName("sgst")
    @Expose
    private String sgst;
    @SerializedName("sgstamount")
    @Expose
    private String sgstamount;
    @SerializedName("subtotal")
    @Expose
    private String subtotal;
    @SerializedName("taxableamount")
    @Expose
    private String taxableamount;
    @SerializedName("total")
    @Expose
    private String total;
    /**
     * Like billtype, these three are untyped; callers must check the runtime type before casting.
     */
    @SerializedName("typecgst")
    @Expose
    private Object typecgst;
    @SerializedName("typeigst")
    @Expose
    private Object typeigst;
    @SerializedName("typesgst")
    @Expose
    private Object typesgst;
    @SerializedName("uom")
    @Expose
    private String uom;

    /**
     * Accessors apply no conversion, so each getter returns exactly what the matching setter or
     * Gson last stored.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getQuotationno() {
        return quotationno;
    }

    public void setQuotationno(String quotationno) {
        this.quotationno = quotationno;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the raw Object Gson produced; a cast to String throws ClassCastException if the JSON
     * held a number there.
     */
    public Object getBilltype() {
        return billtype;
    }

    public void setBilltype(Object billtype) {
        this.billtype = billtype;
    }

    public String getGsttype() {
        return gsttype;
    }

    public void setGsttype(String gsttype) {
        this.gsttype = gsttype;
    }

    public Object getTypesgst() {
        return typesgst;
    }

    public void setTypesgst(Object typesgst) {
        this.typesgst = typesgst;
    }

    public Object getTypecgst() {
        return typecgst;
    }

    public void setTypecgst(Object typecgst) {
        this.typecgst = typecgst;
    }

    public Object getTypeigst() {
        return typeigst;
    }

    public void setTypeigst(Object typeigst) {
        this.typeigst = typeigst;
    }

    public String getHsnno() {
        return hsnno;
    }

    public void setHsnno(String hsnno) {
        this.hsnno = hsnno;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscountamount() {
        return discountamount;
    }

    public void setDiscountamount(String discountamount) {
        this.discountamount = discountamount;
    }

    /**
     * taxableamount and discountamount are kept as received; the class never recomputes them from
     * amount and discount.
     */
    public String getTaxableamount() {
        return taxableamount;
    }

    public void setTaxableamount(String taxableamount) {
        this.taxableamount = taxableamount;
    }

    public String getSgst() {
        return sgst;
    }

    public void setSgst(String sgst) {
        this.sgst = sgst;
    }

    public String getSgstamount() {
        return sgstamount;
    }

    public void setSgstamount(String sgstamount) {
        this.sgstamount = sgstamount;
    }

    public String getCgst() {
        return cgst;
    }

    public void setCgst(String cgst) {
        this.cgst = cgst;
    }

    public String getCgstamount() {
        return cgstamount;
    }

    public void setCgstamount(String cgstamount) {
        this.cgstamount = cgstamount;
    }

    public String getIgst() {
        return igst;
    }

    public void setIgst(String igst) {
        this.igst = igst;
    }

    public String getIgstamount() {
        return igstamount;
    }

    public void setIgstamount(String igstamount) {
        this.igstamount = igstamount;
    }

    /**
     * total, subtotal, othercharges and grandtotal are stored separately; nothing here derives one
     * from the others, so changing one leaves the rest as they were.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getOthercharges() {
        return othercharges;
    }

    public void setOthercharges(String othercharges) {
        this.othercharges = othercharges;
    }

    public String getGrandtotal() {
        return grandtotal;
    }

    public void setGrandtotal(String grandtotal) {
        this.grandtotal = grandtotal;
    }

    /**
     * fin is a plain String passed through untouched, like the other fields.
     */
    public String getFin() {
        return fin;
    }

    public void setFin(String fin) {
        this.fin = fin;
    }

}
