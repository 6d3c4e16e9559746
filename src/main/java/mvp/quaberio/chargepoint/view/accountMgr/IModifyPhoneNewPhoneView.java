/*
 * Has no members of its own and only combines the base view, listener and form-validation
 * contracts.
 */
package mvp.quaberio.chargepoint.view.accountMgr;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

public interface IModifyPhoneNewPhoneView extends IBaseView, IBaseListener, IFormValidation {
	
}
