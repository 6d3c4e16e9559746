/*
 * Enum with three constants, EXPANDED, COLLAPSED and INTERNEDIATE, and no extra fields or
 * behavior.
 */
package com.quaberio.chargepoint.bean.pub;

public enum CollapsingToolbarLayoutState {
    EXPANDED,
    COLLAPSED,
    INTERNEDIATE
}
