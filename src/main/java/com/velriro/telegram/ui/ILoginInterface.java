package com.velriro.telegram.ui;

import org.telegram.tgnet.TLRPC;

/**
 * Told how a messenger login by QR code ends: signed in with the authorization, or the account
 * needs its 2FA password first.
 */
public interface ILoginInterface {
    void onLogon(TLRPC.TL_auth_authorization authorization);

    void passwordNeeded(boolean min);
}
