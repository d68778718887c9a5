/*
 * Wraps the stream handed to writeTo so that every byte the multipart body writes is counted on
 * its way out. After each write, the running total is turned into a percentage for the listener.
 */
package com.galvimex.tfc.net;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * A multipart body that tells its listener the upload progress, in percent of totalBytes,
 * while it is written.
 */
public class CountingMultipartEntity extends MultipartEntity {
    private final TFCCountingMultipartEntityListener mListener;
    private final long mTotalBytes;

    public CountingMultipartEntity(TFCCountingMultipartEntityListener listener, long totalBytes) {
        super(HttpMultipartMode.BROWSER_COMPATIBLE);
        mListener = listener;
        mTotalBytes = totalBytes;
    }

    @Override
    public void writeTo(final OutputStream outstream) throws IOException {
        super.writeTo(new FilterOutputStream(outstream) {
            // A new stream, and so a zero count, is made on each writeTo call, so writing the body
            // twice restarts progress from zero.
            private long mTransferred = 0;

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                // Overridden so that a block goes straight to the inner stream; otherwise
                // FilterOutputStream would pass it byte by byte through write(int).
                out.write(b, off, len);
                progress(len);
            }

            @Override
            public void write(int b) throws IOException {
                out.write(b);
                progress(1);
            }

            private void progress(int len) {
                mTransferred += len;
                if (mListener != null && mTotalBytes > 0) {
                    // With totalBytes 2000, 500 bytes written give 25.0. The cap holds the value
                    // at 100 if more bytes are written than totalBytes says, and no call is made
                    // when totalBytes is zero or less.
                    mListener.transferred(true, Math.min(100d, mTransferred * 100d / mTotalBytes));
                }
            }
        });
    }
}
