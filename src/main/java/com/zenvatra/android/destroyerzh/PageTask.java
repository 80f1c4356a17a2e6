/*
 * Fetches the score board over HTTP on a background thread, splits each line into a name and a
 * score, and passes a result code to a NetObserver on the main thread. sharedNetworking creates a
 * new task and stores it in a static field, so readers such as the scores scene always reach the
 * latest one. The list is filled only in doInBackground, so it should be read after netConnected
 * fires.
 */
package com.zenvatra.android.destroyerzh;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Reads the board: one "name,score" a line, best first. */
public class PageTask extends AsyncTask<String, Void, Integer> {
	/**
	 * Replaced on every sharedNetworking call; an earlier task can still be running but is no
	 * longer reachable through this field.
	 */
	public static PageTask _sharedPageTask;

	private NetObserver mObserver;
	private List<String[]> mScores = new ArrayList<String[]>();

	public static PageTask sharedNetworking(NetObserver observer) {
		_sharedPageTask = new PageTask(observer);
		return _sharedPageTask;
	}

	protected PageTask(NetObserver observer) {
		mObserver = observer;
	}

	@Override
	protected Integer doInBackground(String... urls) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urls[0]).openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			for (String line; (line = reader.readLine()) != null;) {
				// Splits at the last comma so that a name containing commas stays whole: "a,b,90"
				// gives the name "a,b" and the score "90".
				int comma = line.lastIndexOf(',');
				// Lines with no comma, or with the comma first (an empty name), are skipped.
				if (comma > 0) {
					mScores.add(new String[] {line.substring(0, comma), line.substring(comma + 1)});
				}
			}
			reader.close();
			// 0 means success. Any I/O failure returns 1 below, and any lines parsed before the
			// failure are kept.
			return 0;
		} catch (IOException e) {
			return 1;
		}
	}

	@Override
	protected void onPostExecute(Integer code) {
		mObserver.netConnected(code);
	}

	/**
	 * cancel(true) may interrupt the background read. A cancelled AsyncTask does not run
	 * onPostExecute, so the observer is never told.
	 */
	public void close() {
		cancel(true);
	}

	public int scoreCount() {
		return mScores.size();
	}

	public String getName(int i) {
		return mScores.get(i)[0];
	}

	public String getScores(int i) {
		return mScores.get(i)[1];
	}
}
