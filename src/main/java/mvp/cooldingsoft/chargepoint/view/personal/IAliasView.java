package mvp.cooldingsoft.chargepoint.view.personal;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for editing the nickname; adds no members beyond the base interfaces.
 */
public interface IAliasView extends IBaseView, IBaseListener, IFormValidation {

}
