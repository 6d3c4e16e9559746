/*
 * Stand-in for me.weyye.hipermission.PermissionCallback of the HiPermission library (not served).
 */
package me.weyye.hipermission;

public interface PermissionCallback {
    /** some permission is still refused after asking */
    void onClose();

    /** every permission is granted */
    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
