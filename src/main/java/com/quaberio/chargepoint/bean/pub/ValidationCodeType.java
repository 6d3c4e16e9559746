/*
 * Nests an enum that gives each of its five validation modes a fixed int status from 1 to 5, read
 * through getStatus.
 */
package com.quaberio.chargepoint.bean.pub;

public class ValidationCodeType {
    public enum ValidationMode {
        Phone(1),LoginPwd(2),PayPwd(3), PayPwdInit(4),
        LoginPwdInit(5),
        ;

        private int status;

        private ValidationMode(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
