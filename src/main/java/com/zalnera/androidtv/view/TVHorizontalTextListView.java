/*
 * A horizontal LinearLayout that inflates one of two selection layouts, picked by its first styled
 * attribute, then scales the selection image inside it through LayoutHelper. TVVideoFilterView
 * adds its value TextViews to this layout as children.
 */
package com.zalnera.androidtv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;
import com.zalnera.androidtv.utils.LayoutHelper;

import java.util.ArrayList;

public class TVHorizontalTextListView extends LinearLayout {
	private ArrayList items = new ArrayList();
	private static int itemLimit = 10;
	private View selectedView;
	private float density;

	private LayoutInflater inflater;
	private Context context;

	private LayoutHelper imageLoader;

	private ImageView imageView;

	public TVHorizontalTextListView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
		        R.styleable.TVHorizontalTextListView);
		// Index 0 of the styleable array: a value of 1 picks the list layout, and any other value,
		// including the default of -1 when the attribute is absent, picks the category layout.
		final int selectionViewType = typedArray.getInt(0, -1);
		typedArray.recycle();

		imageLoader = LayoutHelper.getInstance(context);
		inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (selectionViewType == 1) {
			inflater.inflate(R.layout.widget_selection_list, this);
		} else {
			inflater.inflate(R.layout.widget_selection_category, this);
		}

		selectedView = null;

		DisplayMetrics metrics = getContext().getResources()
		        .getDisplayMetrics();
		density = metrics.density;

		// The image can only be found after inflation, and it comes from whichever of the two
		// layouts was inflated.
		imageView = (ImageView) findViewById(R.id.selection_image);
		imageLoader.scaleView(imageView);
	}

}
