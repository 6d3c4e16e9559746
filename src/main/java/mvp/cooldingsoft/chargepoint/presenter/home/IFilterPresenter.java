/*
 * Declares no methods; it only names the type of the filter screen's presenter.
 */
package mvp.cooldingsoft.chargepoint.presenter.home;

public interface IFilterPresenter {
}
