package mvp.cooldingsoft.chargepoint.view.charge;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for choosing how much to charge; adds no members beyond the base interfaces.
 */
public interface IChargeTypeView extends IBaseView, IBaseListener, IFormValidation {

}
