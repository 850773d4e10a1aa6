/*
 * Same caching native-ad listener as its parent, with no added behavior.
 */
package app.ads;

class ContentAdListener extends AppInstallAdListener {
    ContentAdListener(AdHelper helper, String adUnitId, AdHelper.AdCallback callback) {
        super(helper, adUnitId, callback);
    }
}
