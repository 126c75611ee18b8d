/*
 * Fragment that fills a device-details tab with build properties, a CPU word size read from
 * /proc/cpuinfo, the uptime and the device IMEI. onCreateView binds the text views and the
 * TelephonyManager and writes every field except the IMEI. onStart, which the fragment lifecycle
 * runs after onCreateView, either loads the IMEI at once or, on Android M and later without
 * READ_PHONE_STATE, shows a dialog. That dialog's OK button goes to PermissionRequestListener2 and
 * its Cancel button to DialogReturnToMainListener. onRequestPermissionsResult then loads the IMEI
 * on a grant or moves to MainActivity on a denial, and each step logs its failures instead of
 * rethrowing them.
 */
package com.jaldenia.optimizerpro;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class DeviceInfoFragment extends android.support.v4.app.Fragment {
    TelephonyManager telephonyManager;
    /**
     * Stays 32-bit when /proc/cpuinfo is missing or unreadable, or has no line containing aarch64.
     */
    String cpuBits = "32-bit";

    /**
     * All of these are bound in onCreateView. loadImei writes imeiText later, and the rest are
     * written once during binding.
     */
    private TextView manufacturerText, modelText, imeiText, boardText, basebandText, buildText, fingerprintText, bootloaderText, hostText, serialText, uptimeText;

    /**
     * Runs on every start, so the IMEI is reloaded, or the permission dialog shown again, each
     * time the fragment becomes visible.
     */
    @Override
    public void onStart() {
        try {
            super.onStart();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasReadPhonePermission = getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
                // The list can only ever hold READ_PHONE_STATE, so it is non-empty exactly when
                // that permission is missing and the dialog is needed.
                List<String> permissions = new ArrayList<>();
                if (hasReadPhonePermission != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.READ_PHONE_STATE);
                }
                else{
                    // The permission is already held, so the IMEI is read at once.
                    loadImei();
                }
                if (!permissions.isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // The dialog itself requests nothing. Its two listeners get this fragment, and
                    // the OK listener also gets the pending permission list.
                    builder.setTitle("Permission Needed")
                            .setMessage("Please click on ALLOW on coming screens to view the details.")
                            .setPositiveButton(android.R.string.ok, new PermissionRequestListener2(DeviceInfoFragment.this, permissions))
                            .setNegativeButton(android.R.string.cancel, new DialogReturnToMainListener(DeviceInfoFragment.this));
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            } else {
                // permissions granted
                loadImei();
            }
        } catch (ActivityNotFoundException | SecurityException | NullPointerException e) {
            // Failures such as getActivity() returning null after the fragment detaches are only
            // logged, and the IMEI field keeps its layout text.
            Log.e("exception",  e + "");
        } catch (Exception e) {
            Log.e("exception",  e + "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View deviceView = inflater.inflate(R.layout.fragment_tab_device, container, false);
        try {
            manufacturerText = (TextView) deviceView.findViewById(R.id.textManufacturer);
            modelText = (TextView) deviceView.findViewById(R.id.textModel);
            imeiText = (TextView) deviceView.findViewById(R.id.textImei);
            boardText = (TextView) deviceView.findViewById(R.id.textBoard);
            basebandText = (TextView) deviceView.findViewById(R.id.textBaseband);
            buildText = (TextView) deviceView.findViewById(R.id.textBuild);
            fingerprintText = (TextView) deviceView.findViewById(R.id.textFinger);
            bootloaderText = (TextView) deviceView.findViewById(R.id.textBootloader);
            hostText = (TextView) deviceView.findViewById(R.id.textHost);
            serialText = (TextView) deviceView.findViewById(R.id.textSerial);
            uptimeText = (TextView) deviceView.findViewById(R.id.textSystemUptime);

            // Stored for loadImei, which runs later from onStart or the permission result. If this
            // line fails, loadImei meets a null manager and only logs the error.
            telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

            // find out if the device is 32 or 64-bit by checking cpuinfo for 'aarch64'
            if ((new File("/proc/cpuinfo")).exists()) {
                try {
                    BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                    String strLine;
                    // Every line is read, without stopping at the first match, and any line
                    // containing aarch64 switches the result to 64-bit.
                    while ((strLine = br.readLine()) != null) {
                        if (strLine.contains("aarch64")) {
                            cpuBits = "64-bit";
                        }
                    }
                    br.close();
                } catch (Exception ex) {
                    Log.e("exception", ex + "");
                }
            }
            manufacturerText.setText(Build.MANUFACTURER.toUpperCase());
            modelText.setText(Build.MODEL + " (" + Build.PRODUCT + ")");
            // The board name is followed by the word size found above, in brackets.
            boardText.setText(Build.BOARD + " [" + cpuBits + "]");
            buildText.setText(Build.DISPLAY);
            fingerprintText.setText(Build.FINGERPRINT);
            bootloaderText.setText(Build.BOOTLOADER);
            // Build.getRadioVersion exists only from API 14, so older releases get a fixed
            // placeholder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                basebandText.setText(Build.getRadioVersion());
            } else {
                basebandText.setText("Not Supported");
            }

            hostText.setText(Build.HOST);
            serialText.setText(Build.SERIAL);
            // Milliseconds since boot, deep sleep included, cut down to whole seconds.
            int upTimeSeconds = (int) (SystemClock.elapsedRealtime() / 1000);
            // Each unit is split into a remainder for display and a quotient carried to the next
            // unit. For example, 200000 s gives 3333 min with 20 s left, then 55 h with 33 min
            // left, then 2 days with 7 h left.
            int upTimeSecondsRemain = upTimeSeconds % 60, upTimeMinutes = upTimeSeconds / 60, upTimeMinutesRemain = upTimeMinutes % 60, upTimeHours = upTimeMinutes / 60, upTimeHoursRemain = upTimeHours % 24, upTimeDays = upTimeHours / 24;
            // The unit labels come from string resources and sit directly after each number, so
            // any spacing must be inside those strings.
            uptimeText.setText(upTimeDays + getString(R.string.days) + upTimeHoursRemain + getString(R.string.hours) + upTimeMinutesRemain + getString(R.string.minutes) + upTimeSecondsRemain + getString(R.string.seconds));
        } catch (OutOfMemoryError | NullPointerException | IllegalStateException | SecurityException e) {
            Log.e("exception",  e + "");
        } catch (RuntimeException e) {
            Log.e("exception",  e + "");
        } catch (Exception e) {
            Log.e("exception",  e + "");
        } catch (Throwable t) {
            Log.e("exception", t +"");
            t.printStackTrace();
        }
        return deviceView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Only request code 1 is handled here, and every other code goes to the superclass.
            switch (requestCode) {
                case 1: {
                    // Each returned permission is checked in turn: a grant loads the IMEI, and a
                    // denial leaves for MainActivity.
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            loadImei();
                            System.out.println("Permissions --> Permission Granted: " + permissions[i]);
                        } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            // A denial starts MainActivity and closes the hosting activity.
                            startActivityAndFinish(MainActivity.class);
                            getActivity().finish();
                            System.out.println("Permissions --> Permission Denied: " + permissions[i]);
                        }
                    }
                }
                break;
                default: {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        } catch (ActivityNotFoundException | SecurityException | NullPointerException  e) {
            Log.e("exception",  e + "");
        } catch (RuntimeException e) {
            Log.e("exception",  e + "");
        } catch (Exception e) {
            Log.e("exception",  e + "");
        }
    }

    /**
     * Starts cls through an explicit intent, then finishes getActivity().
     */
    void startActivityAndFinish(Class cls) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Fills imeiText from the TelephonyManager. It needs onCreateView to have run and
     * READ_PHONE_STATE to be granted, otherwise the resulting exception is logged and the field
     * keeps its layout text.
     */
    public void loadImei() {
        try {
            String imei;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On M and later the device IDs of slots 0 and 1 are read separately.
                imei = telephonyManager.getDeviceId(0);
                String deviceId = telephonyManager.getDeviceId(1);
                // Equal IDs, or no second ID, as on single-SIM devices, give one line. Different IDs
                // are shown one per line.
                if (deviceId != null && !imei.equals(deviceId)) {
                    // if both sim card has different IMEI will give both
                    telephonyManager.getNetworkOperatorName();
                    imei += "\n" + deviceId;
                }
            } else {
                // Before M only the single-slot getDeviceId exists.
                imei = telephonyManager.getDeviceId();
            }
            imeiText.setText(imei);
        } catch (SecurityException | IllegalArgumentException | ActivityNotFoundException | NullPointerException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        } catch (Exception e) {
            Log.e("exception", e + "");
        }
    }
}
