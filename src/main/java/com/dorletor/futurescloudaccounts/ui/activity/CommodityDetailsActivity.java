/*
 * Shows the details of one commodity received as a serialized intent extra and lets a logged-in
 * user redeem it. initView fills the text views, renders the commodity's rich text in the WebView,
 * and calls play to build an image carousel from either the atlas URLs or fallback drawables.
 * Tapping the exchange area opens login when no token is stored; otherwise it opens a dialog whose
 * fields depend on getFictitious(). Confirming the dialog calls exchange, which encodes an
 * EncryptionBean through MgCode, posts it, decodes the reply and, on success, sets
 * CommNames.backRefresh, closes the dialog and finishes. The commodity field, set once in
 * initView, is read by every later step.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.CommNames;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.CommodityBean;
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.JsonBase;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.cusview.AbOnItemClickListener;
import com.dorletor.futurescloudaccounts.ui.cusview.AbSlidingPlayView;
import com.dorletor.futurescloudaccounts.ui.cusview.AutoScrollTextView;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.LoginActivity;
import com.dorletor.futurescloudaccounts.utils.ImageUtils;
import com.dorletor.futurescloudaccounts.utils.MgCode;
import com.dorletor.ui.view.viewpager.photoviewpager.ViewPagerActivity;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.T;
import com.dorletor.utils.okhttp.OkHttpUtils;
import com.dorletor.utils.okhttp.callback.StringCallback;
import com.dorletor.utils.parser.GsonUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

public class CommodityDetailsActivity extends RxBaseActivity {

    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.apv_product) AbSlidingPlayView apv_product;
    @BindView(R.id.tv_name)  TextView tv_name;
    @BindView(R.id.tv_needintegral)  TextView tv_needintegral;
    @BindView(R.id.tv_price)  TextView tv_price;
    @BindView(R.id.tv_content) TextView tv_content;
    @BindView(R.id.ll_exchange) LinearLayout ll_exchange;
    @BindView(R.id.showMarquee)  AutoScrollTextView showMarquee;
    @BindView(R.id.wv_details)  WebView wv_details;

    /**
     * Set in initView from the intent and read again by showPopup and exchange. The extra must be
     * present, because a null commodity throws at the first getter call in initView.
     */
    CommodityBean.Json commodity;
    /**
     * Carousel pages built by play. Any earlier list is cleared and replaced with a fresh one on
     * each call.
     */
    private ArrayList<View> allListView;
    View view;
    /**
     * Fallback images used when the commodity has no atlas. Its length sets the number of carousel
     * pages in that case.
     */
    private int[] resId = {R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher};
    EncryptionBean encryptionBean;
    /**
     * Stays empty unless the atlas string is non-empty. It is only read by the poster branch of
     * play.
     */
    private String[] resPhoUrl = {};
    /**
     * URLs added by play in poster mode. They are handed to the full-screen viewer together with
     * the tapped position.
     */
    ArrayList<String> list=new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_commodity_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        commodity= (CommodityBean.Json) getIntent().getSerializableExtra("");
        L.e("",commodity.getName()+"");
        showMarquee.setText(""+commodity.getExplain());
        tv_name.setText(commodity.getName());
        tv_needintegral.setText(commodity.getNeedintegral()+"\ufffd\ufffd\ufffd\ufffd");
        tv_price.setText(commodity.getPrice());
        tv_content.setText(commodity.getContent());
        // Renders the rich text directly as inline data instead of loading it from a URL.
        wv_details.loadDataWithBaseURL(null, commodity.getRichtext(), "", "", null);
        // With a non-empty atlas, the carousel shows the remote images and becomes tappable.
        // Otherwise it shows the resId drawables and gets no click handler.
        if(!TextUtils.isEmpty(commodity.getAtlas())){
            resPhoUrl=commodity.getAtlas().split("");
            play(true);
        }else{
            play(false);
        }

        // throttleFirst keeps only the first tap in each one-second window, so a double tap cannot
        // call finish twice. bindToLifecycle ends the subscription together with the activity.
        RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });

        RxView.clicks(ll_exchange).throttleFirst(1, TimeUnit.SECONDS).compose(bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // An empty stored token means there is no session, so user data is cleared and
                // login opens instead of the dialog.
                if(App.getLoginToken().equals("")){
                    loginOut();
                }else{
                    showPopup();
                }
            }
        });

    }

    /**
     * Chooses the dialog by getFictitious(): the value 1 gets the phone-only layout, and any other
     * value gets the name, phone and address layout. Both prefill the phone from the first entry
     * of the cached user info, so that list must hold at least one element or get(0) throws.
     */
    private void showPopup() {
        if(commodity.getFictitious()==1){
            final View layout = View.inflate(this, R.layout.dialog_exchange_prizes_fictitious, null);
            final AlertDialog receiving_address_virtual = new AlertDialog.Builder(this, R.style.MyAlertDialog).setView(layout).show();
            final EditText et_phone = layout.findViewById(R.id.et_phone);
            final Button button= layout.findViewById(R.id.bt_information);

            et_phone.setText(CommNames.getUserInfoBase().getJson().get(0).getUserphone());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only an empty phone blocks submission. In that case a toast is shown and the
                    // dialog stays open.
                    if (TextUtils.isEmpty(et_phone.getText().toString())) {
                        T.showS("");
                    } else {
                        exchange(commodity.getId(),"","",et_phone.getText().toString(),"",receiving_address_virtual);
                    }
                }
            });
        }else{
            final View layout = View.inflate(this, R.layout.dialog_exchange_prizes_material, null);
            final AlertDialog receiving_address_delivery = new AlertDialog.Builder(this, R.style.MyAlertDialog).setView(layout).show();
            final EditText et_phone = layout.findViewById(R.id.et_phone);
            final EditText et_name = layout.findViewById(R.id.et_name);
            final EditText et_address=layout.findViewById(R.id.et_address);
            final Button button= layout.findViewById(R.id.bt_information);

            et_phone.setText(CommNames.getUserInfoBase().getJson().get(0).getUserphone());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fields are checked in the order name, phone, address. The first empty one
                    // stops the request with a toast and leaves the dialog open.
                    if (TextUtils.isEmpty(et_name.getText().toString())) {
                        T.showS("");
                    } else if (TextUtils.isEmpty(et_phone.getText().toString())) {
                        T.showS("");
                    } else if(TextUtils.isEmpty(et_address.getText().toString())){
                        T.showS("");
                    } else {
                        exchange(commodity.getId(),"",et_name.getText().toString(),et_phone.getText().toString(),et_address.getText().toString(),receiving_address_delivery);
                    }
                }
            });
        }
    }

    /**
     * Clears the stored user data before starting login. CLEAR_TASK combined with NEW_TASK removes
     * this activity and the rest of its task, so pressing back cannot return here.
     */
    public void loginOut(){
        App.delUserInfo();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Sends one redemption request. The progress dialog shown first is dismissed on every outcome:
     * success, server error, parse failure and network error. When the reply has an error field,
     * the message is toasted and the form dialog stays open for another try.
     */
    private void exchange(String shangpinid,String shangnum,String addname,String userphone,String address,final AlertDialog alertDialog){
        showDialog("");
        // Starts from a fresh bean on each call, so no field set by an earlier request carries
        // over.
        encryptionBean=null;
        encryptionBean=new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        encryptionBean.setShangpinid(commodity.getId());
        encryptionBean.setShangnum(shangnum);
        encryptionBean.setAddname(addname);
        encryptionBean.setUserphone(userphone);
        encryptionBean.setAddress(address);
        // The bean is turned into JSON, encoded by MgCode and sent as a single form parameter. The
        // reply is decoded with MgCode before it is parsed.
        OkHttpUtils.post().url("").addParams("", MgCode.encoderMgString("",GsonUtil.createDoubleJsonString(encryptionBean))).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                L.e("",response);
                try {
                    // A decode or parse failure, including a null result that makes getError
                    // throw, lands in the catch block. That block toasts and dismisses the
                    // progress dialog.
                    JsonBase json= GsonUtil.getObjectException(MgCode.decoderMgString("",response),JsonBase.class);
                    if(json.getError()!=null){
                        T.showS(json.getError());
                    }else{
                        T.showS("");
                        // Records the successful exchange in shared static state before the form
                        // dialog closes and the activity finishes.
                        CommNames.backRefresh=1;
                        alertDialog.dismiss();
                        finish();
                    }
                    dismissDialog();
                } catch (Exception e) {
                    T.showS("");
                    dismissDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                T.showS("");
                dismissDialog();
            }
        });
    }

    /**
     * Rebuilds the carousel with the ORDER play type and a sleep time of 3000, inflating one page
     * per image. It then sets the selected and unselected dot bitmaps for the indicator and calls
     * startPlay. With isPoster, each resPhoUrl entry is loaded with mode 2 and also added to list;
     * otherwise each resId drawable is loaded with mode 0. For example, 4 entries in resPhoUrl
     * give 4 pages and grow list by 4.
     */
    private void play(boolean isPoster) {
        apv_product.setPlayType(AbSlidingPlayView.ORDER);
        apv_product.setSleepTime(3000);
        // Drops the earlier page list before a new one is built.
        if (allListView != null) {
            allListView.clear();
            allListView = null;
        }
        allListView = new ArrayList<View>();
        if(isPoster){
            for (int i = 0; i < resPhoUrl.length; i++) {
                view= LayoutInflater.from(this).inflate(R.layout.item_img_viewpager, null);
                ImageView iv= view.findViewById(R.id.pic_item);
                ImageUtils.setImagePic(iv,R.drawable.ic_launcher,R.drawable.ic_launcher,2,""+resPhoUrl[i]);
                list.add(""+resPhoUrl[i]);
                allListView.add(view);
            }
        }else{
            for (int i = 0; i < resId.length; i++) {
                view= LayoutInflater.from(this).inflate(R.layout.item_img_viewpager, null);
                ImageView iv= view.findViewById(R.id.pic_item);
                ImageUtils.setImagePic(iv,R.drawable.ic_launcher,R.drawable.ic_launcher,0,resId[i]);
                allListView.add(view);
            }
        }
        apv_product.addViews(allListView);
        Bitmap enabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_dot_select);
        Bitmap disabledBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_dot_unselect);
        apv_product.setPageLineImage(enabledBitmap, disabledBitmap);
        apv_product.startPlay();
        // Only remote images get a click handler. It opens ViewPagerActivity with every collected
        // URL and the tapped position, or shows a toast when list is empty.
        if(isPoster){
            apv_product.setOnItemClickListener(new AbOnItemClickListener() {
                @Override
                public void onClick(int position) {
                    if(list.size()!=0){
                        Intent in=new Intent(CommodityDetailsActivity.this,ViewPagerActivity.class);
                        in.putExtra("",list);
                        in.putExtra("",position);
                        L.e("",""+position);
                        startActivity(in);
                    }else{
                        T.showL("");
                    }
                }
            });
        }
    }
}
