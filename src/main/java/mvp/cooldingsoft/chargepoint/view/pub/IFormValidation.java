package mvp.cooldingsoft.chargepoint.view.pub;

import com.quaberio.chargepoint.bean.pub.FormEnum;

/**
 * A form that shows an input error next to the field given by formEnum.
 */
public interface IFormValidation {

    void formValidation(FormEnum formEnum, String msg);

}
