/*
 * Hosts the five-tab main screen and, when the stored login token is the default one, an overlay
 * image whose click action depends on CommNames.UNTYPE. initView runs once and in order: it wires
 * the overlay, parses the stored login user JSON into the CommNames cache, builds the fragment
 * list and tab entities in matching order, and hands both to the tab layout. The tab listener
 * keeps tabIndex and the home page timer in step with the selected tab, and tabIndex then decides
 * how the back key behaves. onResume reads the shared CommNames flags to force a logout or jump to
 * the fourth tab.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.cfmmc.app.cfmmckh.activity.CfmmcMainActivity;
import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.CommNames;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.UserInfoBase;
import com.dorletor.futurescloudaccounts.ui.activity.AgentWebActivity;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.activity.entity.TabEntity;
import com.dorletor.futurescloudaccounts.ui.cusview.AutoScrollTextView;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main.DownLoadFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main.HomePageFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main.InvestmentCircleFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main.MineFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main.OpenAccountFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main.PopularBroadcastFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main.SharesFragment;
import com.dorletor.futurescloudaccounts.utils.ImageUtils;
import com.dorletor.ui.tablayout.CommonTabLayout;
import com.dorletor.ui.tablayout.listener.CustomTabEntity;
import com.dorletor.ui.tablayout.listener.OnTabSelectListener;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.T;
import com.dorletor.utils.parser.GsonUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

/**
 * 主页
 */
public class MainActivity extends RxBaseActivity {


    /**
     * Static, so it refers to the tab bar of the most recently initialised MainActivity; it is
     * assigned in initView by findViewById, not by the view binding.
     */
    public static CommonTabLayout tl_main;

    @BindView(R.id.showMarquee)
    AutoScrollTextView showMarquee;

    @BindView(R.id.ll_emergency_notice)
    LinearLayout ll_emergency_notice;
    @BindView(R.id.rl_default_login_img)
 RelativeLayout rl_default_login_img;
    // 引用
    public static MainActivity context;
    @BindView(R.id.iv_default_login_img)
   ImageView iv_default_login_img;
    @BindView(R.id.iv_close)
   ImageView iv_close;
    /**
     * Set to 1 only while the quotes tab is selected and to 0 for every other tab; onKeyDown
     * passes the back key to sharesFragment only when it is 1.
     */
    int tabIndex = 0;
    private String[] mTitles;//首页;行情;投资圈;开户/下载;我的
    /**
     * Parallel to mTitles: entry i of each icon array and mTitles[i] form the i-th TabEntity, so
     * all three must have five entries.
     */
    private int[] mIconUnselectIds;
    private int[] mIconSelectIds;
    /**
     * Filled in initView in tab order, so fragment i belongs to mTitles[i].
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * The fragments are created with the activity so the tab listener and helper methods can call
     * into them directly (startTimer, closeTimer, initWebView, getPageNum); only one of
     * openAccountFragment and downLoadFragment is placed on the tab bar.
     */
    HomePageFragment homePageFragment = new HomePageFragment();
    MineFragment mineFragment = new MineFragment();
    SharesFragment sharesFragment = new SharesFragment();
    InvestmentCircleFragment investmentCircleFragment = new InvestmentCircleFragment();
    OpenAccountFragment openAccountFragment = new OpenAccountFragment();
    DownLoadFragment downLoadFragment = new DownLoadFragment();
    PopularBroadcastFragment popularBroadcastFragment = new PopularBroadcastFragment();

    /**
     * 是否是第一次加载底部行情
     */
    boolean sharesFragmentFirstOpen = true;

