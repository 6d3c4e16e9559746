package mvp.cooldingsoft.chargepoint.view.charge;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for a charge order's detail; adds no members beyond the base interfaces.
 */
public interface IChargeOrderDetailView extends IBaseView, IBaseListener, IFormValidation {

}
