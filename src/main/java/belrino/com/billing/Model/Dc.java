/*
 * Holds seven String values for one dc record, all set together by the constructor and then read
 * or replaced one at a time through getters and setters.
 */
package belrino.com.billing.Model;

public class Dc {
    /**
     * Fields are package-private, so other classes in belrino.com.billing.Model can read and write
     * them without going through the setters.
     */
    String result;
    String id;
    String dctype;
    String dcno;
    String dcdate;
    String inwardno;
    String cusname;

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

    public String getDctype() {
        return dctype;
    }

    public void setDctype(String dctype) {
        this.dctype = dctype;
    }

    public String getDcno() {
        return dcno;
    }

    public void setDcno(String dcno) {
        this.dcno = dcno;
    }

    public String getDcdate() {
        return dcdate;
    }

    public void setDcdate(String dcdate) {
        this.dcdate = dcdate;
    }

    public String getInwardno() {
        return inwardno;
    }

    public void setInwardno(String inwardno) {
        this.inwardno = inwardno;
    }

    public String getCusname() {
        return cusname;
    }

    public void setCusname(String cusname) {
        this.cusname = cusname;
    }

    /**
     * The only constructor takes all seven values in declaration order; since every parameter is a
     * String, swapping two arguments still compiles, and any of them may be null.
     */
    public Dc(String result, String id, String dctype, String dcno, String dcdate, String inwardno, String cusname) {
        this.result = result;
        this.id = id;
        this.dctype = dctype;
        this.dcno = dcno;
        this.dcdate = dcdate;
        this.inwardno = inwardno;
        this.cusname = cusname;
    }
}
