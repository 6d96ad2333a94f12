/*
 * An empty class with no members, state or behaviour.
 */
package com.zalnera.androidphone.ui.recommend;

class EmptySlideMarker {

}
