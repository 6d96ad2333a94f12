/*
 * Callback given the text of a chosen term; SearchTermSelectListener implements it.
 */
package com.zalnera.androidphone.ui.search;

interface TermSelectCallback {
    void onTermSelected(String text);
}