    @Override
    public int getContentViewId() {
        // The layout must contain the ids bound in MainActivity_ViewBinding, plus tl_main and
        // frame_content.
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Published before anything else, so code reading MainActivity.context sees the current
        // instance.
        context = this;

        // The overlay is wired only when the stored token equals the default-token literal; any
        // other token hides it in the else branch. The same literal is tested again at click time.
        if(App.getLoginToken().equals("GYQH_1514736000000_GYQH_DEFAULT")) {
            // With no image address in DEFAULT_LOGIN_IMG, the overlay is hidden and no click
            // handlers are attached.
            if (TextUtils.isEmpty(CommNames.DEFAULT_LOGIN_IMG)) {
                rl_default_login_img.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(CommNames.DEFAULT_LOGIN_IMG)) {
                    rl_default_login_img.setVisibility(View.GONE);
                } else {
                    // Loads the image at DEFAULT_LOGIN_IMG into the overlay through ImageUtils.
                    ImageUtils.setImagePic(iv_default_login_img, 0, R.drawable.ic_launcher, 0, CommNames.DEFAULT_LOGIN_IMG);

                    // Clicks are throttled to the first one per second and unsubscribed with the
                    // activity lifecycle. UNTYPE chooses the action: 0 opens AgentWebActivity on
                    // UNADDRESSH, 1 opens it with UNRICHTEXT, 2 logs out, and 3 hides the overlay
                    // and then logs out or shows the open-account dialog. Any other value does
                    // nothing.
                    RxView.clicks(iv_default_login_img)
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .compose(this.<Void>bindToLifecycle())
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    if (CommNames.UNTYPE == 0) {
                                        // Two analytics events are sent per click: a plain click
                                        // count and a click tagged with a label.
                                        MobclickAgent.onEvent(MainActivity.this, "click");//总数
                                        MobclickAgent.onEvent(MainActivity.this, "click", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0165\ufffd\ufffd\ufffd");
                                        Intent intent = new Intent(MainActivity.this, AgentWebActivity.class);
                                        // AgentWebActivity reads these extras by key, so the
                                        // spellings, "Tyep" included, must match there. Tyep is 1
                                        // when Content carries UNADDRESSH and 0 when it carries
                                        // UNRICHTEXT.
                                        intent.putExtra("Tyep", 1);
                                        intent.putExtra("TitleVisibility", 0);
                                        intent.putExtra("IndicatorColor", MainActivity.this.getResources().getColor(R.color.colorPrimary));

                                        // A default session gets the bare address; otherwise the
                                        // first json entry's userid is appended, giving UNADDRESSH
                                        // + "?zgsjgmdido=" + userid.
                                        if(App.getLoginToken().equals("GYQH_1514736000000_GYQH_DEFAULT")){
                                            intent.putExtra("Content", CommNames.UNADDRESSH);
                                            L.e("CommNames.UNADDRESSH",CommNames.UNADDRESSH+"111");
                                        }else{
                                            intent.putExtra("Content", CommNames.UNADDRESSH + "?zgsjgmdido=" + CommNames.getUserInfoBase().getJson().get(0).getUserid());
                                        }
                                        startActivity(intent);
                                    } else if (CommNames.UNTYPE == 1) {
                                        Intent intent = new Intent(MainActivity.this, AgentWebActivity.class);
                                        intent.putExtra("Tyep", 0);
                                        intent.putExtra("TitleVisibility", 0);
                                        intent.putExtra("Content", CommNames.UNRICHTEXT);
                                        startActivity(intent);
                                    } else if (CommNames.UNTYPE == 2) {
                                        loginOut();
                                    }else if (CommNames.UNTYPE == 3) {
                                        // The overlay is hidden before branching, so it is gone
                                        // whether the user logs out or the dialog appears.
                                        rl_default_login_img.setVisibility(View.GONE);
                                        if(App.getLoginToken().equals("GYQH_1514736000000_GYQH_DEFAULT")){
                                            loginOut();
                                        }else {
                                            //开户弹框

                                            View view = View.inflate(MainActivity.this, R.layout.dialog_open, null);
                                            // The dialog is kept in the alertDialog field, which
                                            // the cancel listener reads to dismiss it; each click
                                            // replaces the reference.
                                            alertDialog = new AlertDialog.Builder(MainActivity.this, R.style.MyAlertDialog).setView(view).show();
                                            Button bt_information = view.findViewById(R.id.bt_information);
                                            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                                            bt_information.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    MobclickAgent.onEvent(MainActivity.this, "click");//总数
                                                    MobclickAgent.onEvent(MainActivity.this, "click", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0165\ufffd\ufffd\ufffd");
                                                    // Starts CfmmcMainActivity with the broker id QBBH,
                                                    // the channel YYBBH and the user's phone number.
                                                    Intent intent = new Intent(MainActivity.this, CfmmcMainActivity.class);
                                                    intent.putExtra("brokerId", CommNames.QBBH);
                                                    // The mobile extra is always set: it is empty when
                                                    // the cached user info, its json list or the first
                                                    // entry's phone is missing.
                                                    if (CommNames.getUserInfoBase() != null) {
                                                        if (CommNames.getUserInfoBase().getJson() != null) {
                                                            if (!TextUtils.isEmpty(CommNames.getUserInfoBase().getJson().get(0).getUserphone())) {
                                                                intent.putExtra("mobile", CommNames.getUserInfoBase().getJson().get(0).getUserphone());
                                                            } else {
                                                                intent.putExtra("mobile", "");
                                                            }

                                                        } else {
                                                            intent.putExtra("mobile", "");
                                                        }

                                                    } else {
                                                        intent.putExtra("mobile", "");
                                                    }
                                                    intent.putExtra("channel", CommNames.YYBBH);
                                                    startActivity(intent);
                                                }
                                            });
                                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    alertDialog.dismiss();
                                                }
                                            });

                                        }
                                    }

                                }
                            });
                    // Both the close icon and the overlay container hide the overlay; the
                    // container handles taps outside the image.
                    RxView.clicks(iv_close)
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .compose(this.<Void>bindToLifecycle())
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    rl_default_login_img.setVisibility(View.GONE);
                                }
                            });
                    RxView.clicks(rl_default_login_img)
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .compose(this.<Void>bindToLifecycle())
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    rl_default_login_img.setVisibility(View.GONE);
                                }
                            });
                }
            }
        }else{
            rl_default_login_img.setVisibility(View.GONE);
        }
        //缓存用户信息
        CommNames.setUserInfoBase(GsonUtil.getObject(App.getLoginUser(), UserInfoBase.class));
        // From here on, getUserInfoBase().getJson().get(0) is read without null checks, so the
        // parse above must yield an object with at least one json entry.
        tl_main = findViewById(R.id.tl_main);
        // Tabs 0 to 2 are fixed: home, quotes and investment circle. Tab 3 is chosen by kaihusign
        // below, and mineFragment is added last as tab 4, so the fragment order matches mTitles.
        mFragments.add(homePageFragment);
        mFragments.add(sharesFragment);
        mFragments.add(investmentCircleFragment);

        // An empty emergency text hides the notice bar; otherwise the text is shown in the
        // scrolling marquee.
        if (!CommNames.getUserInfoBase().getJson().get(0).getBaseinfo().getEmergency().isEmpty()) {
            ll_emergency_notice.setVisibility(View.VISIBLE);
            showMarquee.setText(CommNames.getUserInfoBase().getJson().get(0).getBaseinfo().getEmergency());
        } else {
            ll_emergency_notice.setVisibility(View.GONE);
        }
        // A kaihusign of 1 puts the download fragment and title at position 3; any other value
        // puts the open-account fragment there. Both cases use the same icons at index 3.
        if (CommNames.getUserInfoBase().getJson().get(0).getKaihusign() == 1) {
            //已开户
            mTitles = new String[]{"首页", "行情", "投资圈", "下载", "我的"};
            mFragments.add(downLoadFragment);
        } else {
            mTitles = new String[]{"首页", "行情", "投资圈", "开户", "我的"};
            mFragments.add(openAccountFragment);
        }
        mIconUnselectIds = new int[]{
                R.drawable.main_homepage, R.drawable.main_shares,
                R.drawable.main_community, R.drawable.main_open_account
                , R.drawable.main_my};
        mIconSelectIds = new int[]{
                R.drawable.main_unhomepage, R.drawable.main_unshares,
                R.drawable.main_uncommunity, R.drawable.main_unopen_account
                , R.drawable.main_unmy};


        mFragments.add(mineFragment);
        // Builds one TabEntity per title, passing mIconSelectIds[i] and then mIconUnselectIds[i].
        // For example, i = 3 pairs the fourth title with main_unopen_account and
        // main_open_account.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }

        // Passes the entities, this activity, the frame_content container id and the fragments to
        // the tab layout; both lists hold five entries in the same order.
        tl_main.setTabData(mTabEntities, this, R.id.frame_content, mFragments);
        // A dot on tab 4 appears only when kaihusign is 1 and specialtype is 0; every other
        // combination clears it with hideMsg.
        if (CommNames.getUserInfoBase().getJson().get(0).getKaihusign() == 1) {
            if (CommNames.getUserInfoBase().getJson().get(0).getBaseinfo().getSpecialtype() == 0) {
                tl_main.showDot(4);
            } else {
                tl_main.hideMsg(4);
            }
        } else {
            tl_main.hideMsg(4);
        }

        tl_main.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 restarts the home page timer and every other tab stops it. Tab 1 also
                // builds the quotes web view on its first selection only, guarded by
                // sharesFragmentFirstOpen. Each tab other than 1 resets tabIndex to 0.
                switch (position) {
                    case 0:
                        tabIndex = 0;
                        homePageFragment.startTimer();
                        break;
                    case 1:

                        tabIndex = 1;
                        homePageFragment.closeTimer();
                        if (sharesFragmentFirstOpen) {
                            sharesFragment.initWebView();
                            sharesFragmentFirstOpen = false;
                        }
                        break;
                    default:
                        tabIndex = 0;
                        homePageFragment.closeTimer();
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }


    /**
     * 切换到第四个标签（下载/开户）
     */
    public void jumpThreePage() {
        L.e("\ufffd\u01f7\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\ufffd");
        // Index 3 is the fourth tab: download or open account, depending on kaihusign.
        tl_main.setCurrentTab(3);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back-key presses are handled here. On tab 1 the quotes fragment decides the result.
        // On other tabs the first press shows a toast and records the time, and a second press
        // within 2000 ms finishes the activity and ends the process. For example, presses at t and
        // t+1500 exit, while presses at t and t+2500 only show the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (tabIndex == 1) {
                return sharesFragment.marketCancleSelect(keyCode, event);
            } else {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    T.showS("再按一次退出程序");
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                    System.exit(0);
                }
                return true;
            }

        }
        // Other keys and key-up events go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the toast. Because it starts at 0, the first press
     * always shows the toast.
     */
    private long exitTime = 0;


    /**
     * 退出登录
     */
    public void loginOut() {
        // Clears the stored user data and starts LoginActivity with NEW_TASK and CLEAR_TASK, which
        // removes this activity from the back stack without calling finish().
        App.delUserInfo();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    //投资圈当前页数
    public int getInvestmentCircleFragmentPageNum() {
        // Delegates to the investment circle fragment's page counter.
        return investmentCircleFragment.getPageNum();
    }


    /**
     * Open-account dialog from the UNTYPE 3 click: set when the dialog is shown and read by its
     * cancel button.
     */
    AlertDialog alertDialog;

    @Override
    public void onResume() {
        super.onResume();
        // A backHome value of 0 forces a logout on every resume: user data is cleared,
        // LoginActivity is started without task flags, and this activity finishes.
        if (CommNames.backHome == 0) {
            App.delUserInfo();
            Intent i = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(i);
            finish();
        }
        // A one-shot request: the flag is reset to 0 before switching tabs, so the next resume
        // does not switch again.
        if (CommNames.IS_OPEN_DOWNLOAD == 1) {
            CommNames.IS_OPEN_DOWNLOAD = 0;
            jumpThreePage();
        }

    }
}
