/*
 * Opens the CPU screen from MainActivity only when readCpuTemperature reports a reading; otherwise
 * a short toast explains why and the user stays on the home screen.
 */
package com.jaldenia.optimizerpro;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class CpuNavListener implements View.OnClickListener {
    final MainActivity mainActivity;
    CpuNavListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // The same check as the drawer's nav_cpu: without a temperature reading the CPU screen
        // does not open.
        boolean avail = mainActivity.readCpuTemperature();
        if (!avail) {
            Toast.makeText(mainActivity, "Sorry!! CPU info Not Available",
                    Toast.LENGTH_SHORT).show();
        } else {
            // ActivityOptions and startActivity with an options bundle need API 16 or later. Older
            // versions start CPUActivity through openActivity instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    Intent intent = new Intent(mainActivity, CPUActivity.class);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(
                            mainActivity, R.anim.slide_in_left,
                            R.anim.slide_out_left);
                    // Passes the left-slide pair as options, then finishes MainActivity so it is
                    // not left under CPUActivity; if either call throws, the error is only logged
                    // and the screen does not change.
                    mainActivity.startActivity(intent, options.toBundle());
                    mainActivity.finish();

                } catch (Exception e) {
                    Log.e("exception", "" + e);
                }
            } else {
                // openActivity is MainActivity's own start helper, and finish is called here just
                // as on the newer path.
                mainActivity.openActivity(CPUActivity.class);
                mainActivity.finish();
            }
        }
    }
}
