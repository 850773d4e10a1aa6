/*
 * Callback contract that takes one flag for whether an ad is shown.
 */
package app.tab;

public interface AdStateHolder {
    void setAdShown(boolean shown);
}
