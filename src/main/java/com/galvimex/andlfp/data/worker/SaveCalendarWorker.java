/*
 * Downloads a document into the root of external storage and reports, through the "result" flag of
 * a Bundle, whether the file exists afterwards. The storage state is checked first. Only a
 * mounted, writable volume lets the download start; in any other state the result is false. The
 * whole body is read into memory and then written to the file in a single write.
 */
package com.galvimex.andlfp.data.worker;

import android.os.Bundle;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

/**
 * @param url : url of the doc to download
 */
public class SaveCalendarWorker {

	public static Bundle savecalendar(String url) {
		boolean mExternalStorageAvailable = false;
	    boolean mExternalStorageWriteable = false;

	    String state = Environment.getExternalStorageState();
	    boolean hasSD = false;
	    // MEDIA_MOUNTED_READ_ONLY still sets hasSD but leaves writing off, so the check below
	    // skips the download.
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        // We can read and write the media
	        mExternalStorageAvailable = mExternalStorageWriteable = true;
	        hasSD = true;
	    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	        // We can only read the media
	        mExternalStorageAvailable = true;
	        mExternalStorageWriteable = false;
	        hasSD = true;
	    }
	    File file = null;
	    FileOutputStream fos = null;
	    if (hasSD && mExternalStorageAvailable && mExternalStorageWriteable ) {
	        try {
	            File dir = Environment.getExternalStorageDirectory();
	            if (!dir.exists()) {
	                dir.mkdirs();
	            }
	            String fileName = url.replace("www.", "").replace("http://", "").replace("/", "_").replace(".fr", "_fr");
	            file = new File(dir, fileName);
				// The file is created before connecting; a failed download deletes it, so
				// "result" is false.
				fos = new FileOutputStream(file);
				// When a system property is set, its value replaces the scheme and host. Otherwise
				// the "$0" default reinserts the matched text and the URL is unchanged. The file
				// name was already taken from the original URL.
				url = url.replaceFirst("^https?://[^/]+", System.getProperty("andlfp.stub.url", "$0"));
				URL urldoc = new URL(url);
				URLConnection ucon = urldoc.openConnection();
				// getContentLength is -1 when the length is unknown; the fileSize > 0 test below
				// then skips progress work.
				int fileSize = ucon.getContentLength();
				int i=0;
				int percentProgress = 0;
				int previousProgress = 0;
				int percentProgressOffset = 1;
				if(fileSize>100){
					// Progress is recomputed roughly every 4% of the body. For 1000 bytes,
					// round(10.0) = 10, times 4, gives a step of 40 bytes. At 100 bytes or fewer
					// the step stays 1.
					percentProgressOffset = 4 * Math.round((float)fileSize / (float)100);
				}
				InputStream is = ucon.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				ByteArrayBuffer baf = new ByteArrayBuffer(50);
				try {
					int currentByte = bis.read();
					while (currentByte != -1) {
						baf.append((byte) currentByte);

						previousProgress++;
						i++;
						if(fileSize > 0){
							if(previousProgress >= percentProgressOffset){
								percentProgress = 100 * i / fileSize;
								previousProgress = 0;
							}
						}

						currentByte = bis.read();
					}
					// Nothing is written until the whole stream has been read, so a read failure
					// leaves no downloaded bytes in the file.
					fos.write(baf.toByteArray());
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
					file.delete();
				}
				bis.close();
			} catch (Exception e) {
				e.printStackTrace();
				if (file != null) {
					file.delete();
				}
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
			}
	    } 
		Bundle data = new Bundle();
		// Only the file's existence decides the result; file stays null when storage is not
		// writable.
		data.putBoolean("result", file != null && file.exists());
		return data;
	}
	
}
