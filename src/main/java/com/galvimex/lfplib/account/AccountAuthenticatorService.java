/*
 * Creates the authenticator once per service instance and returns its binder to every bind
 * request, whatever the intent carries.
 */
package com.galvimex.lfplib.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the app's account authenticator to the system's AccountManager.
 */
public class AccountAuthenticatorService extends Service {
    private AccountAuthenticator mAuthenticator;

    @Override
    public void onCreate() {
        // Built here, not in onBind, because onCreate runs before any bind.
        mAuthenticator = new AccountAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }
}
