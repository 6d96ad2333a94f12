package com.zalnera.androidphone;

import com.zalnera.androidpad.R;

/**
 * The attribute arrays that the phone views read by index. A nested R.styleable of this package
 * would clash with the top-level R$id, R$string... tables beside this file, so the arrays stand
 * here; each is the generated one of the same name (attrs_phone-b.xml declares its attributes in
 * the order of the indexes the views read).
 */
public final class R$styleable {
    public static final int[] AnimProgress = R.styleable.AnimProgress;
    public static final int[] AutoScaleImage = R.styleable.AutoScaleImage;
    public static final int[] DonutProgress = R.styleable.DonutProgress;
    public static final int[] EmptyLayout = R.styleable.EmptyLayout;
    public static final int[] MultiSectionProgress = R.styleable.MultiSectionProgress;
    public static final int[] ScaleRelativeLayout = R.styleable.ScaleRelativeLayout;
    public static final int[] TagGroup = R.styleable.TagGroup;
    public static final int[] TriangleTextView = R.styleable.TriangleTextView;
    public static final int[] type_horizontal = R.styleable.type_horizontal;
}
