/*
 * Fills a CPU details screen from Linux system files: the core count from the cpu directory,
 * labelled fields from /proc/cpuinfo, per-core frequencies from each core's cpufreq files and
 * process counts from /proc/stat. onCreateView inflates the layout, binds the TextViews and sets
 * placeholders, then calls the four loaders in a fixed order that the clock label relies on.
 * Errors are logged rather than shown, so a failed step leaves its views at their earlier text,
 * and the view is still returned.
 */
package com.jaldenia.optimizerpro;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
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
import java.io.RandomAccessFile;

public class CpuInfoFragment extends Fragment
{
    /**
     * Bound in onCreateView; the load methods write into these, so they work only after binding.
     */
    private TextView coreText, architectureText, boardText, chipsetText, clockText, instructionText, featuresText, serialText, cpuNumText, cpuValText, processNumText, processBlockText;
    TelephonyManager telephonyManager;
    /**
     * Stays 32-bit unless some /proc/cpuinfo line contains aarch64; it is shown beside the board
     * name.
     */
    String abiBits = "32-bit";

    /**
     * Returns the number of cores available to this device.
     *
     * @return The number of cores, or 1 if failed to get result
     */
    public static int getCpuCoreCount() {
        // Counts the entries of the kernel cpu directory that CpuFileFilter accepts. listFiles
        // returns null when the directory cannot be read, and the resulting exception, like any
        // other, gives the fallback of 1.
        try {
            return new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter()).length;
        }
        catch(Exception e) {
            return 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_tab_cpu, container, false);
        try {

            telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

            coreText = (TextView) v.findViewById(R.id.textCpuCore);
            architectureText = (TextView) v.findViewById(R.id.textCpuArchitecture);
            boardText = (TextView) v.findViewById(R.id.textCpuBoard);
            chipsetText = (TextView) v.findViewById(R.id.textCpuChipset);
            clockText = (TextView) v.findViewById(R.id.textCpuClock);
            instructionText = (TextView) v.findViewById(R.id.textCpuInstruction);
            featuresText = (TextView) v.findViewById(R.id.textCpuFeatures);
            serialText = (TextView) v.findViewById(R.id.textCpuSerial);
            cpuNumText = (TextView) v.findViewById(R.id.textCpuNum);
            cpuValText = (TextView) v.findViewById(R.id.textCpuVal);
            processNumText = (TextView) v.findViewById(R.id.textCpuProcessNum);
            processBlockText = (TextView) v.findViewById(R.id.textCpuProcessBlock);

            // Placeholders go in first so that a field missing from cpuinfo keeps Not Detected;
            // the clock placeholder is replaced later by the frequency loaders.
            coreText.setText("" + getCpuCoreCount());
            architectureText.setText("Not Detected");
            chipsetText.setText("Not Detected");
            serialText.setText("Not Detected");
            clockText.setText("Not Detected");

            if (new File("/proc/cpuinfo").exists()) {
                try {
                    BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"));
                    String line;
                    // Each line is tested against all five case-sensitive keys, and a later
                    // matching line overwrites an earlier one, so the last match of each key wins.
                    while ((line = br.readLine()) != null)
                    {
                        if (line.contains("Processor")) {
                            // Skips the colon and the character after it, so 'Features\t: fp
                            // asimd' gives 'fp asimd'.
                            String value = line.substring(line.indexOf(":") + 2, line.length());
                            architectureText.setText(value);
                        }
                        if (line.contains("Features")) {
                            String value = line.substring(line.indexOf(":") + 2, line.length());
                            featuresText.setText(value);
                        }
                        if (line.contains("Hardware")) {
                            String value = line.substring(line.indexOf(":") + 2, line.length());
                            chipsetText.setText(value);
                        }
                        if (line.contains("Serial")) {
                            String value = line.substring(line.indexOf(":") + 2, line.length());
                            serialText.setText(value);
                        }
                        if (line.contains("aarch64")) {
                            abiBits = "64-bit";
                        }

                    }
                    br.close();
                } catch (final IOException e) {
                    Log.e("exception", "" + e);
                }
            }

            // Uses the width found while scanning cpuinfo, so it must come after that scan.
            boardText.setText(Build.BOARD+" ["+abiBits+"]");
            instructionText.setText(Build.CPU_ABI+", "+Build.CPU_ABI2);

            // Min must run before max, because loadMinFrequencies replaces the clock text with
            // 'min MHz - ' and loadMaxFrequencies appends to it, for example '300 MHz - 2208 MHz'.
            loadCurrentFrequencies();

            loadMinFrequencies();

            loadMaxFrequencies();

            loadProcessStats();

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

        return v;
    }

