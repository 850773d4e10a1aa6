package app.ads;

class AppInstallViewListener extends AppInstallHierarchyListener {
    final AdHelper helper;

    AppInstallViewListener(AdHelper helper) {
        this.helper = helper;
    }
}
