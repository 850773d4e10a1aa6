/*
 * Presenter interface that adds no methods to Presenter.
 */
package app.base.ui.mvp.presenter;

import common.mvp.Presenter;

public interface LifecyclePresenter extends Presenter {
}
