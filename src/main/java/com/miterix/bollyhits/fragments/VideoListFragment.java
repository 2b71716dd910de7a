/*
 * Lists video titles for one category or for the status feed. newInstance packs the list type and
 * category into arguments. onViewCreated then requests the matching URL on a ServerTask thread.
 * The task's callbacks arrive on the UI thread and fill the list with titles or show an error
 * toast. The request is sent again each time the view is created.
 */
package com.miterix.bollyhits.fragments;

import android.content.ContentValues;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.miterix.bollyhits.server.OnServerTaskListener;
import com.miterix.bollyhits.server.ServerTask;
import com.miterix.bollyhits.utilities.Constants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListFragment extends ListFragment implements OnServerTaskListener {

    /**
     * Values go in the arguments Bundle rather than fields, so the system can rebuild the fragment
     * with them after recreation.
     */
    public static VideoListFragment newInstance(int listType, int categoryId, String categoryName) {
        VideoListFragment fragment = new VideoListFragment();
        Bundle args = new Bundle();
        args.putInt("listType", listType);
        args.putInt("categoryId", categoryId);
        args.putString("categoryName", categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.WHITE);
        ContentValues params = new ContentValues();
        // Both URLs receive the category id as the cid query parameter.
        params.put("cid", getArguments().getInt("categoryId"));
        boolean statusVideos = getArguments().getInt("listType") == Constants.LISTTYPE_STATUS_VIDEOS;
        ServerTask task = new ServerTask(getActivity(), statusVideos ? Constants.URL_STATUS_VIDEOS : Constants.URL_CATEGORY_VIDEOS, "GET", params, 0);
        task.setServerTaskListner(this);
        task.start();
    }

    @Override
    public void onServerTaskCompletion(String response, int tag, long time) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        try {
            // Expects a body like {"videos":[{"title":"..."}]}; titles are added in array order.
            JSONArray videos = new JSONObject(response).getJSONArray("videos");
            for (int i = 0; i < videos.length(); i++)
                adapter.add(videos.getJSONObject(i).getString("title"));
        } catch (JSONException e) {
            // On malformed JSON the toast shows, yet the adapter below is still set with any
            // titles added before the failure, so a non-JSON page gives an empty list.
            onServerTaskFailed(0, response, tag);
        }
        setListAdapter(adapter);
    }

    @Override
    public void onServerTaskFailed(int statusCode, String response, int tag) {
        Toast.makeText(getContext(), "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
    }
}
