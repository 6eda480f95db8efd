package com.drataro.opensdk.base;

/**
 * Chain the SDK works on; the value is what ConfigManager stores and AccountDao keeps per row.
 */
public enum NetTypeEnum {
    EOS_MAINNET(0),
    KYLIN(1),
    JUNGLE(2),
    BOS_MAINNET(3),
    BOS_TEST(4);

    private final int value;

    NetTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown values, including the unset preference, fall back to EOS_MAINNET.
     */
    public static NetTypeEnum typeOfValue(int value) {
        for (NetTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return EOS_MAINNET;
    }
}
