/*
 * Inherits its parent's ImageView fitting without any change.
 */
package app.ads;

class ContentHierarchyListener extends AppInstallHierarchyListener {
}
