/*
 * Wraps AsyncTask so subclasses put their work in run and receive exactly one of onSuccess or
 * onFail when it ends. doInBackground stores any exception from run in the shared exception field,
 * and onPostExecute reads that field to choose the callback. Callers start the task with start or
 * startWithCheckNetwork.
 */
package com.syvezo.gianongsan.custom.asynctask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.telrorex.utility.NetworkUtils;
import com.syvezo.gianongsan.exception.NoNetworkException;

@SuppressLint("NewApi")
public abstract class BaseAsyncTask<Params, Progress, Result> extends
		AsyncTask<Params, Progress, Result> {

	protected Exception exception;
	protected Context context;

	public BaseAsyncTask(Context context) {
		this.context = context;
	}

	public AsyncTask<Params, Progress, Result> startWithCheckNetwork(
			Params... params) {
		// With no connection the task is never executed, and onFail runs at once on the calling
		// thread.
		if (!NetworkUtils.hasConnection(context)) {
			onFail(new NoNetworkException());
			return this;
		}
		return start(params);
	}

	public AsyncTask<Params, Progress, Result> start(Params... params) {
		// API level 10 and below use plain execute. Newer levels use the shared thread pool, so
		// several tasks can run in parallel.
		if (android.os.Build.VERSION.SDK_INT <= 10)
			return execute(params);

		return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}

	@Override
	protected final Result doInBackground(Params... params) {
		try {
			return run(params);
		} catch (Exception e) {
			this.exception = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(Result result) {
		if (exception == null)
			this.onSuccess(result);
		else
			this.onFail(exception);
	}

	protected abstract Result run(Params... params) throws Exception;

	protected abstract void onSuccess(Result result);

	protected void onFail(Exception e) {
		Log.e(getClass().getName(), "" + e.getMessage());
	}
}
