/*
 * Returns a per-device identifier that is cached in a static field after the first call. It uses
 * the platform ANDROID_ID when that is non-empty and differs, ignoring case, from one specific
 * excluded value. Otherwise it uses a random UUID kept in a file under the app's files directory.
 */
package com.galvimex.tfc.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class TFCInstallation {
	private static String sID = null;
	private static final String INSTALLATION = "INSTALLATION";

	public synchronized static String id(Context context) {
		// Synchronized, so concurrent first calls compute and cache the value only once.
		if (sID == null) {

			String deviceId = Settings.Secure.getString(
					context.getContentResolver(),
					Settings.Secure.ANDROID_ID);

			if (!TextUtils.isEmpty(deviceId)
					&& !deviceId.equalsIgnoreCase("9774d56d682e549c")) {
				sID = deviceId;
			} else {
				File installation = new File(context.getFilesDir(),
						INSTALLATION);
				try {
					// The file is created once, so later calls and later runs read back the same
					// UUID.
					if (!installation.exists()) {
						writeInstallationFile(installation);
					}
					sID = readInstallationFile(installation);
				} catch (Exception e) {
					// I/O failures surface as an unchecked exception rather than a null id.
					throw new RuntimeException(e);
				}
			}
		}
		return sID;
	}

	private static String readInstallationFile(File installation)
			throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		// Decodes with the platform default charset, which matches the getBytes call that wrote
		// the file.
		return new String(bytes);
	}

	private static void writeInstallationFile(File installation)
			throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		String id = UUID.randomUUID().toString();
		out.write(id.getBytes());
		out.close();
	}
}
