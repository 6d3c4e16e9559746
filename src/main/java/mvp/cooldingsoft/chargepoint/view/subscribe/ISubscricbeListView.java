package mvp.cooldingsoft.chargepoint.view.subscribe;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for the appointment list; adds no members beyond the base interfaces.
 */
public interface ISubscricbeListView extends IBaseView, IBaseListener, IFormValidation {

}
