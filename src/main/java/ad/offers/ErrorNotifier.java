/*
 * Posted through the fetcher's Handler so that listener.onError runs on that Handler's thread; it
 * is skipped when there is no listener.
 */
package ad.offers;

class ErrorNotifier implements Runnable {

    final OfferFetcher fetcher;

    ErrorNotifier(OfferFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void run() {
        if (this.fetcher.listener != null)
            this.fetcher.listener.onError();
    }
}
