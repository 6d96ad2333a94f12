/*
 * An empty package-private class with no fields or methods.
 */
package com.zalnera.android.data.model.request;

class EmptyPlaceholder {

}
