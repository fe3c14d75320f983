/*
 * Holds one advertised offer as plain mutable fields. AdOfferParser fills them from one server
 * JSON entry, and the offers are then handed to OfferListener; toString joins most of the fields
 * into one string.
 */
package ad.offers;

public class AdOffer {

    public String priority;

    public String pkgName;

    public String title;

    public String iconUrl;

    public String bannerImgUrl;

    public String indexImgUrl;

    public String imgUrl;

    /**
     * Protected, so AdOfferParser in this package can write it, while code in other packages
     * reaches it only through a subclass.
     */
    protected String appId;
    
    protected String link;

    public String desc;

    public String callToAction;

    public int style;
    
    public int adType;

    public String videoUrl;
    
    @Override
    public String toString() {
        return "Ad{" +
                "priority='" + priority + '\'' + ", pkgName='" + pkgName + '\'' + ", title='" + title +
                '\'' + ", iconUrl='" + iconUrl + '\'' + ", bannerImgUrl='" + bannerImgUrl + '\'' +
                ", indexImgUrl='" + indexImgUrl + '\'' + ", imgUrl='" + imgUrl + '\'' +
                ", appId='" + appId + '\'' + ", link='" + link + '\'' + ", desc='" + desc + '\'' +
                ", callToAction='" + callToAction + '\'' + ", style=" + style +
                '}';
    }
}
