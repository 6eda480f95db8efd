package btok.business.provider.model;

import java.io.Serializable;

/**
 * A red packet as read back from its message text (RedPacketUtils) or a coin record.
 */
public class RedPacketTextBlock implements Serializable {
    public String redCode;
    public long environment;
    public String identifyId;
    public long telegramId;
    public String coinDisplayName;
    public int redType;
    public String redDescribe;
}
