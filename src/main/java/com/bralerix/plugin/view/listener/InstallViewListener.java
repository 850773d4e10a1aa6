/*
 * Callback for a tap on the CTA button of SplashInstallView.
 */
package com.bralerix.plugin.view.listener;

public interface InstallViewListener {
    void onThemeApplied();
}
