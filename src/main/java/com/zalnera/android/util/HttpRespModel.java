package com.zalnera.android.util;

/**
 * The base of a reply model that builds itself from the reply's JSON text.
 *
 * @param <T> the model built
 */
public abstract class HttpRespModel<T> {

	/** The model read from the reply's JSON text, or null when the text does not hold one. */
	public abstract T getRespModel(String json);
}
