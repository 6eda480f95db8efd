/*
 * Describes a single coin's display data, prices as doubles and balance as text. It also has a
 * private memo flag and group key list behind accessors. getGroupKeys hands back the stored list
 * reference, and the list is null until set.
 */
package btok.business.provider.model;

import java.util.List;

public class CoinInfoResponse {
    public String coinIconUrl;
    public String coinName;
    public String coinDisplayName;
    public double priceUsd;
    public double priceRmb;
    public String projectName;
    public double priceKrw;
    public String balance;
    public boolean isWithdrawOpen;
    public boolean isDepositOpen;


    private boolean hasMemo;
    private List<String> groupKeys;
    public boolean isHasMemo() {
        return hasMemo;
    }

    public void setHasMemo(boolean hasMemo) {
        this.hasMemo = hasMemo;
    }

    public List<String> getGroupKeys() {
        return groupKeys;
    }

    public void setGroupKeys(List<String> groupKeys) {
        this.groupKeys = groupKeys;
    }
}
