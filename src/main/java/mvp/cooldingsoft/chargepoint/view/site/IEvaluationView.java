package mvp.cooldingsoft.chargepoint.view.site;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for a station's evaluations; adds no members beyond the base interfaces.
 */
public interface IEvaluationView extends IBaseView, IBaseListener, IFormValidation {

}
