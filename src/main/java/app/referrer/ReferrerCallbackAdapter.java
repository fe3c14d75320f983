package app.referrer;

import ad.offers.AdOffer;
import ad.offers.OfferFetcher;

import java.util.List;

class ReferrerCallbackAdapter implements OfferFetcher.OfferListener {

  final ReferrerInitializer owner;

  ReferrerCallbackAdapter(ReferrerInitializer owner) {
    this.owner = owner;
  }

  @Override
  public void onOffers(List<AdOffer> offers) {
  }

  @Override
  public void onError() {
  }

}
