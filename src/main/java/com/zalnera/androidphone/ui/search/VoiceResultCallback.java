/*
 * Callback receiving voice recognition results as a list of strings.
 */
package com.zalnera.androidphone.ui.search;

import java.util.ArrayList;

interface VoiceResultCallback {
    void onVoiceResult(ArrayList<String> result);
}
