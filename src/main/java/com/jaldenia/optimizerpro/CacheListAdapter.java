/*
 * Lists installed apps with label, icon and size for the cache screen. getView binds each row and
 * asks the PackageManager for the package's size through a hidden method called by reflection. A
 * CacheSizeObserver bound to the row's size view receives the answer. Tapping a row opens the app
 * manager dialog through AppInfoClickListener, and formatSize turns byte counts into readable
 * text.
 */
package com.jaldenia.optimizerpro;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class CacheListAdapter extends ArrayAdapter<ApplicationInfo> {
    /**
     * getCount and getItem treat a null list as empty.
     */
    private List<ApplicationInfo> apps = null;
    Context context;
    PackageManager packageManager;

    /**
     * Divides by the unit and prints two decimals; String.format uses the default locale, so the
     * separator may be a comma.
     */
    private static String formatSizeUnit(long size, long unit, String unitStr) {
        double value;
        if (unit > 1) {
            value = (double) size / unit;
        } else {
            value = size;
        }
        return String.format("%.2f %s", value, unitStr);
    }

    /**
     * Picks the largest unit that does not exceed size: 1536 skips TB, GB and MB, matches 1024 and
     * gives 1536 / 1024 = "1.50 KB". Any size of 1 or more matches the final unit of 1 at the
     * latest, so the result gets set.
     */
    public static String formatSize(long size) {
        long[] sizes = new long[]{1099511627776L, 1073741824, 1048576, 1024, 1};
        String[] suffixes = new String[]{"TB", "GB", "MB", "KB", "B"};
        // Zero and negative sizes return a fixed zero string before any unit is tried.
        if (size < 1) {
            return "0.00 B";
        }
        String result = null;
        int i = 0;
        while (i < sizes.length) {
            if (size >= sizes[i]) {
                result = formatSizeUnit(size, sizes[i], suffixes[i]);
                if (result != null) {
                    break;
                }
            }
            i++;
        }
        return result;
    }

    public CacheListAdapter(Context context, int textViewResourceId, List<ApplicationInfo> list) {
        super(context, textViewResourceId, list);
        this.context = context;
        this.apps = list;
        this.packageManager = context.getPackageManager();
    }

    @Override
    public int getCount() {
        return this.apps != null ? this.apps.size() : 0;
    }

    @Override
    public ApplicationInfo getItem(int position) {
        return this.apps != null ? this.apps.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A given convertView is reused, so every row field below is set again on each bind.
        if (view == null) {
            try {
                view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.snippet_cache_row, null);
            } catch (Exception e) {
            }
        }
        ApplicationInfo data = this.apps.get(position);
        if (data != null) {
            try {
                LinearLayout rowLayout = (LinearLayout) view.findViewById(R.id.linearLayout2);
                TextView title = (TextView) view.findViewById(R.id.app_cache_name);
                ImageView appIcon = (ImageView) view.findViewById(R.id.app_cache_icon);
                final TextView appSize = (TextView) view.findViewById(R.id.app_cache_size);
                title.setText(data.loadLabel(this.packageManager));
                appIcon.setImageDrawable(data.loadIcon(this.packageManager));
                // The tag records which package the row currently shows, because recycled rows are
                // later bound to other packages.
                appSize.setTag(data.packageName);
                // The size arrives later through CacheSizeObserver, which is given this row's size
                // view; a failed lookup is only printed, and the row is still bound.
                try {
                    // Hidden API, reached through reflection
                    this.packageManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class).invoke(this.packageManager, data.packageName, new CacheSizeObserver(this, appSize));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // A new listener on each bind ties the click to the app now shown in this row.
                rowLayout.setOnClickListener(new AppInfoClickListener(this, data));
            } catch (OutOfMemoryError e32) {
                Log.e("exception", e32 + "");
            } catch (SecurityException e42) {
                Log.e("exception", e42 + "");
            } catch (IllegalStateException e52) {
                Log.e("exception", e52 + "");
            } catch (NullPointerException e72) {
                Log.e("exception", e72 + "");
            } catch (RuntimeException e82) {
                Log.e("exception", e82 + "");
            } catch (Exception e92) {
                Log.e("exception", e92 + "");
            } catch (Throwable th) {
                Log.e("exception", th + "");
                th.printStackTrace();
            }
        }
        return view;
    }
}
