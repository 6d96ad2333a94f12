/*
 * Builds an explicit intent for the given activity class, adds the bundle's extras when there is
 * one, and starts it from the given context. Every overload ends in the three-argument start.
 */
package com.zalnera.androidpad.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts a screen with the given extras, no result and no custom transition.
 */
public class ActivityLauncher
{
	public static void start(Context context, Class<? extends Activity> clazz)
	{
		start(context, clazz, null);
	}

	public static void start(Context context, Class<? extends Activity> clazz, Bundle bundle)
	{
		Intent intent = new Intent(context, clazz);
		// A null bundle leaves the intent with no extras.
		if (bundle != null)
		{
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	public static void launch(Context context, Class<? extends Activity> clazz)
	{
		start(context, clazz, null);
	}

	public static void launchWithExtras(Context context, Class<? extends Activity> clazz, Bundle bundle)
	{
		start(context, clazz, bundle);
	}
}
