package com.zalnera.androidphone.skin.a;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.skin.Skin;
import com.zalnera.androidphone.skin.Skin.SkinType;
import com.zalnera.androidphone.skin.SkinApplier;

/**
 * One view dressed by a skin: its background, picture, text colour or text comes from the
 * resource of the same name in the skin package when one is loaded, and from the app's own
 * resource (attrId) otherwise.
 */
public class BaseSkinView implements SkinApplier {
    protected final View view;
    protected final SkinType skinType;
    /** The app's own resource the view shows without a skin; 0 for a picture given by path. */
    protected final int attrId;
    /** The entry name of attrId, looked up in the skin package. */
    protected final String attrName;
    protected final Skin.ResType resourceType;
    private final String path;
    private boolean fallback;

    public BaseSkinView(View view, SkinType skinType, int attrId) {
        this.view = view;
        this.skinType = skinType;
        this.attrId = attrId;
        this.path = null;
        this.resourceType = resTypeOf(skinType);
        String name = null;
        if (attrId != 0 && view != null) {
            try {
                name = view.getResources().getResourceEntryName(attrId);
            } catch (Resources.NotFoundException e) {
                name = null;
            }
        }
        this.attrName = name;
    }

    /** A picture taken from a file; the skin does not change it. */
    public BaseSkinView(View view, SkinType skinType, String path) {
        this.view = view;
        this.skinType = skinType;
        this.attrId = 0;
        this.attrName = null;
        this.path = path;
        this.resourceType = resTypeOf(skinType);
    }

    private static Skin.ResType resTypeOf(SkinType type) {
        switch (type) {
            case bgColor:
            case textColor:
                return Skin.ResType.color;
            case text:
                return Skin.ResType.string;
            default:
                return Skin.ResType.drawable;
        }
    }

    /** When the skin package lacks the resource, show the app's own one instead of leaving the view as it is. */
    public BaseSkinView withFallback() {
        fallback = true;
        return this;
    }

    /**
     * Sets the resource resId of res on view as the type says. False when the view cannot take
     * it or res has no such resource.
     */
    public static boolean applySkin(View view, Resources res, int resId, SkinType type, int attrId) {
        if (view == null || res == null || resId == 0) {
            return false;
        }
        try {
            switch (type) {
                case bgColor:
                    view.setBackgroundColor(res.getColor(resId));
                    return true;
                case bgDrawable:
                    view.setBackgroundDrawable(res.getDrawable(resId));
                    return true;
                case srcDrawable:
                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageDrawable(res.getDrawable(resId));
                        return true;
                    }
                    return false;
                case textColor:
                    if (view instanceof TextView) {
                        ((TextView) view).setTextColor(res.getColorStateList(resId));
                        return true;
                    }
                    return false;
                case text:
                    if (view instanceof TextView) {
                        ((TextView) view).setText(res.getString(resId));
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    /** Shows resource viewId of the skin's resources on the view. */
    protected boolean applySkin(Resources res, int viewId) {
        return applySkin(view, res, viewId, skinType, attrId);
    }

    /** Shows the app's own resource, or the picture file. */
    public void applyDefault() {
        if (path != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null && view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(bitmap);
            }
            return;
        }
        applySkin(view, view.getResources(), attrId, skinType, attrId);
    }

    protected void restoreDefault() {
        applyDefault();
    }

    @Override
    public void reset() {
        applyDefault();
    }

    @Override
    public void apply(Resources resources, String packageName) {
        int resId = attrName == null ? 0 : resources.getIdentifier(attrName, resourceType.name(), packageName);
        if (!applySkin(resources, resId) && fallback) {
            applyDefault();
        }
    }

    @Override
    public int findSkinId(View v) {
        return v != null && v == view ? attrId : -1;
    }
}
