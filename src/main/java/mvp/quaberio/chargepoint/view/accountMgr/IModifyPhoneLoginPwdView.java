/*
 * An empty interface whose whole role is to join the view, listener and form-validation contracts.
 */
package mvp.quaberio.chargepoint.view.accountMgr;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

public interface IModifyPhoneLoginPwdView extends IBaseView, IBaseListener, IFormValidation {
	
}
