/*
 * A titled group whose events sit in a raw, untyped ArrayList.
 */
package com.zalnera.android.data.model;

import java.util.ArrayList;

public class DMCEventGroup {
    public ArrayList events;
    public String title;

}
