/*
 * Callback receiving one selected keyword; hot words row taps deliver through it.
 */
package com.zalnera.androidphone.ui.search;

interface KeywordCallback {
    void onKeywordSelected(String keyword);
}
