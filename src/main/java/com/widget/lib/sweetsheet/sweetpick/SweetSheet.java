/*
 * Forwards the menu list, show and dismiss to its Delegate, and receives item clicks and
 * dismissals back from it. setDelegate must be called before setMenuList, show or dismiss, since
 * they all go through mDelegate. setDelegate also hands this sheet and the parent to the delegate.
 */
package com.widget.lib.sweetsheet.sweetpick;

import android.widget.RelativeLayout;

import com.widget.lib.sweetsheet.entity.MenuEntity;

import java.util.List;

/**
 * 在父布局上弹出的菜单面板：背景效果（Effect）铺满父布局，菜单视图由 Delegate 构建。
 * 点菜单项回调 OnMenuItemClickListener，返回 true 时面板收起。
 */
public class SweetSheet {

    private RelativeLayout mParentVG;
    private Delegate mDelegate;
    /**
     * The delegate reads this each time it shows, so a new effect applies from the next show.
     */
    private Effect mEffect = new NoneEffect();
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnDisimissListener mOnDisimissListener;

    public SweetSheet(RelativeLayout parentVG) {
        mParentVG = parentVG;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
        mDelegate.init(this, mParentVG);
    }

    /**
     * 只保留最后设置的一种背景效果
     */
    public void setBackgroundEffect(Effect effect) {
        mEffect = effect;
    }

    Effect getEffect() {
        return mEffect;
    }

    public void setMenuList(List<MenuEntity> list) {
        mDelegate.setMenuList(list);
    }

    public void show() {
        mDelegate.show();
    }

    public void dismiss() {
        mDelegate.dismiss();
    }

    void onItemClick(int position, MenuEntity menuEntity) {
        // With no listener, or a listener that returns false, the sheet stays open.
        if (mOnMenuItemClickListener != null && mOnMenuItemClickListener.onItemClick(position, menuEntity)) {
            dismiss();
        }
    }

    /**
     * The delegate calls this after its views are removed.
     */
    void onDismiss() {
        if (mOnDisimissListener != null) {
            mOnDisimissListener.onDisimiss();
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public void setOnDismissListener(OnDisimissListener onDisimissListener) {
        mOnDisimissListener = onDisimissListener;
    }

    public interface OnMenuItemClickListener {
        boolean onItemClick(int position, MenuEntity menuEntity);
    }

    public interface OnDisimissListener {
        void onDisimiss();
    }
}
