/*
 * Four public ints: column count, row count, size and quality.
 */
package com.zalnera.android.data.model;

public class PanoramaInfo {
    public int columns;
    public int quality;
    public int rows;
    public int size;

}
