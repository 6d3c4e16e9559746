package mvp.cooldingsoft.chargepoint.view.balance;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for the deposit refund application; adds no members beyond the base interfaces.
 */
public interface ITakeOutDepositView extends IBaseView, IBaseListener, IFormValidation {

}
