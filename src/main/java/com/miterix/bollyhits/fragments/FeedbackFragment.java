/*
 * Collects an email, name and comment, checks them, and sends them to the feedback endpoint as a
 * JSON string under the "values" parameter. The name and email come from MyPreferences when the
 * view is built and are saved back before each send. The server reply comes back to
 * onServerTaskCompletion. If it reports success, the fields are cleared and the activity's main
 * container switches to HomeFragment. Any other reply, or a failed request, only shows a toast.
 */
package com.miterix.bollyhits.fragments;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.miterix.bollyhits.R;
import com.miterix.bollyhits.server.OnServerTaskListener;
import com.miterix.bollyhits.server.ServerTask;
import com.miterix.bollyhits.utilities.Constants;
import com.miterix.bollyhits.utilities.MyPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends Fragment implements View.OnClickListener, OnServerTaskListener {

    EditText et_email, et_name, et_comment;
    Button bt_submit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        et_email = view.findViewById(R.id.et_email);
        et_name = view.findViewById(R.id.et_name);
        et_comment = view.findViewById(R.id.et_comment);
        bt_submit = view.findViewById(R.id.bt_submit);
        getActivity().setTitle("Feedback");

        String user_name = MyPreferences.getInstance(getContext()).getFeedbackName();
        String user_email = MyPreferences.getInstance(getContext()).getFeedbackEmail();
        et_name.setText(user_name);
        et_email.setText(user_email);

        bt_submit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_submit) {
            sendFeedback();
        }
    }

    public void sendFeedback() {
        String email = et_email.getText().toString();
        String name = et_name.getText().toString();
        String comment = et_comment.getText().toString();

        // The checks run in order and stop at the first failure, so only one toast is shown.
        // Fields are not trimmed, so a name of only spaces passes.
        if (email.equals("")) {
            Toast.makeText(getContext(), "Please enter the email.", Toast.LENGTH_SHORT).show();
            return;
        } else if (!email.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
            Toast.makeText(getContext(), "Please enter a valid email.", Toast.LENGTH_SHORT).show();
            return;
        } else if (name.equals("")) {
            Toast.makeText(getContext(), "Please enter the name", Toast.LENGTH_LONG).show();

            return;
        } else if (comment.equals("")) {
            Toast.makeText(getContext(), "Please enter the comment", Toast.LENGTH_LONG).show();
            return;
        }

        // Saved before the request, so the prefill on the next visit keeps these values even if
        // sending fails.
        MyPreferences.getInstance(getContext()).setFeedbackDetails(name, email);

        ContentValues params = new ContentValues();
        JSONObject jsonValues = new JSONObject();

        try {
            jsonValues.put("email", email);
            jsonValues.put("name", name);
            jsonValues.put("comment", comment);

            params.put("values", jsonValues.toString());

            // The 0 given last is the tag that onServerTaskCompletion checks for.
            ServerTask task = new ServerTask(getActivity(), Constants.URL_FEEDBACK, "GET", params, 0);
            task.setServerTaskListner(this);
            task.start();
        } catch (JSONException e) {
            // put only receives strings here, so this branch just prints.
            e.printStackTrace();
        }
    }

    @Override
    public void onServerTaskCompletion(String response, int tag, long time) {
        JSONObject responseObject;
        // A reply with another tag or an empty body is ignored with no toast.
        if (tag == 0 && !response.equals("")) {
            try {
                responseObject = new JSONObject(response);
                // The message is lowercased first, so "Success" and "SUCCESS" also count; a
                // missing or null "message" goes to the error toast.
                if (!responseObject.isNull("message") && responseObject.getString("message").toLowerCase().equals("success")) {
                    et_email.setText("");
                    et_name.setText("");
                    et_comment.setText("");
                    Toast.makeText(getContext(), "Successfully submitted", Toast.LENGTH_LONG).show();

                    Fragment fragment = new HomeFragment();
                    // This uses the activity's manager and R.id.containerView, so the whole screen
                    // leaves this fragment. The back-stack entry lets Back return to the emptied
                    // form.
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerView, fragment);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                } else {
                    Toast.makeText(getContext(), "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON is shown through the same toast as a failed
                // request.
                onServerTaskFailed(0, response, tag);
            }
        }
    }

    @Override
    public void onServerTaskFailed(int statusCode, String response, int tag) {
        Toast.makeText(getContext(), "Something went wrong. Please try again later.", Toast.LENGTH_LONG).show();
    }
}
