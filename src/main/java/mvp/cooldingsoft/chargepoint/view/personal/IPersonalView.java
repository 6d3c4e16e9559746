package mvp.cooldingsoft.chargepoint.view.personal;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for the personal information; adds no members beyond the base interfaces.
 */
public interface IPersonalView extends IBaseView, IBaseListener, IFormValidation {

}
