/*
 * Callbacks that ServerTask runs on the UI thread once a request ends.
 */
package com.miterix.bollyhits.server;

public interface OnServerTaskListener {
    void onServerTaskCompletion(String response, int tag, long time);

    void onServerTaskFailed(int statusCode, String response, int tag);
}
