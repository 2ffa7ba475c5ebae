/*
 * Base for screens that show cached data at once and then refresh it through a LoadingTask.
 * onViewCreated fills the view from onLoadCache. onResume starts a load when the last attempt
 * failed, when nothing has loaded since the view was made, or when the data is 15 or more minutes
 * old. Subclasses supply the content view and the cache, fill and fetch steps, and results come
 * back through onLoadedData or onError. A ViewState field blocks overlapping loads and decides
 * whether the spinner or the content shows. Retry, pull-to-refresh and regained connectivity all
 * go through updateData.
 */
package com.syvezo.gianongsan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telrorex.utility.NetworkUtils;
import com.crashlytics.android.Crashlytics;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.syvezo.gianongsan.R;
import com.syvezo.gianongsan.custom.asynctask.BaseAsyncTask;
import com.syvezo.gianongsan.exception.NoNetworkException;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ConnectTimeoutException;

public abstract class BaseFragment<T> extends Fragment {
    private View vwContent, vwError;

    private ProgressBarCircularIndeterminate pgbLoading;

    private TextView txtErrorMessage;

    protected BaseFragment<T>.LoadingTask loadingTask;

    protected SwipeRefreshLayout refreshLayout;

    private ViewState currentState;

    /**
     * Time of the last successful load; it stays null until a load succeeds after the view is
     * made, and null forces a load on resume.
     */
    protected Date lastUpdated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.gns_fragment_base, container, false);

        RelativeLayout rltRoot = root.findViewById(R.id.gns_baseFragment_rltRoot);

        refreshLayout = root.findViewById(R.id.gns_baseFragment_srlRefresh);
        refreshLayout.setColorSchemeResources(R.color.gns_blue, R.color.gns_green, R.color.gns_red_700);
        refreshLayout.setOnRefreshListener(onRefreshListener);

        vwError = root.findViewById(R.id.gns_baseFragment_vwError);
        txtErrorMessage = vwError.findViewById(R.id.gns_baseFragment_txtErrorMsg);
        vwError.findViewById(R.id.gns_baseFragment_btnRetry).setOnClickListener(onClickListener);

        vwContent = onCreateContentView(inflater);
        ViewGroup.LayoutParams paramsContent = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout fltContent = root.findViewById(R.id.gns_baseFragment_fltContent);
        fltContent.addView(vwContent, paramsContent);

        pgbLoading = rltRoot
                .findViewById(R.id.gns_baseFragment_pgbLoading);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset because a rebuilt view has only cached content, so the next onResume loads afresh.
        lastUpdated = null;
        changeState(ViewState.NONE);
        T data = onLoadCache();
        // A null cache leaves the state at NONE, so the spinner first appears when onResume starts
        // the load.
        if (data != null) {
            onFillData(data);
            changeState(ViewState.SHOWING);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: resuming 14 minutes 59 seconds after the last success skips the load, because
        // toMinutes truncates to 14; at 15 minutes a load starts.
        if (currentState == ViewState.ERROR
                || lastUpdated == null
                || TimeUnit.MILLISECONDS
                .toMinutes(new Date().getTime() - lastUpdated.getTime()) >= 15) {
            updateData();
        }

        // The receiver is registered only while the fragment is resumed and dropped in onPause, so
        // connectivity retries happen only while the screen is active.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        getActivity().registerReceiver(networkStateChangeReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(networkStateChangeReceiver);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            updateData();
        }
    };

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            updateData();
        }
    };

    @Override
    public void onDestroy() {
        // Only a task still in the LOADING state is cancelled; finished tasks are left alone.
        if (loadingTask != null && currentState == ViewState.LOADING) {
            loadingTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Called once per view; the result fills the base layout's content frame at full size.
     */
    protected abstract View onCreateContentView(LayoutInflater inflater);

    protected abstract T onLoadCache();

    protected abstract void onFillData(T data);

    protected abstract T onLoadData() throws Exception;

    protected void updateData() {
        // The LOADING guard drops any trigger that arrives while a load runs, so retry, refresh
        // and broadcasts never start parallel tasks.
        if (currentState != ViewState.LOADING) {
            changeState(ViewState.LOADING);
            loadingTask = new LoadingTask(getActivity());
            loadingTask.startWithCheckNetwork();
        }
    }

    protected void onLoadedData(T data) {
        onFillData(data);
        changeState(ViewState.SHOWING);
    }

    protected void onError(Exception e) {
        // Also logged to Crashlytics. A null exception still switches to ERROR and takes the toast
        // branch.
        if (e != null) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        changeState(ViewState.ERROR);
        if (e instanceof NoNetworkException) {
            txtErrorMessage.setText(R.string.gns_networkErrorMessage);
        } else if (e instanceof  ConnectTimeoutException) {
            txtErrorMessage.setText(R.string.gns_unknownErrorMessage);
        } else {
            // An empty getErrorMessage silences the toast, but the state stays ERROR, so resuming
            // or regaining a connection still retries.
            if (!TextUtils.isEmpty(getErrorMessage())) {
                Toast.makeText(getActivity(), getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(getActivity(),
                R.anim.gns_show_animation);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                vwError.setVisibility(View.VISIBLE);
            }
        });
        // A GONE view runs no animation, so the panel turns visible as the show animation starts.
        vwError.setVisibility(View.VISIBLE);
        vwError.startAnimation(anim);
    }

    protected String getErrorMessage() {
        return getString(R.string.gns_serverErrorMessage);
    }

    private void hideViewError() {
        // Skips the animation when the panel is already hidden, so starting each load does not
        // replay it.
        if (vwError.getVisibility() == View.GONE) {
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.gns_hide_animation);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel goes once the hide animation has shown.
                vwError.setVisibility(View.GONE);
            }
        });
        vwError.startAnimation(anim);
    }

    protected void changeState(ViewState newState) {
        switch (newState) {
            case ERROR:
                // Stops pull-to-refresh and shows the content with the spinner hidden; onError
                // itself reveals the error panel.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                showView(vwContent);
                break;

            case LOADING:
                hideViewError();
                // During pull-to-refresh the swipe indicator already shows progress, so the
                // separate spinner stays hidden.
                if (refreshLayout.isRefreshing()) {
                    showView(vwContent);
                } else {
                    showView(pgbLoading, vwContent);
                }
                break;

            case SHOWING:
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                showView(vwContent);
                break;

            default:
                break;
        }

        currentState = newState;
    }

    private void showView(View... views) {
        // Only the spinner and the content are toggled. Each becomes VISIBLE if passed in and GONE
        // otherwise, so showView(vwContent) hides pgbLoading; the error panel is left alone.
        for (View v : new View[]{pgbLoading, vwContent}) {
            int visibility = View.GONE;
            for (View v2 : views) {
                if (v == v2) {
                    visibility = View.VISIBLE;
                }
            }
            v.setVisibility(visibility);
        }
    }

    private class LoadingTask extends BaseAsyncTask<Void, Void, T> {

        public LoadingTask(Context context) {
            super(context);
        }

        @Override
        protected T run(Void... params) throws Exception {
            return onLoadData();
        }

        @Override
        protected void onSuccess(T result) {
            onLoadedData(result);
            // Set only on success, so a failed load keeps the previous time for the 15-minute
            // check.
            lastUpdated = new Date();
        }

        @Override
        protected void onFail(Exception e) {
            onError(e);
        }
    }

    private BroadcastReceiver networkStateChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Retries only after an error and once NetworkUtils reports a connection. Repeated
            // broadcasts are absorbed by updateData's LOADING guard.
            if (NetworkUtils.hasConnection(context)
                    && currentState == ViewState.ERROR) {
                updateData();
            }
        }
    };

    /**
     * NONE before any data, LOADING while a task runs, SHOWING once data is filled, ERROR after a
     * failed load.
     */
    public enum ViewState {
        NONE, LOADING, SHOWING, ERROR
    }
}
