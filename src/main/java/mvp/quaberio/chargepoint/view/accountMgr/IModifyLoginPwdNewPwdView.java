/*
 * An empty contract that merges the base view, listener and form-validation interfaces into one
 * type.
 */
package mvp.quaberio.chargepoint.view.accountMgr;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

public interface IModifyLoginPwdNewPwdView extends IBaseView, IBaseListener, IFormValidation {
	
}
