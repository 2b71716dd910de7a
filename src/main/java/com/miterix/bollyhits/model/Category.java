/*
 * Plain data holder for a category's id and display name.
 */
package com.miterix.bollyhits.model;

public class Category {
    public String id;
    public String name;
}
