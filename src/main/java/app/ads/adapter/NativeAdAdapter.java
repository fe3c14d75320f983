/*
 * Base for native ads, which must register the views that receive clicks through attachViews.
 */
package app.ads.adapter;

import android.view.View;

import java.util.List;

public abstract class NativeAdAdapter extends AdAdapter {

    public abstract void attachViews(List<View> clickableViews);
}
