package com.galvimex.tfc.net;

/**
 * Told how far a transfer has come, in percent.
 */
public interface TFCCountingMultipartEntityListener {
    void transferred(boolean isUploading, double progress);
}
