/*
 * Lets a fragment consume Back; returning true stops further handling.
 */
package com.miterix.bollyhits.utilities;

public interface OnBackPressListener {
    boolean onBackPressed();
}
