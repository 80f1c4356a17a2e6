// Stand-in for the cocos2d engine.
package com.cocos2d.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Tools {

	public static float getDimension(Context context, int id) {
		return context.getResources().getDimension(id);
	}

	public static String getString(Context context, int id) {
		return context.getString(id);
	}

	public static void writeLevelInfo(Context context, String file, int level, byte[] data, int n) {
		try (RandomAccessFile out = new RandomAccessFile(context.getFileStreamPath(file), "rw")) {
			out.seek((level - 1) * 2L);
			out.write(data, 0, n);
		} catch (IOException e) {
			throw new IllegalStateException(file, e);
		}
	}

	public static void writeLevelInfo(Context context, String file, int value) {
		try (DataOutputStream out = new DataOutputStream(context.openFileOutput(file, Context.MODE_PRIVATE))) {
			out.writeInt(value);
		} catch (IOException e) {
			throw new IllegalStateException(file, e);
		}
	}

	public static int readLevelInfo(Context context, String file) {
		try (DataInputStream in = new DataInputStream(context.openFileInput(file))) {
			return in.readInt();
		} catch (IOException e) {
			return 1;
		}
	}

	public static boolean netAllow(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getImei(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}
}
