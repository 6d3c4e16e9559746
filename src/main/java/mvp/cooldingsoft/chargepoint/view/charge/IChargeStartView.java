package mvp.cooldingsoft.chargepoint.view.charge;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for the charging screen; adds no members beyond the base interfaces.
 */
public interface IChargeStartView extends IBaseView, IBaseListener, IFormValidation {

}
