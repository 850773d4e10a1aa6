package com.bralerix.plugin.manager;

import app.install.InstallTask;

public class InstallTaskFactory {

    /**
     * A null package installs the keyboard that KeyboardManager picks.
     */
    public static InstallTask create(String keyboardPackage) {
        if (keyboardPackage == null) {
            // Resolved at each call, so it follows whichever keyboard is installed now.
            keyboardPackage = KeyboardManager.INSTANCE.getKeyboardPackage(App.getContext());
        }
        return new InstallTask(keyboardPackage);
    }
}
