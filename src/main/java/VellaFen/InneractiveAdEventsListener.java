package VellaFen;

/**
 * Told by IADView what happened to an interstitial ad.
 */
public interface InneractiveAdEventsListener {

    void inneractiveOnReceiveAd();

    void inneractiveOnReceiveDefaultAd();

    void inneractiveOnClickAd();

    /**
     * Called on Skip, and on Fire pressed before Right.
     */
    void inneractiveOnSkipAd();
}
