package com.zalnera.android.data.model.detail;

/**
 * Declares nothing: no fields and no methods, only the default constructor.
 */
public class GameDetailResult {
}
