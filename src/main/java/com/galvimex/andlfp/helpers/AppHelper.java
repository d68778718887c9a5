/*
 * Static helpers for navigation, sharing and score text. The toolbar logo listener and
 * openHomeActivity both return the user to HomeActivity with FLAG_ACTIVITY_CLEAR_TOP. sendEmail
 * and share hand content to other apps through a system chooser, and composePenaltyString formats
 * a shoot-out score.
 */
package com.galvimex.andlfp.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.galvimex.andlfp.R;
import com.galvimex.andlfp.home.HomeActivity;

import java.util.Locale;

public class AppHelper {

    public static void setOnLogoClickListener(final Toolbar toolbar) {
        // Either a null toolbar or a toolbar without a view with id logo leaves the logo without a
        // listener, instead of throwing.
        if (toolbar != null) {
            ImageView logo = (ImageView) toolbar.findViewById(R.id.logo);
            if (logo != null) {
                logo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openHomeActivity(toolbar.getContext());
                    }
                });
            }
        }
    }

    public static void openHomeActivity(final Context context) {
        Intent intent = HomeActivity.getLaunchIntent(context);
        // setFlags overwrites any flags the launch intent already carried; CLEAR_TOP finishes the
        // activities above an existing HomeActivity in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void sendEmail(String address, String subject, String chooser, String text, Context context) {
        // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle email addresses.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, chooser));
    }

    public static void share(String title, String message, Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, message);

        // title is used only as the chooser heading and is not placed in the intent, so the
        // receiving app gets message alone.
        context.startActivity(Intent.createChooser(share, title));
    }

    /**
     * Returns "" when both sides are null and substitutes "0" for a single missing side; otherwise
     * it joins the values as given. For example, ("4", null) gives "(4-0)" and ("5", "3") gives
     * "(5-3)".
     */
    public static String composePenaltyString(String penalty1, String penalty2) {
        String result;
        if (penalty1 == null || penalty2 == null) {
            if (penalty1 == null && penalty2 == null) {
                result = "";
            } else {
                penalty1 = penalty1 == null ? "0" : penalty1;
                penalty2 = penalty2 == null ? "0" : penalty2;

                result = String.format(Locale.ENGLISH, "(%s-%s)",
                        penalty1,
                        penalty2);
            }
        } else {
            result = String.format(Locale.ENGLISH, "(%s-%s)",
                    penalty1,
                    penalty2);
        }
        Log.d("TAG", "app helper result=" + result);
        return result;
    }
}
