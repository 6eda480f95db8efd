/*
 * Holds withdrawal limits, balances and an open flag as BigDecimal and boolean fields, plus a list
 * of fee rows.
 */
package btok.business.provider.model;

import java.math.BigDecimal;
import java.util.List;

public class OutPrepareData {


    public String coinDisplayName;
    public BigDecimal perMin;
    public BigDecimal perMax;
    public BigDecimal dayLimit;
    public BigDecimal yearLimit;
    public BigDecimal yearSum;
    public BigDecimal balance;
    public BigDecimal validBalance;
    public boolean isOpen;
    public List<withdrawFee> withdrawFeeList;


    /**
     * A non-static inner class, so every withdrawFee instance is tied to an OutPrepareData
     * instance and must be created through an outer one.
     */
    public class withdrawFee {
        public BigDecimal max;
        public BigDecimal min;
        public String off;
        public BigDecimal balance;
        public String coinDisplayName;
        public String coinName;
    }
}
