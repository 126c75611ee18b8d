/*
 * Builds a hardware tab from onCreateView in three sections: display metrics from the default
 * Display, graphics details from a temporary GLSurfaceView, and storage usage for a card under
 * /mnt and for the data partition. The GLSurfaceView uses this fragment as its renderer, so
 * onSurfaceCreated runs on the GL thread, reads the vendor, renderer and version strings, and
 * hands them to the UI thread through the shared handler before hiding the view. Storage bars are
 * animated by worker threads that step the progress counter fields up to the measured percentage,
 * posting each step to the handler. Byte counts are labelled through formatSizeBytes.
 */
package com.jaldenia.optimizerpro;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TabDisplayActivity extends Fragment implements GLSurfaceView.Renderer {

    private TextView txtDisplaySize;
    private TextView txtDisplayPixel;
    private TextView txtDisplayResolution;
    private TextView txtDisplayRefresh;
    private TextView txtDisplayDensity;
    private TextView txtDisplaygVendorVal;
    private TextView txtDisplaygGpuVal;
    private TextView txtDisplaygOpenglVal;
    private TextView txtDisplaygVersionVal;
    private GLSurfaceView glSurfaceView;
    private ProgressBar ramBar = null;
    private TextView textRamVal;
    private TextView textPercentRam;
    private ProgressBar intBar;
    private ProgressBar extBar;
    private TextView textInternalVal;
    private TextView textExternalVal;
    private TextView textPercentInt;
    private TextView textPercentExt;
    private TextView textUsedRam;
    private TextView textUsedInt;
    private TextView textUsedExt;
    /**
     * Created in onCreateView with the ES version from ActivityManager and appended to on the GL
     * thread in onSurfaceCreated, so it must exist before the renderer is set.
     */
    private StringBuilder sb;
    /**
     * Binary size steps, each 1024 times the one before; T is 2 to the power 40 and fits easily in
     * a long, and formatSizeBytes tries them from largest to smallest.
     */
    private static final long K = 1024;
    private static final long M = K * K;
    private static final long G = M * K;
    private static final long T = G * K;
    /**
     * Counters read and incremented by the count-up threads in getStorageDetails, which resets
     * them to 0 before starting any thread.
     */
    private int internalProgress = 0;
    private int extSdCardProgress = 0;
    private int pStatus3 = 0;
    private int sdcardProgress = 0;
    /**
     * Created with the fragment, so it posts to the Looper of the thread that constructs it; the
     * GL thread and the count-up threads use it to reach the views.
     */
    private Handler handler = new Handler();

    public TabDisplayActivity() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_tab_display, container, false);
        txtDisplaySize = (TextView) rootView.findViewById(R.id.textDisplaySize);
        txtDisplayResolution = (TextView) rootView.findViewById(R.id.textDisplayResolution);
        txtDisplayRefresh = (TextView) rootView.findViewById(R.id.textDisplayRefresh);
        txtDisplayPixel = (TextView) rootView.findViewById(R.id.textDisplayPixel);
        txtDisplayDensity = (TextView) rootView.findViewById(R.id.textDisplayDensity);
        txtDisplaygVendorVal = (TextView) rootView.findViewById(R.id.textDisplaygVendor);
        txtDisplaygGpuVal = (TextView) rootView.findViewById(R.id.textDisplaygGpu);
        txtDisplaygOpenglVal = (TextView) rootView.findViewById(R.id.textDisplaygOpengl);
        txtDisplaygVersionVal = (TextView) rootView.findViewById(R.id.textDisplaygVersion);
        textInternalVal = (TextView) rootView.findViewById(R.id.textInternalValue);
        textExternalVal = (TextView) rootView.findViewById(R.id.textExternalValue);
        textPercentInt = (TextView) rootView.findViewById(R.id.textPercentInt);
        textPercentExt = (TextView) rootView.findViewById(R.id.textPercentExt);
        textUsedInt = (TextView) rootView.findViewById(R.id.textUsedInt);
        textUsedExt = (TextView) rootView.findViewById(R.id.textUsedExt);
        intBar = (ProgressBar) rootView.findViewById(R.id.intBar);
        extBar = (ProgressBar) rootView.findViewById(R.id.extBar);


        // Passed the host activity because the method casts its Context to Activity to reach the
        // WindowManager.
        getScreenResolution(getActivity());

        //OpenGL Version
        ActivityManager activityManager =
                (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // getGlEsVersion reports the OpenGL ES version the device declares, taken from the system
        // configuration without creating a GL context.
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        sb = new StringBuilder();
        sb.append("GL version: ").append(configurationInfo.getGlEsVersion()).append("\n");
        txtDisplaygVersionVal.setText(sb.toString());
        // Attaching this view to the version label's parent starts its GL thread; once the surface
        // exists onSurfaceCreated fires, and the posted update hides the view again after the GL
        // strings are read.
        glSurfaceView = new GLSurfaceView(getActivity());
        glSurfaceView.setRenderer(this);
        ((ViewGroup)txtDisplaygVersionVal.getParent()).addView(glSurfaceView);

        getStorageDetails();

        return rootView;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // glGetString needs a current GL context, which only the GL thread has here, so the
        // strings are read in this callback and kept in finals for the posted Runnable.
        final String vendor = gl.glGetString(GL10.GL_VENDOR);
        final String renderer = gl.glGetString(GL10.GL_RENDERER);
        final String opengl = gl.glGetString(GL10.GL_VERSION);
        sb.append("Vendor ").append(gl.glGetString(GL10.GL_VENDOR)).append("\n");
        sb.append("RENDERER ").append(gl.glGetString(GL10.GL_RENDERER)).append("\n");
        sb.append("VERSION ").append(gl.glGetString(GL10.GL_VERSION)).append("\n");

        // TextViews may only be changed on the UI thread; the handler also works once the fragment
        // is detached.
        handler.post(new Runnable() {
            public void run() {
                txtDisplaygVendorVal.setText(vendor);
                txtDisplaygGpuVal.setText(renderer);
                txtDisplaygOpenglVal.setText(opengl);
                glSurfaceView.setVisibility(View.GONE);
            }});
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    /**
     * No drawing is done; the surface exists only to obtain a context for the string queries.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
    }

    private void getScreenResolution(Context context) {

        final WindowManager windowManager = ((Activity)context).getWindowManager();
        final Display display = windowManager.getDefaultDisplay();
        float refreshRate = display.getRefreshRate();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int mWidthPixels = displayMetrics.widthPixels;
        int mHeightPixels = displayMetrics.heightPixels;

        // Real size including system decorations, when available
        try {
            Point realSize = new Point();
            // getRealSize is looked up by reflection, so a release without it falls into the empty
            // catch and keeps the getMetrics size, which leaves out system bars.
            Display.class.getMethod("getRealSize", Point.class).invoke(display, realSize);
            mWidthPixels = realSize.x;
            mHeightPixels = realSize.y;
        } catch (Exception e) {

        }

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int dens = dm.densityDpi;
        // Diagonal in inches from the pixel counts over the physical dpi on each axis, with
        // mWidthPixels/dm.xdpi divided as float. Example: 1080 x 1920 at 480 dpi gives the square
        // root of 2.25 squared plus 4 squared, about 4.59, shown as 4.6 inches.
        double x = Math.pow(mWidthPixels/dm.xdpi, 2);
        double y = Math.pow(mHeightPixels/dm.ydpi, 2);
        double screenInches = Math.sqrt(x+y);
        Float ppix = dm.xdpi;
        Float ppiy = dm.ydpi;

        txtDisplaySize.setText(String.format("%.1f", screenInches) + " inches");
        // The resolution label uses the getMetrics values, which can be smaller than the real size
        // used for the diagonal when system bars take space.
        txtDisplayResolution.setText(width + " x " + height + " pixels");
        txtDisplayRefresh.setText(String.format("%.1f",refreshRate) + " Hz");
        txtDisplayDensity.setText(dens + " dpi");
        // Pixels per inch on each axis come from the physical xdpi and ydpi, not from the
        // densityDpi bucket shown in the density label.
        txtDisplayPixel.setText("x: " + String.format("%.1f", ppix) + "\ny: " + String.format("%.1f", ppiy));

    }

    public void getStorageDetails() {
        // Resetting all counters lets a repeated call animate each bar from zero again.
        internalProgress = extSdCardProgress = sdcardProgress = 0;

        // Getting Internal+External memory details.
        // Storage Details
        try {
            Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

            // Only a MEDIA_MOUNTED primary external storage leads to the /mnt scan; any other
            // state shows the not-found labels.
            if (isSDPresent) {
                File external = new File("/mnt");
                File extSdCard2 = new File("/mnt/extSdCard");
                File extSdCard3 = new File("/mnt/sdcard");
                if (external.exists() && external.isDirectory()) {
                    // Entries of /mnt are compared with /mnt/extSdCard and /mnt/sdcard by
                    // File.equals, which compares abstract pathnames, so only those exact child
                    // names match. If neither is listed, the external labels keep the text from
                    // the layout.
                    File[] files = external.listFiles();
                    if(files != null && files.length > 0) {
                        for (File file : files) {
                            if (file.equals(extSdCard2)) {
                                //Storage Details
                                StatFs extStat = new StatFs(file.getAbsolutePath());
                                // Casting the block size to long before multiplying keeps the
                                // product in long; 4096-byte blocks times 1,000,000 blocks is
                                // already 4,096,000,000 bytes, beyond the int range.
                                long extfreeSpace = (long) extStat.getBlockSize() * extStat.getAvailableBlocks();
                                long exttotalSpace = (long) extStat.getBlockSize() * extStat.getBlockCount();
                                long extusedSpace = exttotalSpace - extfreeSpace;


                                // A zero total would divide by zero below, so that case shows the
                                // not-found labels instead.
                                if (exttotalSpace > 0) {
                                    // 100L * used / total is long division, so the percent is
                                    // truncated before it becomes a float; 3 GB used of 8 GB gives
                                    // 300 / 8 = 37.
                                    float percentExtStorage = ((100L * extusedSpace) / exttotalSpace);


                                    int extPercent = (int) percentExtStorage;

                                    extBar.setVisibility(View.VISIBLE);
                                    extBar.setMax(100);

                                    // Counts the bar up one percent every 30 ms from the counter's
                                    // current value to extPercent inclusive, so 50% takes about 1.5 s.
                                    new Thread(new Runnable() {
                                        public void run() {
                                            // This loop runs on a worker thread, so each step
                                            // posts the view update to the handler instead of
                                            // touching the views; the posted Runnable reads
                                            // extSdCardProgress when it runs on the UI thread, not
                                            // when it was posted.
                                            while (extSdCardProgress <= extPercent) {
                                                // Update the progress bar and display the
                                                //current value in the text view
                                                handler.post(new Runnable() {
                                                    public void run() {
                                                        extBar.setProgress(extSdCardProgress);
                                                        textPercentExt.setText(extSdCardProgress + "%");
                                                    }
                                                });
                                                try {
                                                    // Sleep for 30 milliseconds.
                                                    // Just to display the progress slowly
                                                    Thread.sleep(30);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                extSdCardProgress++;
                                            }
                                        }
                                    }).start();

                                    // Set at once on the UI thread; the count-up then rewrites
                                    // this label step by step until it reaches the same value.
                                    textPercentExt.setText(extPercent + "%");
                                    textUsedExt.setText(formatSizeBytes(extusedSpace));
                                    textExternalVal.setText("Total: " + formatSizeBytes(exttotalSpace) + "\nFree: " + formatSizeBytes(extfreeSpace));

                                    // Stops the scan at /mnt/extSdCard. The /mnt/sdcard branch has
                                    // no break, so the scan continues past it, and a later
                                    // /mnt/extSdCard entry would overwrite its labels.
                                    break; // found it, break out of the for statement
                                } else {
                                    extBar.setVisibility(View.VISIBLE);
                                    extBar.setMax(100);
                                    extBar.setProgress(0);
                                    textExternalVal.setText("SD Card Not Found");
                                    textPercentExt.setText("NA");
                                }
                            } else if (file.equals(extSdCard3)) {

                                //Storage Details
                                StatFs extStat = new StatFs(file.getAbsolutePath());
                                long extfreeSpace = (long) extStat.getBlockSize() * extStat.getAvailableBlocks();
                                long exttotalSpace = (long) extStat.getBlockSize() * extStat.getBlockCount();
                                long extusedSpace = exttotalSpace - extfreeSpace;

                                if (exttotalSpace > 0) {
                                    float percentExtStorage = ((100L * extusedSpace) / exttotalSpace);

                                    int extPercent = (int) percentExtStorage;

                                    extBar.setVisibility(View.VISIBLE);
                                    extBar.setMax(100);
                                    // Same count-up as the branch above, but driven by
                                    // sdcardProgress, so each external branch has its own counter
                                    // while both drive extBar.
                                    new Thread(new Runnable() {
                                        public void run() {
                                            while (sdcardProgress <= extPercent) {
                                                // Update the progress bar and display the
                                                //current value in the text view
                                                handler.post(new Runnable() {
                                                    public void run() {
                                                        extBar.setProgress(sdcardProgress);
                                                        textPercentExt.setText(sdcardProgress + "%");
                                                    }
                                                });
                                                try {
                                                    // Sleep for 30 milliseconds.
                                                    // Just to display the progress slowly
                                                    Thread.sleep(30);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                sdcardProgress++;
                                            }
                                        }
                                    }).start();


                                    textPercentExt.setText(extPercent + "%");
                                    textUsedExt.setText(formatSizeBytes(extusedSpace));
                                    textExternalVal.setText("Total: " + formatSizeBytes(exttotalSpace) + "\nFree: " + formatSizeBytes(extfreeSpace));
                                } else {
                                    extBar.setVisibility(View.VISIBLE);
                                    extBar.setMax(100);
                                    extBar.setProgress(0);
                                    textExternalVal.setText("SD Card Not Found");
                                    textPercentExt.setText("NA");
                                }
                            }
                        }
                    }
                }

            } else {
                extBar.setVisibility(View.VISIBLE);
                extBar.setMax(100);
                extBar.setProgress(0);
                textExternalVal.setText("SD Card Not Found");
                textPercentExt.setText("N.A");
            }
        } catch (NullPointerException e) {
            // A NullPointerException in the external section is only logged, so the internal
            // section below still runs.
            Log.e("exception", e + "");
        }

        try {
            // Internal usage is measured on the partition from Environment.getDataDirectory;
            // blockSize is held as a long, so the products below are computed in long.
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getAbsolutePath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            long mBlocksTotal = stat.getBlockCount();
            long totalSpace = mBlocksTotal * blockSize;
            long freeSpace = availableBlocks * blockSize;
            long usedSpace = totalSpace - freeSpace;

            // Same truncated long division as the external percent; for example, 20 GB used of 64
            // GB gives 2000 / 64 = 31.
            float percentIntStorage = ((100L * usedSpace) / totalSpace);

            int intPercent = (int) percentIntStorage;

            intBar.setVisibility(View.VISIBLE);
            intBar.setMax(100);

            // Same count-up as the external bars, driven by internalProgress.
            new Thread(new Runnable() {
                public void run() {
                    while (internalProgress <= intPercent) {
                        // Update the progress bar and display the
                        //current value in the text view
                        handler.post(new Runnable() {
                            public void run() {
                                intBar.setProgress(internalProgress);
                                textPercentInt.setText(internalProgress + "%");
                            }
                        });
                        try {
                            // Sleep for 30 milliseconds.
                            // Just to display the progress slowly
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        internalProgress++;
                    }
                }
            }).start();

            textPercentInt.setText(intPercent + "%");
            textUsedInt.setText(formatSizeBytes(usedSpace));
            textInternalVal.setText("Total: " + formatSizeBytes(totalSpace) + "\nFree: " + formatSizeBytes(freeSpace));
        } catch (ActivityNotFoundException e) {
            Log.e("exception", e + "");
        }


    }

    /**
     * Picks the largest binary unit not above the value and prints one decimal. Example: 1536
     * gives "1.5 KB", 3221225472 gives "3.0 GB" and 0 gives "0.0 B". Negative values are rejected.
     */
    public static String formatSizeBytes(long value) {

        final long[] dividers = new long[] { T, G, M, K, 1 };
        final String[] units = new String[] { "TB", "GB", "MB", "KB", "B" };
        if(value < 0)
            throw new IllegalArgumentException("Invalid file size: " + value);
        String result = null;
        for(int i = 0; i < dividers.length; i++){
            final long divider = dividers[i];
            // The divider == 1 test makes the last step always match, so values below 1024, zero
            // included, are printed in B and the result is never null for non-negative input.
            if(value >= divider || divider == 1){
                result = format(value, divider, units[i]);
                break;
            }
        }
        return result;
    }

    private static String format(long value, long divider, String unit){
        // Divides as double so the fraction survives; String.format uses the default locale, so
        // the decimal separator can be a comma.
        final double result = divider > 1 ? (double) value / (double) divider : (double) value;
        return String.format("%.1f %s", result, unit);
    }

    /**
     * Integer-divides by 1024 at most three times, each time only while the value is at least
     * 1024, so fractions are dropped and GB is the largest unit. Example: 5,000,000 bytes gives
     * 4882 KB, then 4 MB, shown as 4MB with no space before the suffix.
     */
    public static String formatSize(long lSize)
    {
        String suffix = null;

        if (lSize >= 1024)
        {
            suffix = "KB";
            lSize /= 1024;
            if (lSize >= 1024)
            {
                suffix = "MB";
                lSize /= 1024;
                if (lSize >= 1024)
                {
                    suffix = "GB";
                    lSize /= 1024;
                }
            }
        }

        StringBuilder resultBuffer = new StringBuilder(Long.toString(lSize));

        // Inserts a comma every three digits from the right; a value reaches four digits here only
        // when it is 1000 or more, e.g. 1000 bytes gives 1,000 with no suffix and 1200 GB gives
        // 1,200GB.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0)
        {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

}
