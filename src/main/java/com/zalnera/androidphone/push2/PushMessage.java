package com.zalnera.androidphone.push2;

/**
 * One message of the push feed ("key:value"): its key (what identifies it, for the store of
 * messages already shown) and its value (what is shown).
 */
class PushMessage {
    String key;
    String value;
}
