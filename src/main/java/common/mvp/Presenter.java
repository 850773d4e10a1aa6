/*
 * Lifecycle hooks a presenter receives, named after its host's create, resume, pause and destroy.
 */
package common.mvp;

public interface Presenter {
    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();
}
