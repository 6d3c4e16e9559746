/*
 * Connects SiteDetailFragment's annotated view fields to the views of an inflated layout and
 * clears them again later. bind looks up each resource id in the source, casts the view to the
 * type of the matching field and stores it on the target. unbind sets the same fields back to
 * null. Both methods cover the same 24 fields, so a field added to one belongs in the other too,
 * or it keeps pointing at a view after teardown.
 */
package com.quaberio.chargepoint.fragment.site;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaberio.chargepoint.R;

/**
 * Generic over T so one binder also serves subclasses of SiteDetailFragment; ButterKnife.bind on
 * the fragment finds this class by the $$ViewBinder suffix on the fragment's class name.
 */
public class SiteDetailFragment$$ViewBinder<T extends SiteDetailFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view given to ButterKnife.bind, and finder decides how ids are looked up
     * in it. Every lookup here is required, so a layout lacking any one id makes findRequiredView
     * throw with the field name from the description. Binding then stops, with the earlier fields
     * already assigned.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each value is only needed until the castView that
        // follows it.
        View view;
        // The description string only feeds error messages, so keep it equal to the field name to
        // keep those messages accurate.
        view = finder.findRequiredView(source, R.id.iv_site, "field 'mIvSite'");
        target.mIvSite = finder.castView(view, R.id.iv_site, "field 'mIvSite'");
        view = finder.findRequiredView(source, R.id.iv_badge, "field 'mIvBadge'");
        target.mIvBadge = finder.castView(view, R.id.iv_badge, "field 'mIvBadge'");
        view = finder.findRequiredView(source, R.id.tv_site_name, "field 'mTvSiteName'");
        target.mTvSiteName = finder.castView(view, R.id.tv_site_name, "field 'mTvSiteName'");
        view = finder.findRequiredView(source, R.id.rb_site_score, "field 'mRbSiteScore'");
        target.mRbSiteScore = finder.castView(view, R.id.rb_site_score, "field 'mRbSiteScore'");
        view = finder.findRequiredView(source, R.id.ll_fast_available, "field 'mLlFastAvailable'");
        target.mLlFastAvailable = finder.castView(view, R.id.ll_fast_available, "field 'mLlFastAvailable'");
        view = finder.findRequiredView(source, R.id.ll_slow_available, "field 'mLlSlowAvailable'");
        target.mLlSlowAvailable = finder.castView(view, R.id.ll_slow_available, "field 'mLlSlowAvailable'");
        view = finder.findRequiredView(source, R.id.tv_pic_count, "field 'mTvPicCount'");
        target.mTvPicCount = finder.castView(view, R.id.tv_pic_count, "field 'mTvPicCount'");
        view = finder.findRequiredView(source, R.id.tv_site_score, "field 'mTvSiteScore'");
        target.mTvSiteScore = finder.castView(view, R.id.tv_site_score, "field 'mTvSiteScore'");
        view = finder.findRequiredView(source, R.id.tv_site_distance, "field 'mTvSiteDistance'");
        target.mTvSiteDistance = finder.castView(view, R.id.tv_site_distance, "field 'mTvSiteDistance'");
        // Id and field name differ here: tv_site_content is stored in mTvContent, so trace this
        // view by field name rather than by id.
        view = finder.findRequiredView(source, R.id.tv_site_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_site_content, "field 'mTvContent'");
        view = finder.findRequiredView(source, R.id.tv_site_open_time, "field 'mTvSiteOpenTime'");
        target.mTvSiteOpenTime = finder.castView(view, R.id.tv_site_open_time, "field 'mTvSiteOpenTime'");
        view = finder.findRequiredView(source, R.id.tv_site_addr, "field 'mTvSiteAddr'");
        target.mTvSiteAddr = finder.castView(view, R.id.tv_site_addr, "field 'mTvSiteAddr'");
        view = finder.findRequiredView(source, R.id.tv_site_phone, "field 'mTvSitePhone'");
        target.mTvSitePhone = finder.castView(view, R.id.tv_site_phone, "field 'mTvSitePhone'");
        view = finder.findRequiredView(source, R.id.tv_fast_free, "field 'mTvFastFree'");
        target.mTvFastFree = finder.castView(view, R.id.tv_fast_free, "field 'mTvFastFree'");
        view = finder.findRequiredView(source, R.id.tv_fast_amount, "field 'mTvFastAmount'");
        target.mTvFastAmount = finder.castView(view, R.id.tv_fast_amount, "field 'mTvFastAmount'");
        // castView returns the field's declared type, so btn_appoint_fast is held as a TextView; a
        // layout view that is not a TextView or a subclass fails this cast at bind time.
        view = finder.findRequiredView(source, R.id.btn_appoint_fast, "field 'mBtnAppointFast'");
        target.mBtnAppointFast = finder.castView(view, R.id.btn_appoint_fast, "field 'mBtnAppointFast'");
        view = finder.findRequiredView(source, R.id.tv_fast_ele, "field 'mTvFastEle'");
        target.mTvFastEle = finder.castView(view, R.id.tv_fast_ele, "field 'mTvFastEle'");
        view = finder.findRequiredView(source, R.id.tv_fast_serve, "field 'mTvFastServe'");
        target.mTvFastServe = finder.castView(view, R.id.tv_fast_serve, "field 'mTvFastServe'");
        view = finder.findRequiredView(source, R.id.tv_slow_free, "field 'mTvSlowFree'");
        target.mTvSlowFree = finder.castView(view, R.id.tv_slow_free, "field 'mTvSlowFree'");
        view = finder.findRequiredView(source, R.id.tv_slow_amount, "field 'mTvSlowAmount'");
        target.mTvSlowAmount = finder.castView(view, R.id.tv_slow_amount, "field 'mTvSlowAmount'");
        view = finder.findRequiredView(source, R.id.btn_appoint_slow, "field 'mBtnAppointSlow'");
        target.mBtnAppointSlow = finder.castView(view, R.id.btn_appoint_slow, "field 'mBtnAppointSlow'");
        view = finder.findRequiredView(source, R.id.tv_slow_ele, "field 'mTvSlowEle'");
        target.mTvSlowEle = finder.castView(view, R.id.tv_slow_ele, "field 'mTvSlowEle'");
        view = finder.findRequiredView(source, R.id.tv_slow_serve, "field 'mTvSlowServe'");
        target.mTvSlowServe = finder.castView(view, R.id.tv_slow_serve, "field 'mTvSlowServe'");
        // mRlFeedback also serves as the anchor for the snackbar shown when the site has no phone
        // number.
        view = finder.findRequiredView(source, R.id.rl_feedback, "field 'mRlFeedback'");
        target.mRlFeedback = finder.castView(view, R.id.rl_feedback, "field 'mRlFeedback'");
    }

    /**
     * Reached from ButterKnife.unbind in the fragment's onDestroyView; nulling each field drops
     * the fragment's references to the destroyed views, and any listener that reads these fields
     * afterwards sees null.
     */
    @Override public void unbind(T target) {
        target.mIvSite = null;
        target.mIvBadge = null;
        target.mTvSiteName = null;
        target.mRbSiteScore = null;
        target.mLlFastAvailable = null;
        target.mLlSlowAvailable = null;
        target.mTvPicCount = null;
        target.mTvSiteScore = null;
        target.mTvSiteDistance = null;
        target.mTvContent = null;
        target.mTvSiteOpenTime = null;
        target.mTvSiteAddr = null;
        target.mTvSitePhone = null;
        target.mTvFastFree = null;
        target.mTvFastAmount = null;
        target.mBtnAppointFast = null;
        target.mTvFastEle = null;
        target.mTvFastServe = null;
        target.mTvSlowFree = null;
        target.mTvSlowAmount = null;
        target.mBtnAppointSlow = null;
        target.mTvSlowEle = null;
        target.mTvSlowServe = null;
        target.mRlFeedback = null;
    }
}
