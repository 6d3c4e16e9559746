/*
 * Declares no methods and only joins the base view, listener and form-validation contracts.
 */
package mvp.quaberio.chargepoint.view.accountMgr;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

public interface IModifyLoginPwdForgetView extends IBaseView, IBaseListener, IFormValidation {

}
