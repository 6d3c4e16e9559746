package mvp.cooldingsoft.chargepoint.view.collection;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

/**
 * View for the favourite stations; adds no members beyond the base interfaces.
 */
public interface ICollectionView extends IBaseView, IBaseListener, IFormValidation {

}
