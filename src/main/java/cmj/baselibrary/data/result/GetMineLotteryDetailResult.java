/*
 * Holds five text fields of one prize record, each read and written through a plain getter and
 * setter pair with no checks or conversion.
 */
package cmj.baselibrary.data.result;

/**
 * A prize the user won: where to get it, its number and how long it is valid.
 */
public class GetMineLotteryDetailResult {
    /**
     * Every field starts as null until its setter runs, so code that shows these values has to
     * handle null.
     */
    private String awardname;
    private String getaddress;
    private String winnernumber;
    private String validperiod;
    /**
     * intro is free text; nothing here limits its length or format.
     */
    private String intro;

    public String getAwardname() {
        return awardname;
    }

    public void setAwardname(String awardname) {
        this.awardname = awardname;
    }

    public String getGetaddress() {
        return getaddress;
    }

    public void setGetaddress(String getaddress) {
        this.getaddress = getaddress;
    }

    public String getWinnernumber() {
        return winnernumber;
    }

    public void setWinnernumber(String winnernumber) {
        this.winnernumber = winnernumber;
    }

    public String getValidperiod() {
        return validperiod;
    }

    public void setValidperiod(String validperiod) {
        this.validperiod = validperiod;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
