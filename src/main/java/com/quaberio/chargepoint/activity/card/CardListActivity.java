/*
 * Shows charge cards as a paged list, which reloads from page one when a card-binding or recharge
 * event arrives on the event bus. Views are bound in onCreate, then the hook methods init,
 * initView, loadData and setListener build the toolbar, presenter, adapter and listeners. Every
 * fetch goes through getData, which asks the presenter for ten cards per page and then replaces or
 * appends to mDatas, the list the adapter shares. The menu opens the add-card screen, and tapping
 * a card opens its detail screen with its id and position.
 */
package com.quaberio.chargepoint.activity.card;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.http.bean.base.BaseContentList;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.adapter.card.CardAdapter;
import com.quaberio.chargepoint.base.ChargeAppCompatActivity;
import com.quaberio.chargepoint.bean.my.ChargeCard;
import com.quaberio.chargepoint.event.EReChargeSuccess;
import com.quaberio.chargepoint.event.ERefreshActivity;
import com.module.mvp.model.ICallBack;
import com.widget.lib.refresh.RefreshLoadView;

import java.util.ArrayList;
import java.util.List;

import mvp.cooldingsoft.chargepoint.model.DataInteractor;
import mvp.cooldingsoft.chargepoint.presenter.card.impl.CardListPresenter;
import mvp.cooldingsoft.chargepoint.view.card.ICardListView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的卡包Activity
 */
public class CardListActivity extends ChargeAppCompatActivity implements ICardListView {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.rlv_card)
    RefreshLoadView mRlvCard;
    private CardListPresenter mCardListPresenter;
    private CardAdapter mAdapter;
    /**
     * Backing list handed to CardAdapter in initView; getData changes it in place and then
     * notifies the adapter, so it must stay the same instance.
     */
    private List<ChargeCard> mDatas = new ArrayList<ChargeCard>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addCardSuccess(ERefreshActivity eRefreshActivity) {
        // Only events aimed at BoundCardActivity trigger a reload; refresh events meant for other
        // screens are ignored.
        if (eRefreshActivity != null && eRefreshActivity.getTargetCls().equals(BoundCardActivity.class))
            loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reChargeSuccess(EReChargeSuccess eReChargeSuccess) {
        // Any recharge event reloads from page 1, so cards changed by the recharge are fetched
        // again.
        if (eReChargeSuccess != null)
            loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so mToolbar and mRlvCard
        // are already set when the base class's onCreate work runs.
        setContentView(R.layout.activity_card_list);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Ends the subscription made in init, so the two @Subscribe methods stop receiving bus
        // events once the activity is destroyed.
        unRegisterEventBus();
        super.onDestroy();
    }

    @Override
    public void init() {
        registerEventBus();
        mToolbar.setTitle(getString(R.string.card_list_title));
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        setSupportActionBar(mToolbar);
        mCardListPresenter = new CardListPresenter();
        // getData calls this presenter, so it must be created and attached before any load.
        mCardListPresenter.attach(this, new DataInteractor());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_card_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.card_add:
                goToActivity(AddCardNoActivity.class);
                break;
        }
        // Returns true for every item, so items other than card_add are consumed without any
        // action.
        return true;
    }

    @Override
    public void initView() {
        mRlvCard.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created here, not in init, so setListener, which registers the item click
        // on mAdapter, must run after initView.
        mRlvCard.setAdapter(mAdapter = new CardAdapter(mDatas));
    }

    @Override
    public void loadData() {
        // A full reload always starts at page 1 and replaces the current list on success.
        getData(true, 1);
    }

    @Override
    public void setListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRlvCard.setOnRefreshListener(new RefreshLoadView.OnRefreshListener() {
            @Override
            public void onRefresh(int pageIndex) {
                // Pull-to-refresh uses the page index chosen by the view and replaces the list;
                // load-more appends to it.
                getData(true, pageIndex);
            }

            @Override
            public void onLoadMore(int pageIndex) {
                getData(false, pageIndex);
            }
        });
        mAdapter.setOnItemClickListener(new CardAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, ChargeCard chargeCard) {
                Bundle bundle = new Bundle();
                // The tapped card's id and adapter position go into the bundle under "id" and
                // "position", which is set just before CardDetailActivity is opened.
                bundle.putLong("id", chargeCard.getId());
                bundle.putInt("position", position);
                setBundle(bundle);
                goToActivity(CardDetailActivity.class);
            }
        });
    }

    private void getData(final boolean isRefresh, int pageIndex) {
        // Requests pageIndex with a fixed page size of 10. Example: a refresh of page 1 that
        // returns 10 cards clears mDatas and fills it with them; a load-more of page 2 then
        // appends up to 10 more, giving 20.
        mCardListPresenter.findCardList(pageIndex, 10, new ICallBack<BaseContentList<ChargeCard>.Result<ChargeCard>, String>() {
            @Override
            public void onSuccess(BaseContentList<ChargeCard>.Result<ChargeCard> result) {
                if (isRefresh) {
                    mDatas.clear();
                    // Clearing before the addAll below is what makes a refresh replace the list;
                    // both branches hand the total page count to the view.
                    mRlvCard.refreshSuccess(result.getTotalPages());
                } else {
                    mRlvCard.loadMoreSuccess(result.getTotalPages());
                }
                mDatas.addAll(result.getContent());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String result) {
                // On failure the message is shown and the view is told which operation failed,
                // while mDatas keeps its old contents.
                showSnackbar(mRlvCard, result);
                if (isRefresh) {
                    mRlvCard.refreshFail();
                } else {
                    mRlvCard.loadMoreFail();
                }
            }
        });
    }
}
