/*
 * Writes holder.owner.prevTempCelsius as text into holder.owner.tempView, reaching both through
 * the ReadingHolder it is given.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.util.Log;

/**
 * Copies owner.prevTempCelsius into tempView when run. Any failure is logged and the text is left as it
 * was.
 */
class TextUpdateRunnable implements Runnable {
    final ReadingHolder holder;

    TextUpdateRunnable(ReadingHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
                try
                {
                    // Prepending the empty string builds a String, so setText gets text and an int
                    // value can't be read as a resource id.
                    holder.owner.tempView.setText(""+holder.owner.prevTempCelsius);
                }
                catch (OutOfMemoryError | SecurityException | IllegalStateException | ActivityNotFoundException | NullPointerException e)
                {
                    Log.e("exception",""+e);
                }
                catch (RuntimeException e)
                {
                    Log.e("exception",""+e);
                }
                catch (Exception e)
                {
                    Log.e("exception",""+e);
                }
            }

}
