package btok.business.provider.model;

/**
 * wallet/balance/sum: the user's whole balance in KRW, RMB and USD.
 */
public class BalanceSumEntityDto {
    private String sumKrw;
    private String sumRmb;
    private String sumUsd;

    public String sumKrw() {
        return sumKrw;
    }

    public String sumRmb() {
        return sumRmb;
    }

    public String sumUsd() {
        return sumUsd;
    }
}
