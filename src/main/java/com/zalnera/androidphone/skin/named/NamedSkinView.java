/*
 * Lets a view be re-skinned only by the skin with this object's name, and only for type names it
 * has been given. applyObject records those names, keyed by their string form. applyResource then
 * looks up the matching resource and applies it through BaseSkinView.applySkin, putting the
 * default back if that fails. applyValue simply puts the default back.
 */
package com.zalnera.androidphone.skin.named;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zalnera.androidphone.skin.Skin;
import com.zalnera.androidphone.skin.Skin.SkinType;
import com.zalnera.androidphone.skin.SkinTarget;

import java.util.ArrayList;

public class NamedSkinView extends com.zalnera.androidphone.skin.a.BaseSkinView implements SkinTarget {
    private ArrayList<String> names = new ArrayList<String>();
    private String skinName;

    public NamedSkinView(View view, String skinName, Skin.SkinType skinValueType, int attrId) {
        super(view, skinValueType, attrId);
        this.skinName = skinName;
    }

    @Override
    public <T> void applyObject(T obj) {
        // Names are compared by toString, so an object whose text is already stored adds nothing,
        // and null is ignored.
        if (obj != null && !names.contains(obj.toString())) {
            names.add(obj.toString());
        }
    }

    @Override
    public boolean applyResource(Resources resources, String str, String skinName, String typeName) {
        boolean res = false;
        // Acts only when the skin name equals this view's key and typeName was recorded through
        // applyObject; every other call returns false and changes nothing.
        if (resources != null
                && !TextUtils.isEmpty(skinName)
                && !TextUtils.isEmpty(typeName)
                && skinName.equals(this.skinName)
                && names.contains(typeName)) {
            // The inherited resourceType is turned into a string to serve as the resource type for
            // the lookup, and str is the package that is searched.
            int resId = resources.getIdentifier(typeName, resourceType + "", str);
            boolean ok = com.zalnera.androidphone.skin.a.BaseSkinView.applySkin(view, resources, resId, skinType, attrId);
            if (!ok) {
                Log.e("jsmith skin", " jsmith set skin failure " + attrName);
                restoreDefault();
            }
            // True means the request matched this view, even when applySkin failed and the default
            // was restored.
            res = true;
        }
        return res;
    }

    @Override
    public boolean applyValue(String name, String typeName) {
        boolean res = false;
        // Same matching rule as applyResource, but a match only restores the default look.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(typeName) && name.equals(this.skinName) && names.contains(typeName)) {
            super.restoreDefault();
            res = true;
        }
        return res;
    }

    @Override
    public String getKey() {
        return this.skinName;
    }
}
