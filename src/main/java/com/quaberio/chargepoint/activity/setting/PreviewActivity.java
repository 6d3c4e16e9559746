/*
 * Full-screen photo viewer. It reads a serialized photo list and an optional start index from the
 * launching intent and shows the photos in a swipeable pager. A "current/total" label follows the
 * selected page, and the back icon finishes the activity. Views are bound in onCreate, before the
 * base class's onCreate runs.
 */
package com.quaberio.chargepoint.activity.setting;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.common.gallery.adapter.PhotoPreviewAdapter;
import com.common.gallery.model.PhotoInfo;
import com.common.gallery.widget.GFViewPager;
import com.quaberio.chargepoint.R;
import com.quaberio.chargepoint.base.ChargeActivity;

import java.util.List;

public class PreviewActivity extends ChargeActivity {
    @Bind(R.id.vp_pager)
    GFViewPager mVpPager;
    @Bind(R.id.tv_page)
    TextView mTvPage;

    @Bind(R.id.img_back)
    ImageView mImgBack;

    private PhotoPreviewAdapter mPhotoPreviewAdapter;
    private List<PhotoInfo> mPhotoList;

    /**
     * These are the intent extra keys. A caller must put the photo list and, optionally, the start
     * index under these exact names.
     */
    private final String PHOTO_LIST = "photo_list";
    private final String PHOTO_POSITION = "photo_position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("preview","onCreate");
        setContentView(R.layout.activity_preview);
        // Binding happens before super.onCreate, so the view fields are already set if the base
        // class's onCreate uses them.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        Log.e("preview","init");
        // The unchecked cast takes whatever list was serialized. The extra must be present,
        // because a null list would make the size() call below throw.
        mPhotoList= (List<PhotoInfo>) getIntent().getSerializableExtra(PHOTO_LIST);
        mPhotoPreviewAdapter = new PhotoPreviewAdapter(this, mPhotoList);
        mVpPager.setAdapter(mPhotoPreviewAdapter);
        // -1 means no index was passed, so the pager stays on its first page.
        int position = getIntent().getIntExtra(PHOTO_POSITION, -1);
        if(position != -1){
            mVpPager.setCurrentItem(position);
        }
        // The label is read from the pager's actual current item rather than the extra. With no
        // index and 4 photos it reads "1/4".
        mTvPage.setText((mVpPager.getCurrentItem() + 1) + "/" + mPhotoList.size());
    }

    @Override
    public void initView() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setListener() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mVpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Label is one-based, e.g. position 2 of 5 photos shows "3/5". It is updated
                // whenever a page becomes the selected one.
                mTvPage.setText((position + 1) + "/" + mPhotoList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
