package mvp.cooldingsoft.chargepoint.view.chargeOrder;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for the charge start progress; adds no members beyond the base interfaces.
 */
public interface IOrderStatusView extends IBaseView, IBaseListener, IFormValidation {

}
