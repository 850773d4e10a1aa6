/*
 * Same hierarchy listener as its parent, constructed with an AdHelper.
 */
package app.ads;

class ContentViewListener extends AppInstallViewListener {
    ContentViewListener(AdHelper helper) {
        super(helper);
    }
}
