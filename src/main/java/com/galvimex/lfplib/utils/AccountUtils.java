/*
 * Creates and looks up the app's sync account, named after the app_name string and of one fixed
 * type, which the calendar worker uses as owner of the calendars it creates. createAccount first
 * checks whether any account of that type exists and adds one only if none does. When the account
 * is added, it is made syncable and set to sync automatically for the content authority. Lookups
 * match on type alone, so any account of that type counts as existing, whatever its name.
 */
package com.galvimex.lfplib.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.lfp.R;

public class AccountUtils {

    public static Bundle createAccount(final Context context) {
        final Bundle result = new Bundle();

        // When the account already exists, the returned bundle stays empty. Callers such as
        // SubscribeCalendarWorker.start treat that as success because it has no error key.
        if (!isAccountExist(context)) {
            result.putString(AccountManager.KEY_ACCOUNT_NAME, getAccountName(context));
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, getAccountType());
            result.putString("CanRemove", "false");
            result.putString("MultipleLogin", "false");

            final Account account = getAccount(context);

            final AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);

            // addAccountExplicitly returns false when the account cannot be added. Only on true
            // are sync settings applied.
            if (accountManager.addAccountExplicitly(account, null, result)) {
                final String authority = context.getResources().getString(R.string.content_authority);
                ContentResolver.setIsSyncable(account, authority, 1);
                ContentResolver.setSyncAutomatically(account, authority, true);
                Log.d("DEBUG", "account created !");
            }
            else {
                Log.d("DEBUG", "account not created !");
                // Clears the account details so the caller finds only KEY_ERROR_MESSAGE, the key
                // SubscribeCalendarWorker.start checks before stopping.
                result.clear();
                result.putString(AccountManager.KEY_ERROR_MESSAGE, "Can't add the account");
            }
        }
        else{
            Log.d("DEBUG", "account already created !");
        }

        return result;
    }

    public static Account getAccount(final Context context) {
        return new Account(context.getString(R.string.app_name), getAccountType());
    }

    public static String getAccountName(final Context context) {
        return context.getString(R.string.app_name);
    }

    public static boolean isAccountExist(final Context context) {
        final AccountManager accountManager = AccountManager.get(context);
        final Account[] accounts = accountManager
                .getAccountsByType(getAccountType());

        if (accounts.length != 0) {
            return true;
        }
        return false;
    }

    private static void removeAccount(final Context context) {
        final Account account = getCurrentAccount(context);

        if (account != null) {
            AccountManager.get(context).removeAccount(account, null, null);
        }
    }

    /**
     * Returns the first account of the app type, or null when there is none.
     */
    private static Account getCurrentAccount(final Context context) {
        final AccountManager accountManager = AccountManager.get(context);
        final Account[] accounts = accountManager
                .getAccountsByType(getAccountType());

        Account account = null;

        if (accounts.length > 0) {
            account = accounts[0];
        }
        return account;
    }

    /**
     * The same type string is used for account lookups, calendar rows and sync-adapter URIs, so
     * all of them match only while it stays unchanged.
     */
    public static String getAccountType() {
        return "com.galvimex.lfp";
    }

}
