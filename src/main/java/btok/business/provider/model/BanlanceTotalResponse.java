/*
 * Holds portfolio totals: sumBtc as text behind accessors, and the USD, RMB and KRW sums as public
 * doubles.
 */
package btok.business.provider.model;

public class BanlanceTotalResponse {

    private String sumBtc;
    public double sumUsd;
    public double sumRmb;
    public double sumKrw;

    public String getSumBtc() {
        return sumBtc;
    }

    public void setSumBtc(String sumBtc) {
        this.sumBtc = sumBtc;
    }
}
