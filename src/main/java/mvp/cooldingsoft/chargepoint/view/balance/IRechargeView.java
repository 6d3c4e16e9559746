package mvp.cooldingsoft.chargepoint.view.balance;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for the pay screens (recharge, deposit, order and appointment payment); adds no members beyond the base interfaces.
 */
public interface IRechargeView extends IBaseView, IBaseListener, IFormValidation {

}
