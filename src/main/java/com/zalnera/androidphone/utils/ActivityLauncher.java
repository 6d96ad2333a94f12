/*
 * Launches an activity from a given context, optionally with extras, for a result, or with a
 * custom transition. The public startActivity goes through startActivityWithTransition to
 * startActivityInternal. Only startActivityInternal builds the Intent, picks between
 * startActivityForResult and startActivity, and applies the transition override.
 */
package com.zalnera.androidphone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.util.PreConditions;
import com.zalnera.androidpad.R;

public class ActivityLauncher
{
	/**
	 * Both context and clazz are checked before any Intent is built. forResult only takes effect
	 * when context is an Activity; otherwise the call falls back to a plain start and requestCode
	 * is ignored.
	 */
	private static void startActivityInternal(final Context context,
			final Class<? extends Activity> clazz, final int requestCode,
			final Bundle buddle, final boolean forResult, final boolean noAnim)
	{
		PreConditions.checkNotNull(context);

		PreConditions.checkNotNull(clazz);

		final Intent intent = new Intent(context, clazz);

		// A null bundle simply adds no extras.
		if (buddle != null)
		{
			intent.putExtras(buddle);
		}

		// startActivityForResult exists only on Activity, hence the instanceof check before the
		// cast.
		if (forResult && context instanceof Activity)
		{
			Activity activity = (Activity) context;

			activity.startActivityForResult(intent, requestCode);
		} else
		{
			context.startActivity(intent);
		}

		// overridePendingTransition only has an effect right after a start call on an Activity, so
		// it follows the start and requires an Activity context.
		if(noAnim && context instanceof Activity)
		{
			Activity activity = (Activity) context;
			activity.overridePendingTransition(R.anim.right_fade_in, R.anim.sham_translate);
		}
	}

	public static void startActivity(final Context context,
			final Class<? extends Activity> clazz, final Bundle buddle)
	{
		startActivityWithTransition(context, clazz, buddle, false);
	}

	private static void startActivityWithTransition(final Context context,
			final Class<? extends Activity> clazz, final Bundle buddle, final boolean noAnim)
	{
		// The request code -1 is passed with forResult false, so it is never used.
		startActivityInternal(context, clazz, -1, buddle, false, noAnim);
	}
}
