/*
 * Empty class with no members, carrying no state or behaviour.
 */
package com.zalnera.androidphone.layout.template.views;

class EmptyMarker {

}
