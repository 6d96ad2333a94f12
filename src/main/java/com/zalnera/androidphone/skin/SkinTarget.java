/*
 * Keyed applier that also accepts a direct object, a named resource or a raw value; a true result
 * stops Skin.updateResource.
 */
package com.zalnera.androidphone.skin;

import android.content.res.Resources;

public interface SkinTarget extends SkinApplier {
    String getKey();
    <T> void applyObject(T object);
    boolean applyResource(Resources resources, String packageName, String typeName, String resourceName);
    boolean applyValue(String typeName, String value);
}
