/*
 * Adds the Activity that rewarded adapters need to show their ad, plus a code that defaults to 0.
 */
package app.ads.adapter;

import android.app.Activity;

public abstract class ActivityAdapter extends AdAdapter{

    protected Activity activity;
    public int fallbackCode;
}
