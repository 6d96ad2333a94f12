/*
 * Holds a feature's picture url and title as two public, mutable fields.
 */
package com.zalnera.android.data.model;

public class FeatureItem {
    public String imageUrl;
    public String title;

}
