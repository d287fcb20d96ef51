/*
 * Lists live activities, lets the user create one or join one as a viewer, and registers the user
 * with the live backend. onCreate starts the presenter's load and wires the create button to
 * CreateLiveActivity. It then fills the list, sends the user's id and face URL through
 * VHallLiveService, and logs in to the Vhall SDK. The id the SDK returns is kept in vhallUserId
 * for later room entry. A list tap goes straight to WatchActivity for activities without a
 * password, or through a password popup first.
 */
package com.galmetra.android.defaults.live.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.RxJavaUtil;
import com.galmetra.android.defaults.live.adapter.VHallLiveMainAdapter;
import com.galmetra.android.defaults.live.api.VHallLiveService;
import com.galmetra.android.defaults.live.domain.VHallActivityInfo;
import com.galmetra.android.defaults.live.domain.VHallUser;
import com.galmetra.android.defaults.live.presenter.VHallLiveMainPresenter;
import com.galmetra.android.defaults.live.util.UmengStatistics;
import com.galmetra.android.defaults.live.vhall.Param;
import com.galmetra.android.defaults.live.vhall.WatchActivity;
import com.galmetra.android.defaults.live.view.VHallLiveMainView;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DensityUtils;
import com.vhall.business.VhallSDK;

import rx.Observer;

public class VHallLiveMainActivity extends BaseMVPActivity<VHallLiveMainPresenter> implements VHallLiveMainView {
    private ImageView createBtn;
    /**
     * Null until the SDK login succeeds. enterLiveRoom copies whatever this holds at tap time into
     * the watch parameters.
     */
    public String vhallUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UmengStatistics umengStatistics = new UmengStatistics(VHallLiveMainActivity.this);
        umengStatistics.recordEvent("VhallLiveView");
        setContentView(R.layout.vhall_main);
        initFinishBtn(R.id.return_btn);
        // Asks the presenter to load with the current user id and corp code. Its view callbacks
        // include showCreateActivityBtn.
        mPresenter.loadData(MainApplication.getUserId_2(), MainApplication.getCorpCode());
        createBtn = (ImageView) findViewById(R.id.vhall_main_create_live_btn);
        createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengStatistics umengStatistics = new UmengStatistics(VHallLiveMainActivity.this);
                umengStatistics.recordEvent("live_create");
                Intent createIntent = new Intent();
                createIntent.setClass(VHallLiveMainActivity.this, CreateLiveActivity.class);
                startActivity(createIntent);
            }
        });


        showActivityInfoList();

        VHallUser vHallUser = new VHallUser();
        vHallUser.setUserId(MainApplication.getUserId_2());
        vHallUser.setHead(MainApplication.getFaceUrl());
        VHallLiveService vHallLiveService = ServiceManager.getService(VHallLiveService.class);
        // Sends the user's id and face URL with the corp code, applying the RxJavaUtil schedulers
        // transformer before subscribing.
        vHallLiveService.updateUser(vHallUser, MainApplication.getCorpCode())
                .compose(RxJavaUtil.<Void>applySchedulers())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });

        // On success, the Vhall id is stored both in this screen and in
        // MainApplication.user_vhall_id. On failure only the error text is printed, and
        // vhallUserId stays as it was.
        VhallSDK.getInstance().login(MainApplication.getUserId_2(), "000000", new VhallSDK.LoginResponseParamCallback() {

            @Override
            public void onSuccess(String vhallId, String imToken) {
                vhallUserId = vhallId;
                MainApplication.user_vhall_id = vhallId;

            }

            @Override
            public void onError(int code, String error) {
                System.out.println("--------》" + error);
            }
        });


    }

    @Override
    protected VHallLiveMainPresenter initPresenter() {
        return new VHallLiveMainPresenter(this);
    }

    public void showActivityInfoList() {
        TbcListView tbcListView = (TbcListView) findViewById(R.id.live_main_listview);
        VHallLiveMainAdapter myActivityAdapter = new VHallLiveMainAdapter(tbcListView, this);
        tbcListView.setAdapter(myActivityAdapter);
        tbcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VHallActivityInfo clickedActivity = (VHallActivityInfo) parent.getItemAtPosition(position);
                // Activities with a non-blank password go through the popup, others enter
                // directly, and a null item is ignored.
                if (clickedActivity != null && StringUtils.isNotBlank(clickedActivity.getPassword())) {
                    showEnterPassWordDialog(clickedActivity);
                } else if (clickedActivity != null) {
                    enterLiveRoom(clickedActivity);
                }
            }
        });
        // The list content is filled through the adapter's updateData rather than by this
        // activity.
        myActivityAdapter.updateData(true);
    }

    /**
     * 显示输入密码进入的dialog
     */
    private void showEnterPassWordDialog(final VHallActivityInfo activityInfo) {
        View popupView = getLayoutInflater().inflate(R.layout.live_enter_password_dialog, null);
        // Width and height are 300 x 320 dp converted to pixels. The final true makes the popup
        // focusable so its password field can take input.
        final PopupWindow mPopupWindow = new PopupWindow(popupView, DensityUtils.dpToPx(VHallLiveMainActivity.this, 300),
                DensityUtils.dpToPx(VHallLiveMainActivity.this,320), true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        //获取总布局 popupWindow 在总布局 显示的位置
        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);

        // Centred over this window's content root.
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        //取消
        TextView cancelBtn = (TextView) popupView.findViewById(R.id.btn_cancel);
        //确定
        TextView confirmBtn = (TextView) popupView.findViewById(R.id.btn_confirm);

        final AppCompatEditText passWordEditText  = (AppCompatEditText)popupView.findViewById(R.id.live_main_recycler_view_item_live_lock_alert_password_edittext);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String passWordStr = passWordEditText.getText().toString().trim();
                // Exact match of the trimmed input against the stored password, which the caller
                // has already checked is non-blank. A wrong entry only shows a toast and leaves
                // the popup open for another try.
                if (activityInfo.getPassword().equals(passWordStr)) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                    enterLiveRoom(activityInfo);
                } else {
                    ActivityUtils.showShortToast(VHallLiveMainActivity.this, "密码错误");
                }
            }
        });
    }

    private void enterLiveRoom(VHallActivityInfo clickedActivity) {
        // Viewer parameters take the room id, the user's name and Vhall id, and the activity's
        // live type and summary. Buffer, frame rate, bitrate and orientation match the broadcast
        // screen.
        Param p = new Param();
        p.id = clickedActivity.getRoomId();
        p.nickName =  MainApplication.getUserName();
        p.vhallUserId = vhallUserId;
        p.bufferSecond = 2;
        p.pixel_type = 1;
        p.screenOri = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        p.frameRate = 20;
        p.videoBitrate = 300*1000;
        p.watch_type = 1;
        p.liveType = clickedActivity.getLiveType();
        p.summary =  clickedActivity.getIntroduction();
        Intent i = new Intent(VHallLiveMainActivity.this, WatchActivity.class);
        i.putExtra("param", p);
        startActivity(i);
    }

    @Override
    public void showCreateActivityBtn(Boolean enable) {
        // Null counts as enabled, so only an explicit false hides the button.
        if (enable == null || enable == true) {
            createBtn.setVisibility(View.VISIBLE);
        } else {
            createBtn.setVisibility(View.GONE);
        }
    }
}
