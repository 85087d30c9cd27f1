/*
 * Base of the requests to the server. execute stores the parameters and the listener, then runs
 * onExecute on the calling thread; the subclass picks the threading, fetches with getResultWeb,
 * getResultLocal or upload, may cache with setResultLocal, and reports through sendDataSuccess or
 * sendDataFailure, which post to the main looper. All helpers read AppData.serverUrl and
 * AppData.filePath at the moment they run.
 */
package com.evrelin.client.common.manager;

import android.os.Handler;
import android.os.Looper;

import com.evrelin.client.common.constant.AppData;
import com.evrelin.client.uitl.UtilFileManage;
import com.evrelin.client.uitl.UtilGsonTransform;
import com.evrelin.client.uitl.UtilHttp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * A request to one endpoint of the server: the subclass's onExecute fetches the answer (from the
 * cache folder and/or the web) and hands it to the listener on the main thread.
 */
public abstract class BaseManager {

	/**
	 * Receives a manager's answers on the main thread.
	 */
	public interface OnDataListener {
		void onSuccess(Object result);

		void onFailure(Object result);
	}

	/** The request's parameters. */
	protected Map<String, String> map;

	/**
	 * Read when a posted callback runs, not when it is posted: executing the same instance again
	 * before earlier callbacks ran sends those to the new listener.
	 */
	private OnDataListener listener;

	/**
	 * Bound to the main looper, so listeners can touch views whatever thread the subclass answered
	 * on.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void execute(Map<String, String> map, OnDataListener listener) {
		this.map = map;
		this.listener = listener;
		// Runs synchronously; any background thread is the subclass's to start.
		onExecute();
	}

	public abstract void onExecute();

	/**
	 * Posts map to the endpoint url and parses the answer; null when it is not JSON of that class.
	 */
	protected <T> T getResultWeb(String url, Class<T> clazz) {
		// The url is appended to serverUrl as it stands, so serverUrl must end with a slash and
		// url must not start with one.
		return UtilGsonTransform.fromJson(UtilHttp.postData(AppData.serverUrl + url, map), clazz);
	}

	/**
	 * The cached answer under key, or null when there is none.
	 */
	protected <T> T getResultLocal(String key, Class<T> clazz) {
		// A missing or unreadable file gives null text, which parses to null.
		return UtilGsonTransform.fromJson(UtilFileManage.readSDData(AppData.filePath, key), clazz);
	}

	protected void setResultLocal(String key, String content) {
		// Overwrites any earlier answer under the same key; a failed write is only logged, not
		// reported.
		UtilFileManage.writeSDData(AppData.filePath, key, content);
	}

	/**
	 * Posts map to the endpoint url as multipart/form-data, each value that names an existing file
	 * going as that file, and parses the answer as getResultWeb does.
	 */
	protected <T> T upload(String url, Class<T> clazz) {
		// Time-stamped so each upload uses its own boundary string.
		String boundary = "----kumi" + System.currentTimeMillis();
		String result;
		try {
			// Built fully in memory so the exact length is known before the connection opens.
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ entry.getKey() + "\"";
				// String.valueOf turns a null value into the text null; any value that happens to
				// be the path of an existing file goes as that file's bytes.
				File file = new File(String.valueOf(entry.getValue()));
				if (file.isFile()) {
					body.write((head + "; filename=\"" + file.getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
							.getBytes(StandardCharsets.UTF_8));
					body.write(Files.readAllBytes(file.toPath()));
				} else {
					// A plain field: for uid=1 the part is the boundary line, the disposition
					// line, an empty line, then 1.
					body.write((head + "\r\n\r\n" + entry.getValue()).getBytes(StandardCharsets.UTF_8));
				}
				// Every part ends with CRLF before the next boundary line.
				body.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
			body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));

			HttpURLConnection connection = (HttpURLConnection) new URL(AppData.serverUrl + url)
					.openConnection();
			connection.setDoOutput(true);
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(20000);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			// Sends exactly body.size() bytes with no chunking, so the body written next must be
			// that same buffer.
			connection.setFixedLengthStreamingMode(body.size());
			connection.getOutputStream().write(body.toByteArray());
			// Any other status becomes a result whose code is 2, so the caller still gets a parsed
			// object.
			if (connection.getResponseCode() == 200) {
				result = UtilHttp.changeInputStream2String(connection.getInputStream());
			} else {
				result = "{\"code\":\"2\"}";
			}
			connection.disconnect();
		} catch (Exception e) {
			// Network or file errors become code 3 instead of propagating.
			result = "{\"code\":\"3\"}";
		}
		return UtilGsonTransform.fromJson(result, clazz);
	}

	/**
	 * Both senders need execute to have set the listener first.
	 */
	protected void sendDataSuccess(final Object result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onSuccess(result);
			}
		});
	}

	protected void sendDataFailure(final Object result) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onFailure(result);
			}
		});
	}
}
