/*
 * Apply-ad callback that records a loaded ad under key "2".
 */
package app.ads;

class SecondApplyCallback extends FirstApplyCallback {
    SecondApplyCallback(ApplyAdLoader loader) {
        super(loader, "2");
    }
}
