/*
 * Declares an empty class visible only inside this package.
 */
package com.zalnera.android.data.model;

class EmptyModel {

}
