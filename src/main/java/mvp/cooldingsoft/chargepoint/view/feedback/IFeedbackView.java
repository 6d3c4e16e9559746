package mvp.cooldingsoft.chargepoint.view.feedback;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for the feedback list; adds no members beyond the base interfaces.
 */
public interface IFeedbackView extends IBaseView, IBaseListener, IFormValidation {

}
