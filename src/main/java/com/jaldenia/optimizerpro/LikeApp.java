/*
 * Dialog-style rating prompt shown as an untitled activity with a transparent window background,
 * sized to 85% of the screen width and 42% of its height. Its three buttons get
 * LikeAppExitListener, LikeAppFinishListener and LikeAppDismissListener, and every finish slides
 * out to the right.
 */
package com.jaldenia.optimizerpro;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.Button;

public class LikeApp extends Activity {

    Button neverButton, rateButton, laterButton;

    @Override
    public void finish() {
        // The transition is set before super.finish so that closing uses the right-slide
        // animations instead of the default.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);

            // A window feature must be requested before setContentView, which is why this comes
            // first.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            setContentView(R.layout.like_app);

            this
                    .getWindow()
                    .setBackgroundDrawable(
                            new ColorDrawable(android.graphics.Color.TRANSPARENT));

        } catch (NullPointerException e) {
            // Setup failures are only logged, so the button lookups below still run afterwards.
            Log.e("exception", e + "");
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        }

        neverButton = (Button) findViewById(R.id.btnnever);
        rateButton = (Button) findViewById(R.id.btnrate5);
        laterButton = (Button) findViewById(R.id.btnlater);

        rateButton.setOnClickListener(new LikeAppExitListener(this));

        laterButton.setOnClickListener(new LikeAppFinishListener(this));

        neverButton.setOnClickListener(new LikeAppDismissListener(this));


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // For example, a 1080 x 1920 display gives 918 x 806 pixels, because the int casts drop
        // the fraction of 806.4.
        getWindow().setLayout((int) (width * .85),
                (int) (height * .42));


    }


}
