/*
 * Checks two network paths. The manifest-declared connectivity receiver relays
 * NETWORK_AVAILABLE_ACTION locally only while a network is connected. A RestAsyncTask whose
 * background work throws shows an alert: the unknown-error text when online, the network-error
 * text when offline. disconnect() marks Wi-Fi and mobile as disconnected and clears the active
 * network; both tests use it for their offline case.
 */
package com.syvezo.gianongsan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syvezo.gianongsan.custom.asynctask.RestAsyncTask;
import com.syvezo.gianongsan.receiver.NetworkStateChangeReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NetworkAndAlertTest extends AppTestCase {

    private static void disconnect() {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
        // Both types are marked disconnected, so a check of either one finds no connection.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            cm.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState
                    .DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        cm.setActiveNetworkInfo(null);
    }

    @Test
    public void connectivityChangeRelayedLocallyOnlyWhenConnected() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> relayed = new ArrayList<>();
        // Collects each action relayed through the local broadcast manager, so the number of
        // relays can be asserted.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                relayed.add(intent.getAction());
            }
        }, new IntentFilter(NetworkStateChangeReceiver.NETWORK_AVAILABLE_ACTION));

        // The system's broadcast reaches the receiver that the manifest declares.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the main looper, so the system broadcast and any local relay it triggers are
        // delivered.
        idle();
        assertEquals(List.of(NetworkStateChangeReceiver.NETWORK_AVAILABLE_ACTION), relayed);

        disconnect();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // The second connectivity broadcast, sent while disconnected, relays nothing: the list
        // still holds one action.
        assertEquals(1, relayed.size());
    }

    /** A task that fails in the background as a failed request would. */
    private static RestAsyncTask<Void, Void, String> failingTask(Activity activity) {
        // run throws IOException as a failed request would. onSuccess is left empty because it is
        // never reached.
        return new RestAsyncTask<Void, Void, String>(activity) {
            @Override
            protected String run(Void... params) throws Exception {
                throw new IOException("server closed the connection");
            }

            @Override
            protected void onSuccess(String result) {
            }
        };
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void restTaskAlertsNetworkOrUnknownError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        failingTask(activity).executeWithCheckNetwork();
        // The failure happens off the main thread, so the test waits until the alert exists. While
        // online, the alert carries the unknown-error text.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.gns_unknownErrorMessage), alertMessage());

        // Clears the latest dialog, so the next check sees only the alert of the second task.
        ShadowAlertDialog.reset();
        disconnect();
        failingTask(activity).executeWithCheckNetwork();
        // Offline, idling the main looper alone is enough for the alert to show, and it carries
        // the network-error text.
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(activity.getString(R.string.gns_networkErrorMessage), alertMessage());
    }
}
