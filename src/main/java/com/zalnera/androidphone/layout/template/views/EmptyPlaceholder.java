/*
 * Declares a package-private class with no fields, methods or constructors.
 */
package com.zalnera.androidphone.layout.template.views;

class EmptyPlaceholder {
    
}
