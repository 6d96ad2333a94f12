/*
 * Holds the primary and secondary tab id orders that LiveTabCache.loadTabConfig reads and
 * mergeTabs applies.
 */
package com.zalnera.androidphone.ui.live;

import java.util.List;

public class TabOrderConfig {
    public List<String> primaryOrder;
    public List<String> secondaryOrder;
}
