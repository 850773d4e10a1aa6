package com.bralerix.plugin.manager;

import android.content.Context;

import app.common.util.StoreLauncher;
import app.core.keyboard.config.constant.KeyboardPackages;

public enum KeyboardManager {
    INSTANCE;

    /**
     * The first installed keyboard, in the order of KeyboardPackages; the primary one when none is.
     */
    public String getKeyboardPackage(Context context) {
        // The array order is the priority: the first installed package wins.
        for (String pkg : new String[]{KeyboardPackages.PRIMARY_KEYBOARD, KeyboardPackages.PRIMARY_KEYBOARD_ALT, KeyboardPackages.SECONDARY_KEYBOARD}) {
            if (StoreLauncher.isInstalled(context, pkg)) {
                return pkg;
            }
        }
        // Fallback, so callers never get null.
        return KeyboardPackages.PRIMARY_KEYBOARD;
    }
}
