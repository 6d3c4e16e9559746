package mvp.cooldingsoft.chargepoint.view.invoiceMgr;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for the invoice information; adds no members beyond the base interfaces.
 */
public interface IBillInfoView extends IBaseView, IBaseListener, IFormValidation {

}
