package mvp.cooldingsoft.chargepoint.view.pub;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

/**
 * View for the shared requests (dictionaries, upload, codes, customer info); adds no members
 * beyond the base interfaces.
 */
public interface IPubView extends IBaseView, IBaseListener, IFormValidation {

}
