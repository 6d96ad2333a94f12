package com.zalnera.androidpad.ui.usercenter.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.usercenter.task.TaskFinishRequest;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TaskRunner;

/** Reports a task (by its code) as done, in the background; the callback hears, on the main thread, whether it was taken. */
public final class TaskReporter {

	/** Hears whether a reported task was taken. */
	public interface Callback {
		void onReported(boolean success);
	}

	private TaskReporter() {
	}

	public static void reportTask(Context context, final String taskName, final Callback callback) {
		final Context app = context.getApplicationContext();
		final Handler main = new Handler(Looper.getMainLooper());
		TaskRunner.execute(new Runnable() {
			@Override
			public void run() {
				TaskFinishRequest request = new TaskFinishRequest(app);
				request.userName = UserSession.getUserName(app);
				request.token = UserSession.getToken(app);
				request.code = taskName;
				request.format = "xml";
				boolean ok = false;
				try {
					ok = request.submit();
				} catch (Exception e) {
					Logger.error(e.toString(), e);
				}
				final boolean result = ok;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onReported(result);
						}
					}
				});
			}
		});
	}
}
