/*
 * Empty package-private class with no fields or methods.
 */
package com.zalnera.android.data.sports.model;

class SportsPlaceholder {
}
