/*
 * Turns a list of installed apps into list rows. The constructor keeps the list and a
 * PackageManager, getCount and getItem read that same list, and getView binds one position into a
 * reused or newly inflated row. Each row shows the label, the package name, the icon, the
 * formatted size of the app's public source file and the version name. It also puts a
 * cache-clearing listener on the button and an options listener on the row. formatSize and
 * formatUnit are static helpers that need no adapter instance.
 */
package com.jaldenia.optimizerpro;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * An array adapter that knows how to render views when given ApplicationInfo objects
 */

public class AppListAdapter extends ArrayAdapter<ApplicationInfo> {
	/**
	 * The same list handed to the ArrayAdapter superclass; the overrides below read it directly
	 * and treat null as an empty list.
	 */
	private List<ApplicationInfo> apps = null;
	PackageManager packageManager;
	Context context;

	public AppListAdapter(Context context, int textViewResourceId,
			List<ApplicationInfo> apps) {
		super(context, textViewResourceId, apps);
		this.context = context;
		this.apps = apps;
		packageManager = context.getPackageManager();
	}

	/**
	 * Scans the units from TB down to B and formats with the first one the size reaches, e.g. 1536
	 * passes 1024 first and gives 1.5 KB. Sizes below 1, zero and negatives included, reach no
	 * unit, so they return the plain string 1.
	 */
	public static String formatSize(long size) {

		String result = null;

		long[] sizes = { 1024L * 1024L * 1024L * 1024L, 1024L * 1024L * 1024L,
				1024L * 1024L, 1024L, 1L };
		String[] suffixes = { "TB", "GB", "MB", "KB", "B" };

		// sizes below one byte are shown as "1"
		if (size < 1L) {
			try {
				result = String.valueOf(1);
			} catch (IllegalArgumentException e) {
				Log.e("Invalid file size: ", "" + size);
				result = null;
			}
		}

		for (int i = 0; i < sizes.length; i++) {
			if (size >= sizes[i]) {
				result = formatUnit(size, sizes[i], suffixes[i]);
				break;
			}
		}

		return result;
	}

	/**
	 * Divides by the unit and prints one decimal place and the suffix in the default locale, so 5
	 * bytes gives 5.0 B.
	 */
	private static String formatUnit(long number, long divisor, String suffix) {

		double value;
		if (divisor > 1) {
			value = number / (double) divisor;
		} else {
			value = number;
		}

		return String.format("%.1f %s", value, suffix);

	}

	@Override
	public int getCount() {
		return ((null != apps) ? apps.size() : 0);
	}

	@Override
	public ApplicationInfo getItem(int position) {
		return ((null != apps) ? apps.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, not tied to the app at that position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no row is offered for reuse; a recycled row is rebound in place, so
		// every field below is set again for each position.
		if (null == convertView) {
			try {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.snippet_list_row, null);
			} catch (Exception e) {
			}
		}

		final ApplicationInfo data = apps.get(position);
		File file = new File(data.publicSourceDir);
		// Size in bytes of the file at publicSourceDir, as reported by File.length.
		long size = file.length();

		if (null != data) {

			// An exception or error thrown while binding is logged by the catches below, and the
			// row is returned with only the fields set before it.
			try {
				LinearLayout rowLayout = (LinearLayout) convertView
						.findViewById(R.id.linearLayout2);
				TextView nameText = (TextView) convertView
						.findViewById(R.id.app_name);
				TextView packageText = (TextView) convertView
						.findViewById(R.id.app_paackage);
				ImageView image = (ImageView) convertView
						.findViewById(R.id.app_icon);
				Button button = (Button) convertView
						.findViewById(R.id.btnClearCache);

				TextView sizeText = (TextView) convertView
						.findViewById(R.id.app_size);

				// Stays null when the package name is not found.
				String versionName = null;
				try {
					PackageInfo packageInfo = packageManager
							.getPackageInfo(data.packageName, 0);
					versionName = packageInfo.versionName;

				} catch (PackageManager.NameNotFoundException e) {
				}

				nameText.setText(data.loadLabel(packageManager));
				packageText.setText(data.packageName);
				image.setImageDrawable(data.loadIcon(packageManager));

				sizeText.setText(formatSize(size) + " | " + versionName);

				// setOnClickListener replaces any earlier listener, so a recycled row drops the
				// previous position's handlers and acts on this row's ApplicationInfo.
				button.setOnClickListener(new AppClearCacheListener(this, data));

				rowLayout.setOnClickListener(new AppOptionsClickListener(this, data));

			} catch (NullPointerException | IllegalStateException
					| SecurityException e) {
				Log.e("exception", "" + e);
			} catch (RuntimeException e) {
				Log.e("exception", "" + e);
			} catch (Exception e) {
				Log.e("exception", "" + e);
			} catch (Throwable e) {
				Log.e("exception", "" + e);
				e.printStackTrace();
			}
		}

		return convertView;

	}
}
