/*
 * Stand-in for me.weyye.hipermission.PermissonItem of the HiPermission library (not served): a
 * permission with the name and icon the library's prompt shows.
 */
package me.weyye.hipermission;

public class PermissonItem {

    private final String mPermission;
    private final String mPermissionName;
    private final int mPermissionIconRes;

    public PermissonItem(String permission, String permissionName, int permissionIconRes) {
        mPermission = permission;
        mPermissionName = permissionName;
        mPermissionIconRes = permissionIconRes;
    }

    public String getPermission() {
        return mPermission;
    }
}
