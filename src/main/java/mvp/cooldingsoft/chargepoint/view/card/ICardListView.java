package mvp.cooldingsoft.chargepoint.view.card;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for the charge card list; adds no members beyond the base interfaces.
 */
public interface ICardListView extends IBaseView, IBaseListener, IFormValidation {

}
