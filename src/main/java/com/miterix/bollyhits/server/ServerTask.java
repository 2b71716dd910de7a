/*
 * Performs one HTTP request on its own thread. run appends params to the URL as query parameters
 * and reads the whole body only for a 2xx status. It then posts to the activity's UI thread,
 * calling the listener's completion method for 2xx and its failure method otherwise. The listener
 * must be set before start.
 */
package com.miterix.bollyhits.server;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class ServerTask extends Thread {
    Activity activity;
    String url, method;
    ContentValues params;
    int tag;
    OnServerTaskListener listener;
    int statusCode;
    /**
     * Stays empty unless a 2xx body was read, so failure callbacks receive an empty string.
     */
    String response = "";

    public ServerTask(Activity activity, String url, String method, ContentValues params, int tag) {
        this.activity = activity;
        this.url = url;
        this.method = method;
        this.params = params;
        this.tag = tag;
    }

    public void setServerTaskListner(OnServerTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        try {
            Uri.Builder uri = Uri.parse(url).buildUpon();
            if (params != null)
                for (String key : params.keySet())
                    uri.appendQueryParameter(key, params.getAsString(key));
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setRequestMethod(method);
            if (connection.getResponseCode() / 100 == 2) {
                // The \A delimiter matches only at input start, so next() returns the whole stream
                // as one token.
                Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                response = scanner.hasNext() ? scanner.next() : "";
            }
            // If anything above throws IOException, this is skipped and statusCode stays 0; 0 /
            // 100 is not 2, so the failure callback gets status 0.
            statusCode = connection.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
        }
        long time = System.currentTimeMillis() - startTime;
        activity.runOnUiThread(() -> {
            if (statusCode / 100 == 2)
                listener.onServerTaskCompletion(response, tag, time);
            else
                listener.onServerTaskFailed(statusCode, response, tag);
        });
    }
}
