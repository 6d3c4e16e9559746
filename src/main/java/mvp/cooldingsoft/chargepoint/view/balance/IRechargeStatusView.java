package mvp.cooldingsoft.chargepoint.view.balance;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for the recharge result screen; adds no members beyond the base interfaces.
 */
public interface IRechargeStatusView extends IBaseView, IBaseListener, IFormValidation {

}
