/*
 * Progress hooks a sender declares to receive request percentages.
 */
package com.galvimex.tfc.session;

public interface TFCRequestResponder {
        public void onSendingProgressChange(double $val);
        public void onReceivingProgressChange(double $val);
}
