/*
 * Opens one fixed app's store page when the bound view is clicked. It first tries a market: URI,
 * and if no activity handles that scheme it retries with the web address of the same page.
 */
package com.jaldenia.optimizerpro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MoreAppLinkListener implements View.OnClickListener
{

    final MoreActivity activity;

    MoreAppLinkListener(MoreActivity ma)
    {
        activity = ma;

    }

    @Override
    public void onClick(View v)
    {
        Uri marketuri = Uri.parse("market://details?id=" + "com.jaldenia.cookbookmagic");
        Intent intent = new Intent(Intent.ACTION_VIEW, marketuri);
        try
        {
            activity.startActivity(intent);
        }

        catch (ActivityNotFoundException e)
        {
            // The fallback launch has no catch of its own, so a failure to resolve the web URI
            // propagates out of onClick.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + "com.jaldenia.cookbookmagic")));
        }
    }
};
