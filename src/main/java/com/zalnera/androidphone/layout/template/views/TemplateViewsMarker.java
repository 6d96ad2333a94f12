/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zalnera.androidphone.layout.template.views;

class TemplateViewsMarker {
}
