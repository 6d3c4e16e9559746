package mvp.cooldingsoft.chargepoint.view.subscribe;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for an appointment's detail; adds no members beyond the base interfaces.
 */
public interface ISubscribeSuccessView extends IBaseView, IBaseListener, IFormValidation {

}
