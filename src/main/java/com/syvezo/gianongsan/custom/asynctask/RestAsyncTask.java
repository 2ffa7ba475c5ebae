/*
 * Adds user-facing error handling to BaseAsyncTask: each failure shows an alert chosen by the
 * exception type and is also logged.
 */
package com.syvezo.gianongsan.custom.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.telrorex.utility.NetworkUtils;
import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.custom.view.AlertMessage;
import com.syvezo.gianongsan.exception.NoNetworkException;

public abstract class RestAsyncTask<Params, Progress, Result> extends
		BaseAsyncTask<Params, Progress, Result> {

	public RestAsyncTask(Context context) {
		super(context);
	}

	public AsyncTask<Params, Progress, Result> executeWithCheckNetwork(
			Params... params) {

		// This is the same check as startWithCheckNetwork: when offline, the task is not started
		// and onFail shows the network error.
		if (!NetworkUtils.hasConnection(context)) {
			onFail(new NoNetworkException());
			return this;
		}
		return start(params);

	}

	@Override
	protected void onFail(Exception e) {
		// Only NoNetworkException gets the network message; every other exception, including any
		// thrown by run, gets the generic one.
		if (e instanceof NoNetworkException) {
			AlertMessage.showError(context, R.string.gns_networkErrorMessage);

		} else {
			AlertMessage.showError(context, R.string.gns_unknownErrorMessage);

		}

		Log.e(RestAsyncTask.class.getName(), "" + e.getMessage());
	}

}
