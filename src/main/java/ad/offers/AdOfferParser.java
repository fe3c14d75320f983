/*
 * Turns the offers JSON array from a server reply into AdOffer objects, one per object entry, with
 * defaults for missing keys. OfferFetcher calls it and treats null or an empty list as a failure.
 */
package ad.offers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdOfferParser {

    public static List<AdOffer> parseOffers(JSONArray offersArray) {
        // Null or empty input returns null, not an empty list, so callers must check for null.
        if (offersArray != null && offersArray.length() != 0) {
            List<AdOffer> offers = null;
            try {
                if (offersArray != null && offersArray.length() > 0) {
                    offers = new ArrayList<>();

                    for (int i = 0; i < offersArray.length(); ++i) {
                        // getJSONObject throws when an entry is not an object, which ends the loop
                        // through the catch below.
                        JSONObject obj = offersArray.getJSONObject(i);
                        if (obj != null) {
                            AdOffer ad = new AdOffer();
                            
                            // optString gives an empty string for a missing key, so absent fields
                            // become empty strings, not null.
                            ad.appId = obj.optString("appId");
                            ad.pkgName = obj.optString("pkg");
                            ad.iconUrl = obj.optString("iconUrl");
                            ad.imgUrl = obj.optString("imgUrl");
                            ad.indexImgUrl = obj.optString("indexImgUrl");

                            ad.priority = obj.optString("priority");
                            ad.title = obj.optString("title");
                            ad.desc = obj.optString("desc");
                            ad.callToAction = obj.optString("callToAction");
                            ad.link = obj.optString("link");

                            // A missing or non-numeric adType becomes 0.
                            ad.adType = obj.optInt("adType");
                            ad.videoUrl = obj.optString("videoUrl");
                            offers.add(ad);
                        }
                    }
                }
            } catch(Exception e) {
                // a malformed entry ends parsing; the offers read so far are kept
            }

            return offers;
        } else {
            return null;
        }
    }
}
