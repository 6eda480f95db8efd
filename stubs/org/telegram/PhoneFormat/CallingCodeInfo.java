// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.PhoneFormat;

public class CallingCodeInfo {
    public String callingCode = "";
}
