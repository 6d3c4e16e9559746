package mvp.cooldingsoft.chargepoint.view.carMgr;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for choosing the customer's car; adds no members beyond the base interfaces.
 */
public interface ISelectCarView extends IBaseView, IBaseListener, IFormValidation {

}
