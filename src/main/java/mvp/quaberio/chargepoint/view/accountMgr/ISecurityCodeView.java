/*
 * Declares nothing new and only joins the base view, listener and form-validation interfaces.
 */
package mvp.quaberio.chargepoint.view.accountMgr;

import com.module.base.IBaseListener;
import com.module.mvp.view.IBaseView;

import mvp.cooldingsoft.chargepoint.view.pub.IFormValidation;

public interface ISecurityCodeView extends IBaseView, IBaseListener, IFormValidation {

}