    /**
     * Reads each core's maximum frequency in kHz and converts it to MHz by integer division, so
     * 2208000 becomes 2208. Only the highest-numbered core's value is appended to the clock text,
     * and cores without the file are skipped.
     */
    public void loadMaxFrequencies() {
        String[] result = new String[getCpuCoreCount()];
        for (int i = 0; i < getCpuCoreCount(); i++) {
            if ((new File("/sys/devices/system/cpu/cpu" + String.valueOf(i) + "/cpufreq/cpuinfo_max_freq").exists()))
            {
                try {
                    String filepath = "/sys/devices/system/cpu/cpu" + String.valueOf(i) + "/cpufreq/cpuinfo_max_freq";
                    BufferedReader reader = new BufferedReader(new FileReader(new File(filepath)));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result[i] = line;
                        // A non-numeric line throws NumberFormatException, which this IOException
                        // handler does not catch, so the rest of onCreateView's steps are skipped.
                        int cpuFrequency = Integer.valueOf(result[i]) / 1000;

                        if (i == getCpuCoreCount() - 1) {
                        clockText.append(cpuFrequency + " MHz");
                        }
                    }
                    reader.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Reads each core's minimum frequency, but only core 0's value is used: it replaces the clock
     * text, dropping the placeholder, and leaves a trailing dash for the maximum.
     */
    public void loadMinFrequencies() {
        String[] result = new String[getCpuCoreCount()];
        for (int i = 0; i < getCpuCoreCount(); i++) {
            if ((new File("/sys/devices/system/cpu/cpu" + String.valueOf(i) + "/cpufreq/cpuinfo_min_freq").exists()))
            {
                try {
                    String filepath = "/sys/devices/system/cpu/cpu" + String.valueOf(i) + "/cpufreq/cpuinfo_min_freq";
                    BufferedReader reader = new BufferedReader(new FileReader(new File(filepath)));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result[i] = line;
                        int cpuFrequency = Integer.valueOf(result[i]) / 1000;

                        if (i == 0) {
                            clockText.setText(cpuFrequency + " MHz - ");
                        }
                    }
                    reader.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Lists each core's current frequency as matching lines in two views, for example 'CPU 0\nCPU
     * 1' beside '1401 MHz\n902 MHz'. Core 0 resets both texts and later cores append, so a core
     * without the file leaves no line.
     */
    public void loadCurrentFrequencies() {
        String[] result = new String[getCpuCoreCount()];
        for (int i = 0; i < getCpuCoreCount(); i++) {
            try {
                if ((new File("/sys/devices/system/cpu/cpu" + String.valueOf(i) + "/cpufreq/scaling_cur_freq").exists()))
                {
                    String filepath = "/sys/devices/system/cpu/cpu" + String.valueOf(i) + "/cpufreq/scaling_cur_freq";
                    BufferedReader reader = new BufferedReader(new FileReader(new File(filepath)));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result[i] = line;
                        int cpuFrequency = Integer.valueOf(result[i]) / 1000;

                        if (i == 0) {
                            cpuNumText.setText("CPU " + i);
                            cpuValText.setText(cpuFrequency + " MHz");
                        }
                        else {
                            cpuNumText.append("\nCPU " + i);
                            cpuValText.append("\n" + cpuFrequency + " MHz");
                        }
                    }
                    reader.close();
                 }
            }catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads /proc/stat: the first three counters of the aggregate cpu line are only logged, then
     * the running and blocked process counts are copied into their views.
     */
    public void loadProcessStats() {
        try{
            RandomAccessFile reader = new RandomAccessFile("/proc/stat","r");

            String load = reader.readLine();

            // Splitting on runs of spaces keeps the double space after 'cpu' from making an empty
            // token, so toks[1] is the first counter.
            String[] toks = load.split(" +");

            Log.i("idle: ", Long.parseLong(toks[1]) + " <> " + Long.parseLong(toks[2]) + " <> " + Long.parseLong(toks[3]));

            while((load = reader.readLine()) != null) {
                // A line such as 'procs_running 2' splits into two tokens, and the view shows '2'.
                if (load.contains("procs_running")) {
                    String[] toks1 = load.split(" +");
                    processNumText.setText(toks1[1]);
                }
                if (load.contains("procs_blocked")) {
                    String[] toks2 = load.split(" +");
                    processBlockText.setText(toks2[1]);
                }
            }


            reader.close();
        }

        catch(IOException ex)
        {
            ex.printStackTrace();
        }
    }
}
