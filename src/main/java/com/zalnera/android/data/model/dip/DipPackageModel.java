package com.zalnera.android.data.model.dip;

/**
 * Carries no fields or methods; it is an empty type.
 */
public class DipPackageModel {
}
