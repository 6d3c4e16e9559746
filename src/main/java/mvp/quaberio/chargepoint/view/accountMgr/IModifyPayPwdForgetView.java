/*
 * Adds nothing of its own and only combines the base view, listener and form-validation contracts.
 */
package mvp.quaberio.chargepoint.view.accountMgr;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

public interface IModifyPayPwdForgetView extends IBaseView, IBaseListener, IFormValidation {

}
