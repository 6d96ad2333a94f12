/*
 * Keeps a registry of views bound to skin resources and pushes the current skin into them. Bind
 * methods wrap a view either in an applier, tied to a fixed resource id or a path, or in a keyed
 * target, and add it to one of two lists. applyAll walks every applier, and updateResource walks
 * the targets until one accepts a named resource. Both read the shared SkinResources singleton and
 * do nothing when it has no valid resources. When it is valid but not loaded, appliers are reset
 * and targets receive the raw value instead.
 */
package com.zalnera.androidphone.skin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.skin.a.BaseSkinView;
import com.zalnera.androidphone.skin.named.NamedSkinView;

import java.util.ArrayList;
import java.util.List;

public class Skin {

	private final List<SkinTarget> targets = new ArrayList<SkinTarget>();
	private final List<SkinApplier> appliers = new ArrayList<SkinApplier>();

	/**
	 * Returns null unless the singleton has both a Resources object and a package name, so callers
	 * can treat null as no skin available.
	 */
	private SkinResources getActiveResources(Context context) {
		SkinResources resources = SkinResources.getInstance(context);
		if (resources == null || !resources.isValid()) {
			return null;
		}
		return resources;
	}

	/**
	 * Returns the first non-negative id reported by an applier, then by a target, each list in
	 * insertion order. It returns -1 for a null view, for a view without a context, or when every
	 * entry reports a value below zero.
	 */
	public int getSkinId(View view) {
		if (view == null || view.getContext() == null) {
			return -1;
		}
		int result;
		for (SkinApplier applier : appliers) {
			if (applier != null) {
				result = applier.findSkinId(view);
				if (result > -1) {
					return result;
				}
			}
		}
		for (SkinTarget target : targets) {
			if (target != null) {
				result = target.findSkinId(view);
				if (result > -1) {
					return result;
				}
			}
		}
		return -1;
	}

	/**
	 * A null or empty key binds nothing. Otherwise the first target whose key equals key is
	 * reused, or a new named background target is created with defaultResId as its default. value
	 * is applied to that target at once, before it goes through addTarget.
	 */
	public Skin bindBackground(View target, String key, String value, int defaultResId) {
		if (!TextUtils.isEmpty(key)) {
			SkinTarget namedView = null;
			for (SkinTarget skinTarget : targets) {
				if (key.equals(skinTarget.getKey())) {
					namedView = skinTarget;
					break;
				}
			}
			if (namedView == null) {
				namedView = new NamedSkinView(target, key, SkinType.bgDrawable, defaultResId);
			}
			namedView.applyObject(value);
			return addTarget(namedView);
		}
		return this;
	}

	/**
	 * withFallback chooses the wrapper returned by withFallback() instead of the plain view;
	 * either one is stored as an applier.
	 */
	public Skin bindSrc(ImageView target, int skinResid, boolean withFallback) {
		BaseSkinView targetView = new BaseSkinView(target, SkinType.srcDrawable, skinResid);
		return addApplier(withFallback ? targetView.withFallback() : targetView);
	}

	public Skin bindSrcPath(ImageView target, String path) {
		BaseSkinView targetView = new BaseSkinView(target, SkinType.srcDrawable, path);
		return addApplier(targetView);
	}

	public Skin bindText(TextView target, int skinResid) {
		BaseSkinView targetView = new BaseSkinView(target, SkinType.text, skinResid);
		return addApplier(targetView);
	}

	public Skin bindTextColor(TextView target, int skinResid, boolean withFallback) {
		BaseSkinView targetView = new BaseSkinView(target, SkinType.textColor, skinResid);
		return addApplier(withFallback ? targetView.withFallback() : targetView);
	}

	/**
	 * Null is ignored; returning this lets bind calls be chained.
	 */
	public Skin addApplier(SkinApplier applier) {
		if (applier != null) {
			appliers.add(applier);
		}
		return this;
	}

	public Skin addTarget(SkinTarget target) {
		if (target != null) {
			targets.add(target);
		}
		return this;
	}

	public void clear() {
		targets.clear();
		appliers.clear();
	}

	/** Applies the loaded skin to all appliers, or resets them when no skin is loaded */
	public void applyAll(Context context) {
		SkinResources resources = getActiveResources(context);
		if (resources != null) {
			for (SkinApplier applier : appliers) {
				if (applier != null) {
					// The loaded flag is set only inside SkinResources, so resources that are
					// valid but not marked loaded lead to reset rather than apply.
					if (resources.isLoaded()) {
						applier.apply(resources.resources, resources.packageName);
					} else {
						applier.reset();
					}
				}
			}
		}
	}

	/**
	 * Offers one named resource to the targets in order and stops at the first that returns true,
	 * so at most one accepting target is reached per call. With a loaded skin, the target resolves
	 * resourceName in the skin package; otherwise resourceName is passed to it as a plain value.
	 */
	public void updateResource(Context context, String type, String resourceName) {
		SkinResources resources = getActiveResources(context);
		if (resources != null) {
			for (SkinTarget target : targets) {
				if (target != null) {
					if (resources.isLoaded()) {
						if (target.applyResource(resources.resources, resources.packageName, type, resourceName)) {
							break;
						}
					} else {
						if (target.applyValue(type, resourceName)) {
							break;
						}
					}
				}
			}
		}
	}

	public void clearAppliers() {
		appliers.clear();
	}

	public void clearTargets() {
		targets.clear();
	}

	public enum ResType {
		id,
		string,
		layout,
		anim,
		style,
		drawable,
		dimen,
		color,
		array
	}

	/**
	 * bindBackground uses bgDrawable, bindSrc and bindSrcPath use srcDrawable, bindText uses text
	 * and bindTextColor uses textColor.
	 */
	public enum SkinType {
		bgColor, bgDrawable, srcDrawable, textColor, text
	}

}
