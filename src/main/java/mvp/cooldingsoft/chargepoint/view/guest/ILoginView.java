package mvp.cooldingsoft.chargepoint.view.guest;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for login by code or password; adds no members beyond the base interfaces.
 */
public interface ILoginView extends IBaseView, IBaseListener, IFormValidation {

}
