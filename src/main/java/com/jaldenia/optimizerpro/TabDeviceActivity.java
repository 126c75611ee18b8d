/*
 * Shows a device information tab: onCreateView fills labels from Build constants, the first line
 * of /proc/cpuinfo, the elapsed-realtime clock and a root check. The IMEI label is filled later
 * from onStart, which may first need the phone-state permission. On Android M and later, onStart
 * either reads the IMEI at once or shows a dialog whose OK button requests the permission. The
 * answer returns to onRequestPermissionsResult, which reads the IMEI on a grant and sends the user
 * back to MainActivity on a denial. getImei reads through telephonyManager, which onCreateView
 * sets before onStart runs.
 */
package com.jaldenia.optimizerpro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TabDeviceActivity extends Fragment {

    private TextView textManufacturerVal;
    private TextView textModelVal;
    private TextView textImeiVal;
    private TextView textCPU1Val;
    private TextView textCPU2Val;
    private TextView textBoardVal;
    private TextView textBasebandVal;
    private TextView textBuildVal;
    private TextView textFingerVal;
    private TextView textBootloaderVal;
    private TextView textHostVal;
    private TextView textSerialVal;
    private TextView textSystemUptimeVal;
    private TextView textRootedVal;
    TelephonyManager telephonyManager;
    /**
     * Stays 32-bit unless the first line of /proc/cpuinfo mentions aarch64, and it is read only
     * while building the board label.
     */
    String cpuBits = "32-bit";

    public TabDeviceActivity() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_device, container, false);
        textManufacturerVal = (TextView) rootView.findViewById(R.id.textManufacturer);
        textModelVal = (TextView) rootView.findViewById(R.id.textModel);
        textImeiVal = (TextView) rootView.findViewById(R.id.textImei);
        textBoardVal = (TextView) rootView.findViewById(R.id.textBoard);
        textBasebandVal = (TextView) rootView.findViewById(R.id.textBaseband);
        textBuildVal = (TextView) rootView.findViewById(R.id.textBuild);
        textFingerVal = (TextView) rootView.findViewById(R.id.textFinger);
        textBootloaderVal = (TextView) rootView.findViewById(R.id.textBootloader);
        textHostVal = (TextView) rootView.findViewById(R.id.textHost);
        textSerialVal = (TextView) rootView.findViewById(R.id.textSerial);
        textSystemUptimeVal = (TextView) rootView.findViewById(R.id.textSystemUptime);
        textRootedVal = (TextView) rootView.findViewById(R.id.textSystemRooted);

        // Kept as a field because getImei, called later from onStart or from the permission
        // callback, reads through it.
        telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);


        if (new File("/proc/cpuinfo").exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                // Only the first line is checked, and String.contains is case-sensitive, so the
                // label becomes 64-bit only when that line holds the lowercase text aarch64.
                if (br.readLine().contains("aarch64")) {
                    cpuBits = "64-bit";
                }
                br.close();
            } catch (IOException e) {
                Log.e("exception", e + "");
            }
        }

        textManufacturerVal.setText((Build.MANUFACTURER).toUpperCase());
        textModelVal.setText(Build.MODEL + " (" + Build.PRODUCT + ")");
        textBoardVal.setText(Build.BOARD + " [" + cpuBits + "]");
        textBuildVal.setText(Build.DISPLAY);
        textFingerVal.setText(Build.FINGERPRINT);
        textBootloaderVal.setText(Build.BOOTLOADER);

        // Build.getRadioVersion exists from API 14, so older releases get a fixed text instead of
        // the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            textBasebandVal.setText(Build.getRadioVersion());
        } else {
            textBasebandVal.setText("Not Supported");
        }
        textHostVal.setText(Build.HOST);
        textSerialVal.setText(Build.SERIAL);

        // elapsedRealtime counts milliseconds since boot, deep sleep included. Example: 90061000
        // ms gives 90061 s, 1501 min and 25 h, so days is 1, hours is 25 % 24 = 1, minutes is 1501
        // % 60 = 1 and seconds is 90061 % 60 = 1.
        long uptimeMillis = SystemClock.elapsedRealtime();
        final int totalSeconds = (int) (uptimeMillis / 1000);
        final int totalMinutes = totalSeconds / 60;
        final int totalHours = totalMinutes / 60;
        final int totalDays   = totalHours   / 24;

        final int seconds = totalSeconds % 60;
        final int minutes = totalMinutes % 60;
        final int hours   = totalHours   % 24;
        final int days    = totalDays;
        textSystemUptimeVal.setText(days + " Days, " + hours + " hours, " + minutes + " minutes, " + seconds + " seconds");

        //Device is rooted
        if (isRooted()) {
            textRootedVal.setText("Device is rooted");
        } else {
            textRootedVal.setText("Device is not rooted");
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runtime permissions exist only from M; below it, install-time grants let getImei run
        // directly in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadPhonePermission = this.getActivity().checkSelfPermission(
                    android.Manifest.permission.READ_PHONE_STATE
            );
            int hasReadSMSPermission = this.getActivity().checkSelfPermission(
                    android.Manifest.permission.READ_SMS
            );
            List<String> permissions = new ArrayList<String>();
            // Only READ_PHONE_STATE is queued; when it is already granted the IMEI is read now and
            // the list stays empty, so no dialog appears.
            if (hasReadPhonePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(android.Manifest.permission.READ_PHONE_STATE);
            } else {
                getImei();
            }
            if ( !permissions.isEmpty()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Permission Needed")
                        .setMessage("Please click on ALLOW on coming message to view the details.")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    // This request code is what onRequestPermissionsResult
                                    // switches on to recognise the answer to this request.
                                    requestPermissions(permissions.toArray(new String[permissions.size()]),
                                            REQUEST_CODE_ASK_PERMISSIONS);
                                }

                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancel leaves the tab: MainActivity is started and the host
                                // activity finished, without the IMEI being read.
                                startActivityAndFinish(MainActivity.class);
                                getActivity().finish();
                            }
                        });
                builder.create().show();

            }
        } else {
            getImei();
        }
    }

    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Each requested permission is matched by index with the parallel grantResults
                // array; a grant reads the IMEI and a denial restarts MainActivity and finishes
                // the host. An empty array, as when the request is interrupted, changes nothing.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        getImei();
                        System.out.println("Permissions --> Permission Granted: " + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        startActivityAndFinish(MainActivity.class);
                        getActivity().finish();
                        System.out.println("Permissions --> Permission Denied: " + permissions[i]);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void getImei() {
        String imeinum;
        // From M the device ID is read per SIM slot, 0 and 1; the second is appended on its own
        // line only when its slot returns non-null, so a device with one slot shows one value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imeinum = telephonyManager.getDeviceId(0);
            String imeinum2 = telephonyManager.getDeviceId(1);
            String carrierName = telephonyManager.getNetworkOperatorName();
            textImeiVal.setText(imeinum);
            if (imeinum2 != null) {
                textImeiVal.append("\n" + imeinum2);
            }
        } else {
            imeinum = telephonyManager.getDeviceId();
            textImeiVal.setText(imeinum);
        }
    }

    /**
     * Returns true at the first of three checks that succeeds, in order: build tags containing
     * test-keys, a Superuser.apk under /system/app, then a which su lookup tried at two absolute
     * paths and finally through PATH. The || chain stops at the first command that exits with 0.
     */
    public static boolean isRooted() {
        // get from build info
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }

        // check if /system/app/Superuser.apk is present
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e1) {
            // ignore
        }

        // try executing commands
        if (canExecuteCommand("/system/xbin/which su")
                || canExecuteCommand("/system/bin/which su")
                || canExecuteCommand("which su")) {
            return true;
        }

        return false;
    }

    /**
     * Counts as success when the command runs and exits with 0, as which does only when it finds su.
     * The process is waited for and destroyed, which closes its streams.
     */
    private static boolean canExecuteCommand(String command) {
        boolean executedSuccesfully;
        try {
            Process process = Runtime.getRuntime().exec(command);
            executedSuccesfully = process.waitFor() == 0;
            process.destroy();
        } catch (Exception e) {
            executedSuccesfully = false;
        }

        return executedSuccesfully;
    }

    /**
     * Starts the given activity class with an explicit intent and then finishes the host activity,
     * so Back does not return to it.
     */
    private void startActivityAndFinish(Class cls) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), cls);
        startActivity(intent);
        getActivity().finish();
    }
}
