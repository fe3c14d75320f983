package ad.offers;

class ErrorNotifier implements Runnable {

    final OfferFetcher fetcher;

    ErrorNotifier(OfferFetcher paramOfferFetcher) {
        this.fetcher = paramOfferFetcher;
    }

    @Override
    public void run() {
        if (this.fetcher.listener != null)
            this.fetcher.listener.onError();
    }
}
