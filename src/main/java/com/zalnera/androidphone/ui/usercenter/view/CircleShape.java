package com.zalnera.androidphone.ui.usercenter.view;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

/**
 * The closed orbit the floating tags travel: a width x height loop around the center, its corners
 * rounded with the given radius.
 */
class CircleShape {

	private final Point center;
	private final int width;
	private final int height;
	private final int radius;

	CircleShape(Point center, int width, int height, int radius) {
		this.center = center;
		this.width = width;
		this.height = height;
		this.radius = radius;
	}

	Path createPath() {
		Path path = new Path();
		RectF rect = new RectF(center.x - width / 2f, center.y - height / 2f,
				center.x + width / 2f, center.y + height / 2f);
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		return path;
	}
}
