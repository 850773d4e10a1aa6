/*
 * Same image-fitting hierarchy listener as its parent, built with an AdHelper.
 */
package app.ads;

class AppInstallViewListener extends AppInstallHierarchyListener {
    AppInstallViewListener(AdHelper helper) {
    }
}
