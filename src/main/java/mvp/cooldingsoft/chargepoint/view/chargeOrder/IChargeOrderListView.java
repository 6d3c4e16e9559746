package mvp.cooldingsoft.chargepoint.view.chargeOrder;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for the charge order list; adds no members beyond the base interfaces.
 */
public interface IChargeOrderListView extends IBaseView, IBaseListener, IFormValidation {

}
