package com.misaza.puzzle.crossword.billing;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The in-app products. Some callers pass a purchase's original JSON instead of a sku;
 * both are understood.
 */
public class BillingProducts {
    private static final List<String> CONSUMABLE_SKUS = Arrays.asList(
            "crossword_coins_1", "crossword_coins_2", "crossword_coins_3");
    private static final List<String> NO_ADS_SKUS = Arrays.asList("crossword_no_ads");

    public static List<String> getInAppSkus() {
        // Each call returns a fresh list with consumables first, so callers may change it.
        List<String> skus = new ArrayList<>(CONSUMABLE_SKUS);
        skus.addAll(NO_ADS_SKUS);
        return skus;
    }

    public static ProductSet getConsumableSkus() {
        return new ProductSet(CONSUMABLE_SKUS);
    }

    public static ProductSet getNoAdsSkus() {
        return new ProductSet(NO_ADS_SKUS);
    }

    public static boolean isNoAdsSku(String skuOrJson) {
        return NO_ADS_SKUS.contains(skuOf(skuOrJson));
    }

    public static boolean isNonConsumable(String skuOrJson) {
        // Only the no-ads sku is non-consumable.
        return isNoAdsSku(skuOrJson);
    }

    public static int getPackCount(String skuOrJson) {
        // Returns 1 for any known sku or purchase JSON, otherwise 0. For example,
        // crossword_coins_2 gives 1.
        return getInAppSkus().contains(skuOf(skuOrJson)) ? 1 : 0;
    }

    static String skuOf(String skuOrJson) {
        // Only text that starts with a brace after trimming is parsed as JSON. JSON without
        // productId matches no product. Unparsable text is returned unchanged.
        if (!TextUtils.isEmpty(skuOrJson) && skuOrJson.trim().startsWith("{")) {
            try {
                return new JSONObject(skuOrJson).optString("productId");
            } catch (JSONException e) {
                return skuOrJson;
            }
        }
        return skuOrJson;
    }

    /**
     * A set of skus that also answers for a purchase's JSON.
     */
    public static final class ProductSet extends AbstractSet<String> {
        private final List<String> skus;

        ProductSet(List<String> skus) {
            this.skus = skus;
        }

        @Override
        public boolean contains(Object skuOrJson) {
            // Non-strings never match. A purchase JSON matches through its productId.
            return skuOrJson instanceof String && skus.contains(skuOf((String) skuOrJson));
        }

        @Override
        public Iterator<String> iterator() {
            // Iteration yields plain skus only.
            return skus.iterator();
        }

        @Override
        public int size() {
            return skus.size();
        }
    }
}
