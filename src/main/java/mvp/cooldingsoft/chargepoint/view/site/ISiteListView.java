package mvp.cooldingsoft.chargepoint.view.site;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for the station lists; adds no members beyond the base interfaces.
 */
public interface ISiteListView extends IBaseView, IBaseListener, IFormValidation {

}
