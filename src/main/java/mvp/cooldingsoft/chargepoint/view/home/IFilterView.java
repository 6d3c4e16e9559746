package mvp.cooldingsoft.chargepoint.view.home;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for the station filter; adds no members beyond the base interfaces.
 */
public interface IFilterView extends IBaseView, IBaseListener, IFormValidation {

}
