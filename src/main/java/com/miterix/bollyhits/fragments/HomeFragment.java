/*
 * Home screen fragment; it inherits everything from CategoryFragment and adds nothing.
 */
package com.miterix.bollyhits.fragments;

public class HomeFragment extends CategoryFragment {
}
