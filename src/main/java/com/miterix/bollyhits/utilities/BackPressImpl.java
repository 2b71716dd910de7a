/*
 * Handles Back for a fragment with nested children. Each child that implements OnBackPressListener
 * gets the first chance, in the child manager's order. Otherwise the child back stack is popped;
 * false means nothing was consumed.
 */
package com.miterix.bollyhits.utilities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class BackPressImpl implements OnBackPressListener {
    Fragment parentFragment;

    public BackPressImpl(Fragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public boolean onBackPressed() {
        FragmentManager childFragmentManager = parentFragment.getChildFragmentManager();
        for (Fragment child : childFragmentManager.getFragments())
            if (child instanceof OnBackPressListener && ((OnBackPressListener) child).onBackPressed())
                return true;
        return childFragmentManager.popBackStackImmediate();
    }
}
