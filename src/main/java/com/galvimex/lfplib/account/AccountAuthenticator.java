/*
 * Answers the AccountManager's calls for the app's local account type. Only two calls give a real
 * result: addAccount returns whatever Bundle AccountUtils.createAccount builds, and hasFeatures
 * gives a fixed answer. The property, token and credential-update calls throw
 * UnsupportedOperationException, while confirmCredentials and getAuthTokenLabel return null, so a
 * client that asks for a token or for this account's settings gets an error rather than an empty
 * value.
 */
package com.galvimex.lfplib.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

import com.galvimex.lfplib.utils.AccountUtils;

/**
 * Authenticator of the app's local account (type AccountUtils.getAccountType()), which owns the
 * subscribed calendars. The account has no password and no token: adding it creates it at once.
 */
public class AccountAuthenticator extends AbstractAccountAuthenticator {
    private final Context mContext;

    public AccountAuthenticator(Context context) {
        super(context);
        // Kept for addAccount, which needs it to create the account.
        mContext = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        // The account type, token type, required features and options passed in are ignored, so
        // every request ends in the same account creation.
        return AccountUtils.createAccount(mContext);
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle result = new Bundle();
        // No feature is ever claimed, whatever the features array holds, even when it is empty or
        // null.
        result.putBoolean(android.accounts.AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
