/*
 * Maps a product JSON object onto three String fields through Gson annotations, with a getter and
 * setter for each.
 */
package belrino.com.billing.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product {

    @SerializedName("product")
    @Expose
    private String product;
    @SerializedName("subproduct_serial_number")
    @Expose
    private String subproductSerialNumber;
    @SerializedName("serial_number")
    @Expose
    private String serialNumber;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getSubproductSerialNumber() {
        return subproductSerialNumber;
    }

    public void setSubproductSerialNumber(String subproductSerialNumber) {
        this.subproductSerialNumber = subproductSerialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

}
