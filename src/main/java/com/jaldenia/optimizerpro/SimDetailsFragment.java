/*
 * Fills a tab of SIM, network and address labels from TelephonyManager and NetworkAddressUtil.
 * onCreateView binds the seven TextViews and the TelephonyManager. onStart then either loads the
 * details at once or, from M on without READ_PHONE_STATE, shows a dialog whose OK starts the
 * permission request. onRequestPermissionsResult loads the details when that request is granted.
 * loadSimDetails writes into the bound views, so it relies on onCreateView having run first.
 */
package com.jaldenia.optimizerpro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the SIM and network details and this device's IP and MAC addresses, once
 * READ_PHONE_STATE is granted.
 */
public class SimDetailsFragment extends Fragment {
    /**
     * Set in onCreateView; before that, loadSimDetails would hit a null reference, which its catch
     * only logs.
     */
    TelephonyManager telephonyManager;

    private TextView simOperatorText, simCountryText, simStateText, networkOperatorText, networkTypeText, ipText, macText;

    /**
     * Indexed by TelephonyManager.getSimState() and getNetworkType(); other values show "Unknown".
     */
    private static final String[] SIM_STATES = {"Unknown", "Absent", "PIN required", "PUK required", "Network locked", "Ready",
            "Not ready", "Disabled", "Card error", "Card restricted"};
    /**
     * The position in the table is the returned constant: 13 gives "LTE" and 20 gives "NR", while
     * 21 or more falls to "Unknown" in loadSimDetails.
     */
    private static final String[] NETWORK_TYPES = {"Unknown", "GPRS", "EDGE", "UMTS", "CDMA", "EVDO rev. 0", "EVDO rev. A", "1xRTT",
            "HSDPA", "HSUPA", "HSPA", "iDEN", "EVDO rev. B", "LTE", "eHRPD", "HSPA+", "GSM", "TD-SCDMA", "IWLAN", "LTE CA", "NR"};

    public SimDetailsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to container
        // itself.
        View simView = inflater.inflate(R.layout.fragment_tab_sim, container, false);
        simOperatorText = (TextView) simView.findViewById(R.id.textSimOperator);
        simCountryText = (TextView) simView.findViewById(R.id.textSimCountry);
        simStateText = (TextView) simView.findViewById(R.id.textSimState);
        networkOperatorText = (TextView) simView.findViewById(R.id.textNetworkOperator);
        networkTypeText = (TextView) simView.findViewById(R.id.textNetworkType);
        ipText = (TextView) simView.findViewById(R.id.textIpAddress);
        macText = (TextView) simView.findViewById(R.id.textMacAddress);
        telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        return simView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // From M on, the permission is granted at run time. If it is already held, the details
        // load at once. Otherwise a dialog explains the request: OK asks for it, Cancel closes
        // the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.READ_PHONE_STATE);
            // The dialog appears on every onStart while the permission is missing, so coming back
            // to the screen after a denial asks again.
            new AlertDialog.Builder(getActivity())
                    .setTitle("Permission Needed")
                    .setMessage("Please click on ALLOW on coming screens to view the details.")
                    .setPositiveButton(android.R.string.ok, new PermissionRequestListener(this, permissions))
                    .setNegativeButton(android.R.string.cancel, new DialogFinishListener(this))
                    .create().show();
        } else {
            loadSimDetails();
        }
    }

    /**
     * Request code 1 comes from PermissionRequestListener; a grant loads the details.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code, a denial or an empty result leaves the labels as they are until
        // the next onStart asks again.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadSimDetails();
        }
    }

    public void loadSimDetails() {
        try {
            // Labels are set one after another, so an exception stops at that line and every later
            // label keeps its layout text.
            simOperatorText.setText("SIM operator: " + telephonyManager.getSimOperatorName());
            simCountryText.setText("SIM country: " + telephonyManager.getSimCountryIso());
            int simState = telephonyManager.getSimState();
            // The bound check maps states past the table to "Unknown": state 5 shows "Ready",
            // while state 12 shows "Unknown" because the table has only 10 entries.
            simStateText.setText("SIM state: " + (simState < SIM_STATES.length ? SIM_STATES[simState] : "Unknown"));
            networkOperatorText.setText("Network operator: " + telephonyManager.getNetworkOperatorName());
            int networkType = telephonyManager.getNetworkType();
            networkTypeText.setText("Network type: " + (networkType < NETWORK_TYPES.length ? NETWORK_TYPES[networkType] : "Unknown"));
            ipText.setText("IP address: " + NetworkAddressUtil.getIpAddress(true));
            macText.setText("MAC address: " + NetworkAddressUtil.getMacAddress("wlan0"));
        } catch (SecurityException | NullPointerException e) {
            // Only the exception's text is logged; the screen shows no error to the user.
            Log.e("exception", e + "");
        }
    }
}
