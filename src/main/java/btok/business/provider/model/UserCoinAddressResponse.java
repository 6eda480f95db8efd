/*
 * One user's deposit address record, with ids, address and chain name, plus a memo behind
 * accessors that stays null until set.
 */
package btok.business.provider.model;

public class UserCoinAddressResponse {
    public int id;
    public int userId;
    public String address;
    public String chainName;

    private String memo;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
