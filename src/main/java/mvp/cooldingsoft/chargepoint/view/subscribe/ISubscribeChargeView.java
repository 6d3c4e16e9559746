package mvp.cooldingsoft.chargepoint.view.subscribe;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for making an appointment; adds no members beyond the base interfaces.
 */
public interface ISubscribeChargeView extends IBaseView, IBaseListener, IFormValidation {

}
