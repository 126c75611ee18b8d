/*
 * Close button for PopUpAssociation. finish is wrapped in a catch chain that ends at Throwable, so
 * any failure, errors included, is logged instead of reaching the click dispatch. Only the
 * Throwable branch also prints a stack trace.
 */
package com.jaldenia.optimizerpro;

import android.util.Log;
import android.view.View;

class PopUpDismissListener implements View.OnClickListener {
    final PopUpAssociation activity;

    PopUpDismissListener(PopUpAssociation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.finish();
        } catch (NullPointerException e) {
            Log.e("exception", e + "");
        } catch (IllegalStateException e) {
            Log.e("exception", e + "");
        } catch (SecurityException e) {
            Log.e("exception", e + "");
        } catch (RuntimeException e) {
            Log.e("exception", e + "");
        } catch (Exception e) {
            Log.e("exception", e + "");
        } catch (Throwable e) {
            Log.e("exception", e + "");
            e.printStackTrace();
        }
    }
}
