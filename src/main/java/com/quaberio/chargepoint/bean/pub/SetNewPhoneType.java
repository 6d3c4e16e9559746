/*
 * Nests an enum that pairs each of its three modes with a fixed int status, 1 to 3, read through
 * getStatus.
 */
package com.quaberio.chargepoint.bean.pub;

public class SetNewPhoneType {
    public enum SetNewPhoneMode {
        Phone(1),LoginPwd(2),PhoneForget(3),
        ;

        private int status;

        private SetNewPhoneMode(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
