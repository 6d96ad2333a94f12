/*
 * Holds one ad's address as a public field, nothing more.
 */
package com.zalnera.android.data.model;

public class AdInfo {
    public String url;

}
