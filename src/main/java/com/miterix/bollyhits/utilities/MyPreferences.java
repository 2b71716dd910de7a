/*
 * Stores the name and email last entered for feedback in a private SharedPreferences file, so the
 * form can be prefilled. getInstance builds a new wrapper on every call rather than sharing one.
 */
package com.miterix.bollyhits.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPreferences {
    SharedPreferences preferences;

    private MyPreferences(Context context) {
        preferences = context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    public static MyPreferences getInstance(Context context) {
        return new MyPreferences(context);
    }

    public String getFeedbackName() {
        // Gives an empty string when nothing has been saved yet.
        return preferences.getString("feedback_name", "");
    }

    public String getFeedbackEmail() {
        return preferences.getString("feedback_email", "");
    }

    public void setFeedbackDetails(String name, String email) {
        preferences.edit().putString("feedback_name", name).putString("feedback_email", email).apply();
    }
}
