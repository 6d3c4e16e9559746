package mvp.cooldingsoft.chargepoint.view.card;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for a charge card's detail; adds no members beyond the base interfaces.
 */
public interface ICardDetailView extends IBaseView, IBaseListener, IFormValidation {

}
