/*
 * Apply-ad callback that records a loaded ad under key "3".
 */
package app.ads;

class DefaultApplyCallback extends FirstApplyCallback {
    DefaultApplyCallback(ApplyAdLoader loader) {
        super(loader, "3");
    }
}
