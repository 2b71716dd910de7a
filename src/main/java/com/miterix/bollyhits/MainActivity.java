/*
 * Hosts every screen in one container view. It starts with the home fragment and swaps in feedback
 * from the options menu. Back goes first to the shown fragment when it implements
 * OnBackPressListener, and only reaches the default activity behaviour if that fragment does not
 * consume it.
 */
package com.miterix.bollyhits;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.miterix.bollyhits.fragments.FeedbackFragment;
import com.miterix.bollyhits.fragments.HomeFragment;
import com.miterix.bollyhits.utilities.OnBackPressListener;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a first start; after recreation the fragment manager restores the fragment that
        // was shown, and a fresh replace would discard it.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().replace(R.id.containerView, new HomeFragment()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Feedback");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any chosen item opens feedback; the back-stack entry lets Back return to the previous
        // screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerView, new FeedbackFragment()).addToBackStack(null).commit();
        return true;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.containerView);
        if (!(fragment instanceof OnBackPressListener) || !((OnBackPressListener) fragment).onBackPressed())
            super.onBackPressed();
    }
}
