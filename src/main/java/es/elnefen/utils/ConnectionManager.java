/*
 * Checks network reachability through the system ConnectivityManager, and on request shows a long
 * toast with the no_network string.
 */
package es.elnefen.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Toast;

import es.briravel.diezminutos.DiezMinutos;
import es.briravel.diezminutos.R;

public class ConnectionManager {

    public static boolean isOnline() {
        boolean connected = false;

        try {
            ConnectivityManager conn = (ConnectivityManager)DiezMinutos.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

            if (conn != null) {
                // getActiveNetworkInfo returns null when there is no default network; the
                // exception that follows is caught, and the method reports false.
                connected = conn.getActiveNetworkInfo().isConnectedOrConnecting();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return connected;
    }

    public static void error() {
        Toast.makeText(DiezMinutos.getApplication(), DiezMinutos.getApplication().getString(R.string.no_network), Toast.LENGTH_LONG).show();
    }
}
