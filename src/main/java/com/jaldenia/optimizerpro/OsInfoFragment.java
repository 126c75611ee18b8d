/*
 * Fills a tab of operating-system facts once, when its view is created, and nothing refreshes them
 * later. It shows the release name looked up from the SDK level, the release string, the SDK
 * number, the bootloader, the kernel name and version, the VM version, the build id, the
 * fingerprint, the security patch and the build time. The values come from Build and from System
 * properties. A failure during binding is logged, and the inflated view is still returned with
 * only the fields set before it.
 */
package com.jaldenia.optimizerpro;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OsInfoFragment extends android.support.v4.app.Fragment {
	private TextView osNameView;
	private TextView osVersionView;
	private TextView osSdkView;
	private TextView bootloaderView;
	private TextView kernelView;
	private TextView kernelVersionView;
	private TextView dalvikView;
	private TextView buildIdView;
	private TextView fingerprintView;
	private TextView patchView;
	private TextView buildTimeView;

	/**
	 * Filled once at class load and shared by every instance; keys are SDK_INT values, and 24 and
	 * 25, like 26 and 27, share a name.
	 */
	private static Map<Integer, String> osVersionNames = new HashMap<>();

	static {
		osVersionNames.put(9, "Gingerbread");
		osVersionNames.put(10, "Gingerbread_MR1");
		osVersionNames.put(11, "Honeycomb");
		osVersionNames.put(12, "Honeycomb_MR1");
		osVersionNames.put(13, "Honeycomb_MR2");
		osVersionNames.put(14, "IceCreamSandwich");
		osVersionNames.put(15, "IceCreamSandwich_MR1");
		osVersionNames.put(16, "Jelly Bean");
		osVersionNames.put(17, "Jelly Bean_MR1");
		osVersionNames.put(18, "Jelly Bean_MR2");
		osVersionNames.put(19, "KitKat");
		osVersionNames.put(20, "KitKat_Watch");
		osVersionNames.put(21, "Lollipop");
		osVersionNames.put(22, "Lollipop_MR1");
		osVersionNames.put(23, "Marshmallow");
		osVersionNames.put(24, "Nougat");
		osVersionNames.put(25, "Nougat");
		osVersionNames.put(26, "Oreo");
		osVersionNames.put(27, "Oreo");
		osVersionNames.put(28, "Pie");
		osVersionNames.put(29, "Android Q");
		osVersionNames.put(30, "Android R");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.fragment_tab_os,
				container, false);

		try {
			osNameView = (TextView) fragmentView.findViewById(R.id.textOSName);
			osVersionView = (TextView) fragmentView
					.findViewById(R.id.textOSVersion);
			osSdkView = (TextView) fragmentView.findViewById(R.id.textOSSdk);
			bootloaderView = (TextView) fragmentView
					.findViewById(R.id.textOSBotloader);
			kernelView = (TextView) fragmentView
					.findViewById(R.id.textOSKernel);
			kernelVersionView = (TextView) fragmentView
					.findViewById(R.id.textOSKernelVersion);
			dalvikView = (TextView) fragmentView
					.findViewById(R.id.textOSDalvik);
			buildIdView = (TextView) fragmentView
					.findViewById(R.id.textOSBuildid);
			fingerprintView = (TextView) fragmentView
					.findViewById(R.id.textOSFinger);
			patchView = (TextView) fragmentView
					.findViewById(R.id.textOSPatch);
			buildTimeView = (TextView) fragmentView
					.findViewById(R.id.textOSBuildTime);

			int sdkVersion = android.os.Build.VERSION.SDK_INT;
			// Levels outside the map, such as 8 or 31, show UnKnown.
			String versionName = osVersionNames.containsKey(sdkVersion) ? osVersionNames
					.get(sdkVersion) : "UnKnown";
			osNameView.setText(versionName);
			osVersionView.setText(android.os.Build.VERSION.RELEASE);
			osSdkView.setText(Integer.toString(sdkVersion));
			bootloaderView.setText(android.os.Build.BOOTLOADER);
			// os.name and os.version fill the kernel rows, and java.vm.version fills the runtime
			// row.
			kernelView.setText(System.getProperty("os.name"));
			kernelVersionView.setText(System.getProperty("os.version"));
			dalvikView.setText(System.getProperty("java.vm.version"));
			buildIdView.setText(android.os.Build.ID);
			fingerprintView.setText(android.os.Build.FINGERPRINT);
			// Reading a field missing from the running platform's Build.VERSION throws
			// NoSuchFieldError. It is caught here, so only this row falls back to Up to Date and
			// the build time is still set.
			try {
				patchView.setText(Build.VERSION.SECURITY_PATCH);
			} catch (NoSuchFieldError e) {
				patchView.setText("Up to Date");
			}

			buildTimeView.setText(formatTimestamp(android.os.Build.TIME));

		} catch (OutOfMemoryError | NullPointerException | IllegalStateException | SecurityException e) {
			Log.e("exception", "" + e);
		} catch (RuntimeException e) {
			Log.e("exception", "" + e);
		} catch (Exception e) {
			Log.e("exception", "" + e);
		} catch (Throwable e) {
			Log.e("exception", "" + e);
			e.printStackTrace();
		}

		return fragmentView;
	}

	/**
	 * Build.TIME is in milliseconds since the epoch. The pattern gives year, month and day
	 * separated by spaces, then 24-hour time, in the default time zone, with a new formatter for
	 * each call.
	 */
	public String formatTimestamp(long timeStamp) {
		Date date = new Date(timeStamp);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy MM dd HH:mm:ss");

		return sdf.format(date);
	}

}
