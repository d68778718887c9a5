package com.onesignal;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the OneSignal push SDK: its served AAR needs Firebase packages that no registry
 * here serves. It keeps the init settings and the tags it is sent, as the push service would
 * for this device; no notification is received.
 */
public class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    private static final Map<String, String> sTags = new HashMap<String, String>();
    private static Builder sInitDone;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static synchronized void sendTag(String key, String value) {
        sTags.put(key, value);
    }

    public static synchronized Map<String, String> getTags() {
        return new HashMap<String, String>(sTags);
    }

    public static Builder getInitBuilder() {
        return sInitDone;
    }

    public static class Builder {
        final Context mContext;
        public OSInFocusDisplayOption mDisplayOption = OSInFocusDisplayOption.InAppAlert;
        public boolean mUnsubscribeWhenNotificationsAreDisabled;

        Builder(Context context) {
            mContext = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            mDisplayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            mUnsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        public void init() {
            sInitDone = this;
        }
    }
}
