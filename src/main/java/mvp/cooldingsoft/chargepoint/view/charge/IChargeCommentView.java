package mvp.cooldingsoft.chargepoint.view.charge;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for commenting a charge order; adds no members beyond the base interfaces.
 */
public interface IChargeCommentView extends IBaseView, IBaseListener, IFormValidation {

}
