package btok.business.provider.model;

import java.io.Serializable;

/**
 * Server reply to red/sendRedEnvelope: what the red packet message text is built from.
 */
public class AskRedpacketResult implements Serializable {
    public String redCode;
    public long environment;
    public int redType;
    public String coinDisplayName;
    public String redDescribe;
}
