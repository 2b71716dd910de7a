/*
 * Shows video categories fetched from the server as a two-column grid and opens a category's video
 * list as a child fragment when one is tapped. onCreateView builds the views, binds the adapter to
 * an empty list and starts the request. The result comes back through onServerTaskCompletion,
 * which refills that same list, or through onServerTaskFailed, which swaps the spinner for a
 * refresh panel. Refresh and the optional status-videos button are handled in onClick. Back
 * presses are handed to BackPressImpl with this fragment.
 */
package com.miterix.bollyhits.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.miterix.bollyhits.BuildConfig;
import com.miterix.bollyhits.R;
import com.miterix.bollyhits.adapters.CategoryRecyclerViewAdapter;
import com.miterix.bollyhits.application.MyApplication;
import com.miterix.bollyhits.model.Category;
import com.miterix.bollyhits.server.OnServerTaskListener;
import com.miterix.bollyhits.server.ServerTask;
import com.miterix.bollyhits.utilities.BackPressImpl;
import com.miterix.bollyhits.utilities.Constants;
import com.miterix.bollyhits.utilities.OnBackPressListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment implements OnServerTaskListener, CategoryRecyclerViewAdapter.OnItemClickListener, OnBackPressListener, View.OnClickListener {
    List<Category> categories;
    RecyclerView recyclerView;
    CategoryRecyclerViewAdapter adapter;
    LinearLayout ll_progressbar, ll_refresh;
    ImageView iv_refresh, iv_status;
    TextView tv_empty;

    public static CategoryFragment newInstance(int columnCount) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public CategoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When both "cid" and "cname" are in the arguments, the category's video list opens at
        // once; the grid below is still built and loaded behind it.
        if (getArguments() != null && getArguments().containsKey("cid") && getArguments().containsKey("cname"))
            onItemClick(getArguments().getString("cid"), getArguments().getString("cname"));
        View view = inflater.inflate(R.layout.fragment_category_list, container, false);
        // The same list instance goes to the adapter and is later cleared and refilled in place
        // rather than replaced.
        categories = new ArrayList<>();
        Context context = view.getContext();
        recyclerView = view.findViewById(R.id.list);
        ll_progressbar = view.findViewById(R.id.ll_progressbar);
        ll_refresh = view.findViewById(R.id.ll_refresh);
        iv_refresh = view.findViewById(R.id.iv_refresh);
        tv_empty = view.findViewById(R.id.tv_empty);
        iv_status = view.findViewById(R.id.iv_status);
        // The 2 is the number of grid columns.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new CategoryRecyclerViewAdapter(categories, getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        iv_refresh.setOnClickListener(this);
        iv_status.setOnClickListener(this);
        // The status button is hidden unless the build's FEATURES array contains "STATUS_VIDEOS";
        // a hidden view takes no clicks, so its listener has no effect.
        if (!Arrays.asList(BuildConfig.FEATURES).contains("STATUS_VIDEOS"))
            iv_status.setVisibility(View.GONE);
        loadCategories();
        return view;
    }

    private void loadCategories() {
        // Results arrive on this fragment through the listener set next, so setServerTaskListner
        // must come before start.
        ServerTask task = new ServerTask(getActivity(), Constants.URL_CATEGORIES, "GET", null, 0);
        task.setServerTaskListner(this);
        task.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onServerTaskCompletion(String response, int tag, long time) {
        try {
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();
            JSONObject responseObject = new JSONObject(response);
            // Expects an object with a "category" array. If that key is missing, getJSONArray
            // throws JSONException, which leads to the failure panel below.
            List<Category> temp_categories = Arrays.asList(gson.fromJson(responseObject.getJSONArray("category").toString(), Category[].class));
            // Clearing before addAll replaces rather than appends, so a refresh never duplicates
            // categories.
            categories.clear();
            categories.addAll(temp_categories);
            ll_progressbar.setVisibility(View.GONE);
        } catch (JSONException e) {
            onServerTaskFailed(0, response, tag);
            return;
        } catch (NullPointerException e) {
            // A NullPointerException is only printed, and control falls through to the empty check
            // below.
            e.printStackTrace();
        }
        // With {"category":[]} the list stays empty, so the spinner is hidden, the empty text is
        // shown and the adapter is never notified.
        if (categories.isEmpty())
            tv_empty.setVisibility(View.VISIBLE);
        else
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onServerTaskFailed(int statusCode, String response, int tag) {
        ll_progressbar.setVisibility(View.GONE);
        ll_refresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(String categoryId, String categoryName) {
        // The id must be numeric: "12" is tracked as 12L and opens list 12, while a non-numeric id
        // throws NumberFormatException here. An id that fits a long but not an int passes this
        // line and fails at parseInt below.
        MyApplication.getInstance().trackEvent("Video Category", "View", Long.parseLong(categoryId), categoryName);

        VideoListFragment fragment = VideoListFragment.newInstance(Constants.LISTTYPE_CATEGORY_VIDEOS, Integer.parseInt(categoryId), categoryName);
        // The child fragment manager is used, so the replaced list and its back-stack entry belong
        // to this fragment rather than the activity.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction = fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onBackPressed() {
        BackPressImpl onBackPress = new BackPressImpl(this);
        return onBackPress.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_refresh) {
            // The spinner is shown and the refresh panel hidden before reloading, reversing what
            // onServerTaskFailed did.
            ll_progressbar.setVisibility(View.VISIBLE);
            ll_refresh.setVisibility(View.GONE);
            loadCategories();
        }

        if (view.getId() == R.id.iv_status) {
            String catName = "Status Videos";
            // Status videos have no category id, so 0 is tracked and passed as the id, with the
            // status list type instead of the category type.
            MyApplication.getInstance().trackEvent("Video Category", "View", 0L, catName);
            VideoListFragment fragment = VideoListFragment.newInstance(Constants.LISTTYPE_STATUS_VIDEOS, 0, catName);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction().addToBackStack(null);
            fragmentTransaction.replace(R.id.container, fragment).commit();
        }
    }
}
