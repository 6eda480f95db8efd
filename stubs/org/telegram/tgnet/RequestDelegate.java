// Stand-in for the messenger host client (not rebuilt here): only the members this app calls.
package org.telegram.tgnet;

public interface RequestDelegate {
    void run(TLObject response, TLRPC.TL_error error);
}
