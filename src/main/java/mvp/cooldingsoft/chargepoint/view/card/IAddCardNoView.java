package mvp.cooldingsoft.chargepoint.view.card;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for entering a charge card number; adds no members beyond the base interfaces.
 */
public interface IAddCardNoView extends IBaseView, IBaseListener, IFormValidation {

}
