/*
 * Static login gate for screens: a list of screen classes that need a logged-in user and a shared
 * stack describing what to open. BaseApplication.onCreate calls initPermissions, which must run
 * before checkPermissions, since only the stack gets a null guard there. Each checkPermissions
 * call clears and refills the one stack and returns it, with LoginActivity on top when a gated
 * screen is requested without a cached login.
 */
package com.quaberio.chargepoint.app;

import com.quaberio.chargepoint.activity.accountMgr.AccountSecurityActivity;
import com.quaberio.chargepoint.activity.accountMgr.ModifyLoginPwdActivity;
import com.quaberio.chargepoint.activity.accountMgr.ModifyLoginPwdNewPwdActivity;
import com.quaberio.chargepoint.activity.accountMgr.ModifyPayPwdActivity;
import com.quaberio.chargepoint.activity.accountMgr.ModifyPayPwdForgetActivity;
import com.quaberio.chargepoint.activity.accountMgr.ModifyPayPwdNewPwdActivity;
import com.quaberio.chargepoint.activity.accountMgr.ModifyPhoneActivity;
import com.quaberio.chargepoint.activity.accountMgr.ModifyPhoneLoginPwdActivity;
import com.quaberio.chargepoint.activity.balance.MyBalanceActivity;
import com.quaberio.chargepoint.activity.card.CardListActivity;
import com.quaberio.chargepoint.activity.chargeOrder.ChargeOrderListActivity;
import com.quaberio.chargepoint.activity.collection.CollectionActivity;
import com.quaberio.chargepoint.activity.feedback.AddFeedbackActivity;
import com.quaberio.chargepoint.activity.feedback.FeedbackActivity;
import com.quaberio.chargepoint.activity.guest.LoginActivity;
import com.quaberio.chargepoint.activity.invoiceMgr.AddBillInfoActivity;
import com.quaberio.chargepoint.activity.invoiceMgr.BillInfoActivity;
import com.quaberio.chargepoint.activity.personal.AliasActivity;
import com.quaberio.chargepoint.activity.personal.PersonalActivity;
import com.quaberio.chargepoint.activity.subscribe.SubscribeListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class PermissionsMgr {

    /**
     * Grows by appending, so a second initPermissions call adds duplicates; contains() still
     * answers the same.
     */
    private static List<Class> needLoginCls;
    /**
     * One instance shared by every caller of checkPermissions and getStack; each check discards
     * what the previous one left.
     */
    private static Stack<Class> stack;

    /**
     * 记录需要用户登录才能访问的页面
     */
    public static void initPermissions() {

        if (needLoginCls == null) {
            needLoginCls = new ArrayList<>();
        }
        if (stack == null) {
            stack = new Stack<>();
        }
        needLoginCls.add(MyBalanceActivity.class);
        needLoginCls.add(CollectionActivity.class);
        needLoginCls.add(FeedbackActivity.class);
        needLoginCls.add(AddFeedbackActivity.class);
        needLoginCls.add(AccountSecurityActivity.class);
        needLoginCls.add(CardListActivity.class);
        needLoginCls.add(ChargeOrderListActivity.class);
        needLoginCls.add(BillInfoActivity.class);
        needLoginCls.add(AddBillInfoActivity.class);
        needLoginCls.add(PersonalActivity.class);
        needLoginCls.add(AliasActivity.class);
        needLoginCls.add(ModifyLoginPwdActivity.class);
        needLoginCls.add(ModifyLoginPwdNewPwdActivity.class);
        needLoginCls.add(ModifyPayPwdActivity.class);
        needLoginCls.add(ModifyPayPwdForgetActivity.class);
        needLoginCls.add(ModifyPayPwdNewPwdActivity.class);
        needLoginCls.add(ModifyPhoneActivity.class);
        needLoginCls.add(ModifyPhoneLoginPwdActivity.class);
        needLoginCls.add(SubscribeListActivity.class);
    }

    /**
     * 判断访问是否合法，如果没有登录，将登录页面压入栈中
     */
    public static Stack<Class> checkPermissions(Class targetClass) {
        if (stack == null) {
            stack = new Stack<>();
        }
        // If needLoginCls is still null because initPermissions never ran, this line throws a
        // NullPointerException.
        if (needLoginCls.contains(targetClass)) { // 如果访问需要登入才能访问
            stack.clear();
            if (BaseApplication.getInstance().noLogin()) { // 没有登录，将登录页面压入栈
                stack.push(targetClass);
                // Example: with no cached cusInfo, checkPermissions(MyBalanceActivity.class)
                // returns [MyBalanceActivity, LoginActivity], so peek() gives LoginActivity and
                // the target waits beneath it.
                stack.push(LoginActivity.class);
                return stack;
            } else {
                stack.push(targetClass);
                return stack;
            }
        } else {
            // Screens not in the list skip the login check entirely and get a one-entry stack
            // holding only the target.
            stack.clear();
            stack.push(targetClass);
            return stack;
        }
    }

    /**
     * Returns the live shared stack, not a copy; it is null if neither initPermissions nor
     * checkPermissions has run.
     */
    public static Stack<Class> getStack() {
        return stack;
    }

    public static void clearStack() {
        if (stack != null) {
            stack.clear();
        }
    }
}
