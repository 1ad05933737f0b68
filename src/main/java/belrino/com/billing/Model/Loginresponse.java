/*
 * Carries a login result string and a company name; the constructor sets only result, leaving
 * companyname null until setCompanyname is called.
 */
package belrino.com.billing.Model;

public class Loginresponse {
    String result,companyname;

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Loginresponse(String result) {
        this.result = result;
    }
}
