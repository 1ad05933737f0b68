/*
 * Holds a customer's address and contact details mapped from JSON keys by Gson, one String field
 * per key, each with a getter and setter that only store and return the value.
 */
package belrino.com.billing.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cusdetail {

    /**
     * Each "cus" key must match the JSON exactly; Gson key matching is case-sensitive, so a key
     * "cusstatecode" would not fill cusstateCode.
     */
    @SerializedName("cusaddress1")
    @Expose
    private String cusaddress1;
    @SerializedName("cusaddress2")
    @Expose
    private String cusaddress2;
    @SerializedName("cuscity")
    @Expose
    private String cuscity;
    @SerializedName("cusgstin")
    @Expose
    private String cusgstin;
    /**
     * Phone number, pincode and state code stay Strings, which keeps any leading zeros that a
     * numeric type would drop.
     */
    @SerializedName("cusphoneno")
    @Expose
    private String cusphoneno;
    @SerializedName("cuspincode")
    @Expose
    private String cuspincode;
    @SerializedName("cusstate")
    @Expose
    private String cusstate;
    @SerializedName("cusstateCode")
    @Expose
    private String cusstateCode;

    /**
     * Getters return null for any key absent from the JSON.
     */
    public String getCusaddress1() {
        return cusaddress1;
    }

    public void setCusaddress1(String cusaddress1) {
        this.cusaddress1 = cusaddress1;
    }

    public String getCusaddress2() {
        return cusaddress2;
    }

    public void setCusaddress2(String cusaddress2) {
        this.cusaddress2 = cusaddress2;
    }

    public String getCuscity() {
        return cuscity;
    }

    public void setCuscity(String cuscity) {
        this.cuscity = cuscity;
    }

    public String getCusstate() {
        return cusstate;
    }

    public void setCusstate(String cusstate) {
        this.cusstate = cusstate;
    }

    public String getCuspincode() {
        return cuspincode;
    }

    public void setCuspincode(String cuspincode) {
        this.cuspincode = cuspincode;
    }

    public String getCusphoneno() {
        return cusphoneno;
    }

    public void setCusphoneno(String cusphoneno) {
        this.cusphoneno = cusphoneno;
    }

    public String getCusstateCode() {
        return cusstateCode;
    }

    public void setCusstateCode(String cusstateCode) {
        this.cusstateCode = cusstateCode;
    }

    public String getCusgstin() {
        return cusgstin;
    }

    public void setCusgstin(String cusgstin) {
        this.cusgstin = cusgstin;
    }

}
