/*
 * Shows the user's prize records, lets them claim a prize through input dialogs, and pages in
 * further records from the server as the list is scrolled. initView takes the first page from the
 * launching intent and builds the adapter only if that page has entries, so the list, the claim
 * flow and paging exist only in that case. Rows branch on getState and getPrizetrue: state 0 rows
 * open a claim form from their button, other rows open a read-only details dialog on item click,
 * and prizetrue 3 leads to the open() flow. A successful claim resets page to 1 and reloads, while
 * onLoad advances page and appends. The fields page, data and adapter are shared by all of these
 * paths.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cfmmc.app.cfmmckh.activity.CfmmcMainActivity;
import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.CommNames;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.ReceivePrizebean;
import com.dorletor.futurescloudaccounts.bean.UserInfoBase;
import com.dorletor.futurescloudaccounts.bean.WinningRecordBean;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;
import com.dorletor.futurescloudaccounts.utils.ImageUtils;
import com.dorletor.ui.adapter.BaseViewHolder;
import com.dorletor.ui.adapter.NewBaseAdapter;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.S;
import com.dorletor.utils.log.T;
import com.dorletor.utils.okhttp.OkHttpUtils;
import com.dorletor.utils.okhttp.callback.StringCallback;
import com.dorletor.utils.parser.GsonUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

/**
 * 中奖记录
 */
public class WinningRecordActivity extends RxBaseActivity implements LoadMoreListView.ILoadListener, LoadMoreListView.IScrollListener {

    /**
     * Number of the last page asked for, starting at 1 for the page that arrives through the
     * intent; onLoad raises it before a request and every failed or empty load lowers it again.
     */
    int page = 1;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_none)
    ImageView iv_none;
    @BindView(R.id.lv_list)
    LoadMoreListView lv_list;
    /**
     * First page of records as deserialized from the intent extra "WinningRecordActivity"; it
     * stays null when the extra is absent.
     */
    WinningRecordBean winningRecord;
    /**
     * List that getView and both click listeners index by position; it must stay in step with the
     * adapter's rows, which is why every load updates both.
     */
    protected List<WinningRecordBean.Json> data = new ArrayList<>();
    /**
     * Built only by initListView, so it is still null when the intent brought no records or an
     * empty list.
     */
    private NewBaseAdapter<WinningRecordBean.Json> adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The extra is read with the activity's own class name as its key, so the launching code
        // must use that same key.
        winningRecord = (WinningRecordBean) getIntent().getSerializableExtra("WinningRecordActivity");
        // A missing bean and an empty list both show the iv_none view instead of the list, and
        // neither path creates the adapter.
        if (winningRecord == null) {
            iv_none.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        } else {
            if (winningRecord.getJson().isEmpty()) {
                iv_none.setVisibility(View.VISIBLE);
                lv_list.setVisibility(View.GONE);
            } else {
                // Entries are copied into the activity's own ArrayList rather than taking the
                // bean's list, so later appends from paging change only data.
                for (int i = 0; i < winningRecord.getJson().size(); i++) {
                    data.add(winningRecord.getJson().get(i));
                }
                initListView();
            }
        }

        // throttleFirst lets one tap through per second and drops the rest, so a quick double tap
        // calls finish() only once. bindToLifecycle ends the subscription along with the activity.
        RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
    }


    /**
     * Registers this activity for the list's load and scroll callbacks, then binds data to an
     * adapter whose rows and dialogs all read the current contents of data.
     */
    private void initListView() {
        // The load callback is what later calls onLoad when the user pulls up for the next page.
        lv_list.setInterface(this);  //上拉加载时使用
        lv_list.setInterfaceScroll(this);
        // Row layouts are inflated with the adapter's mContext, which comes from the application
        // context, while every dialog below uses the activity.
        adapter = new NewBaseAdapter<WinningRecordBean.Json>(getApplication()) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // A recycled row keeps its inflated layout, and every field and the click listener
                // are set again below so that no value from an earlier position is left behind.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_winning_record, parent, false);
                }
                ImageView iv_img = BaseViewHolder.get(convertView, R.id.iv_img);
                TextView tv_time = BaseViewHolder.get(convertView, R.id.tv_time);
                TextView tv_prize = BaseViewHolder.get(convertView, R.id.tv_prize);
                Button bt_look = BaseViewHolder.get(convertView, R.id.bt_look);
                // ic_launcher is passed for both drawable arguments, and the image source is the
                // row's getImg value.
                ImageUtils.setImagePic(iv_img, R.drawable.ic_launcher, R.drawable.ic_launcher, 2, data.get(position).getImg());
                tv_time.setText(data.get(position).getTime());
                // Concatenating with "" turns the name into a String, so a null name would display
                // as the text "null".
                tv_prize.setText(data.get(position).getName() + "");
                // The button gets the red background when the prize is still unclaimed (state 0),
                // or when it is a prizetrue 3 prize and the user's getKaihusign is not 1. Every
                // other case is grey. For example, state 1 with prizetrue 3 and getKaihusign 0 is
                // red, while state 1 with prizetrue 1 is grey.
                if (data.get(position).getState() == 0) {
                    bt_look.setText("");
                    bt_look.setBackground(getResources().getDrawable(R.drawable.corners_bg_red_look));
                } else {
                    // getView expects CommNames to hold user info whose json list has at least one
                    // entry; only open() checks these for null.
                    if (data.get(position).getPrizetrue() == 3) {
                        // 1开户   0 不开户
                        if (CommNames.getUserInfoBase().getJson().get(0).getKaihusign() != 1) {
                            bt_look.setText("");
                            bt_look.setBackground(getResources().getDrawable(R.drawable.corners_bg_red_look));
                        } else {
                            bt_look.setText("");
                            bt_look.setBackground(getResources().getDrawable(R.drawable.corners_bg_gray));
                        }
                    } else {
                        bt_look.setText("");
                        bt_look.setBackground(getResources().getDrawable(R.drawable.corners_bg_gray));
                    }
                }

                // position is final, so this listener always works on the row it was bound for,
                // and a recycled view replaces it on its next bind.
                bt_look.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unclaimed rows branch on getPrizetrue. A value of 0 asks for a phone
                        // number only. A value of 3 goes to open(). Any other value asks for name,
                        // phone and address. Rows already claimed react here only for prizetrue 3.
                        if (data.get(position).getState() == 0) {
                            if (data.get(position).getPrizetrue() == 0) {
                                // 领取虚拟物品
                                View dialog_receiving_address_virtual_not = View.inflate(WinningRecordActivity.this, R.layout.dialog_receiving_address_virtual_not, null);
                                // The dialog is kept in a final local so the submit handler can
                                // pass it to receivePrizeFictitious, which dismisses it only after
                                // the server reports success.
                                final AlertDialog receiving_address_virtual = new AlertDialog.Builder(WinningRecordActivity.this, R.style.MyAlertDialog).setView(dialog_receiving_address_virtual_not).show();
                                final EditText et_phone = dialog_receiving_address_virtual_not.findViewById(R.id.et_phone);
                                Button bt_information = dialog_receiving_address_virtual_not.findViewById(R.id.bt_information);
                                TextView tv_prompt = dialog_receiving_address_virtual_not.findViewById(R.id.tv_prompt);
                                tv_prompt.setText(data.get(position).getPrompt());
                                bt_information.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // An empty phone stops the submission before any request
                                        // is sent, and the dialog stays open for another try.
                                        if (TextUtils.isEmpty(et_phone.getText().toString())) {
                                            T.showS("");
                                        } else {
                                            receivePrizeFictitious(data.get(position).getId(), et_phone.getText().toString(), receiving_address_virtual);
                                        }
                                    }
                                });

                            } else {
                                // 领取物品 填写收货地址
                                if (data.get(position).getPrizetrue() == 3) {
                                    // 开户
                                    open();
                                } else {
                                    // This is the form for any unclaimed prize whose getPrizetrue
                                    // is neither 0 nor 3. It collects the delivery details that
                                    // receivePrize sends with prizetrue "1".
                                    View dialog_receiving_address_delivery_not = View.inflate(WinningRecordActivity.this, R.layout.dialog_receiving_address_delivery_not, null);
                                    final AlertDialog receiving_address_delivery = new AlertDialog.Builder(WinningRecordActivity.this, R.style.MyAlertDialog).setView(dialog_receiving_address_delivery_not).show();
                                    final EditText et_phone = dialog_receiving_address_delivery_not.findViewById(R.id.et_phone);
                                    final EditText et_name = dialog_receiving_address_delivery_not.findViewById(R.id.et_name);
                                    final EditText et_address = dialog_receiving_address_delivery_not.findViewById(R.id.et_address);
                                    Button bt_information = dialog_receiving_address_delivery_not.findViewById(R.id.bt_information);
                                    TextView tv_prompt = dialog_receiving_address_delivery_not.findViewById(R.id.tv_prompt);
                                    tv_prompt.setText(data.get(position).getPrompt());
                                    bt_information.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Fields are checked in the order name, phone,
                                            // address. Only the first empty one is reported, and
                                            // the request is sent only when all three have text.
                                            if (TextUtils.isEmpty(et_name.getText().toString())) {
                                                T.showS("");
                                            } else {
                                                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                                                    T.showS("");
                                                } else {
                                                    if (TextUtils.isEmpty(et_address.getText().toString())) {
                                                        T.showS("");
                                                    } else {
                                                        receivePrize(data.get(position).getId(), et_name.getText().toString(), et_phone.getText().toString(), et_address.getText().toString(), receiving_address_delivery);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            // 开户
                            if (data.get(position).getPrizetrue() == 3) {
                                // For a claimed prize this button does nothing unless getPrizetrue
                                // is 3.
                                open();
                            }
                        }
                    }
                });
                return convertView;
            }
        }.setData(data);
        lv_list.setAdapter(adapter);

        // Item clicks only show details for claimed rows. Unclaimed rows are handled by their
        // button instead.
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The layout picks the dialog: prizetrue 1 shows the order number, prizetrue 3
                // shows phone details plus an open() button while getKaihusign is not 1, and
                // everything else shows phone details.
                if (data.get(position).getState() != 0) {
                    if (data.get(position).getPrizetrue() == 1) {
                        // 快递
                        View dialog_receiving_address_delivery = View.inflate(WinningRecordActivity.this, R.layout.dialog_receiving_address_delivery, null);
                        final AlertDialog receiving_address_delivery = new AlertDialog.Builder(WinningRecordActivity.this, R.style.MyAlertDialog).setView(dialog_receiving_address_delivery).show();
                        // These views are looked up on the dialog itself, which works because
                        // show() has already installed the inflated layout as the dialog's
                        // content.
                        TextView et_order = receiving_address_delivery.findViewById(R.id.et_order);
                        TextView tv_prompt = receiving_address_delivery.findViewById(R.id.tv_prompt);
                        tv_prompt.setText(data.get(position).getPrompt());
                        et_order.setText(data.get(position).getOrder());
                    } else if (data.get(position).getPrizetrue() == 3) {
                        // 开户
                        if (CommNames.getUserInfoBase().getJson().get(0).getKaihusign() != 1) {
                            // Apart from the extra button wired to open(), this dialog shows the
                            // same prompt and phone as the else branch below.
                            View dialog_virtual = View.inflate(WinningRecordActivity.this, R.layout.dialog_receiving_address_virtual, null);
                            new AlertDialog.Builder(WinningRecordActivity.this, R.style.MyAlertDialog).setView(dialog_virtual).show();
                            TextView tv_phone = dialog_virtual.findViewById(R.id.tv_phone);
                            TextView bt_information = dialog_virtual.findViewById(R.id.bt_information);
                            TextView tv_prompt = dialog_virtual.findViewById(R.id.tv_prompt);
                            bt_information.setText("");
                            bt_information.setBackground(getResources().getDrawable(R.drawable.corners_bg_red_look));
                            tv_prompt.setText(data.get(position).getPrompt());
                            tv_phone.setText(data.get(position).getPhone());
                            bt_information.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 开户
                                    open();
                                }
                            });
                        } else {
                            // With getKaihusign equal to 1 the same layout only shows information,
                            // and its button is left without a listener.
                            View dialog_virtual = View.inflate(WinningRecordActivity.this, R.layout.dialog_receiving_address_virtual, null);
                            new AlertDialog.Builder(WinningRecordActivity.this, R.style.MyAlertDialog).setView(dialog_virtual).show();
                            TextView tv_phone = dialog_virtual.findViewById(R.id.tv_phone);
                            TextView tv_prompt = dialog_virtual.findViewById(R.id.tv_prompt);
                            tv_prompt.setText(data.get(position).getPrompt());
                            tv_phone.setText(data.get(position).getPhone());

                        }
                    } else {
                        // 虚拟
                        View dialog_virtual = View.inflate(WinningRecordActivity.this, R.layout.dialog_receiving_address_virtual, null);
                        // Catch-all for claimed prizes whose getPrizetrue is neither 1 nor 3.
                        new AlertDialog.Builder(WinningRecordActivity.this, R.style.MyAlertDialog).setView(dialog_virtual).show();
                        TextView tv_phone = dialog_virtual.findViewById(R.id.tv_phone);
                        TextView tv_prompt = dialog_virtual.findViewById(R.id.tv_prompt);
                        tv_prompt.setText(data.get(position).getPrompt());
                        tv_phone.setText(data.get(position).getPhone());
                    }
                }
            }
        });
    }

    /**
     * Holds the dialog from the most recent open() call so its cancel handler can reach it. Each
     * call replaces it, so cancel always dismisses the newest dialog.
     */
    AlertDialog alertDialog;

    /**
     * Acts on getKaihusign of the first user-info entry. A value of 1 only sets the
     * CommNames.IS_OPEN_DOWNLOAD flag. Any other value shows a dialog whose confirm button starts
     * CfmmcMainActivity.
     */
    public void open() {
        // This line reads json().get(0) without the null checks made inside the click handler
        // below, so user info with a non-empty list must already be present.
        if (CommNames.getUserInfoBase().getJson().get(0).getKaihusign() == 1) {
            CommNames.IS_OPEN_DOWNLOAD = 1;
        } else {
            // 开户
            View dialog_open = View.inflate(WinningRecordActivity.this, R.layout.dialog_open, null);
            // The dialog is stored in the field rather than a local so that the cancel listener,
            // created after show(), can dismiss it.
            alertDialog = new AlertDialog.Builder(WinningRecordActivity.this, R.style.MyAlertDialog).setView(dialog_open).show();
            Button bt_information = dialog_open.findViewById(R.id.bt_information);
            TextView tv_cancel = dialog_open.findViewById(R.id.tv_cancel);
            bt_information.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs an analytics event named "click" twice, once without an attribute and
                    // once with an empty one.
                    MobclickAgent.onEvent(WinningRecordActivity.this, "click");
                    MobclickAgent.onEvent(WinningRecordActivity.this, "click", "");
                    Intent intent = new Intent(WinningRecordActivity.this, CfmmcMainActivity.class);
                    intent.putExtra("brokerId", CommNames.QBBH);
                    // The nested checks fall back to an empty mobile whenever user info, its json
                    // list or the phone is missing, or when the login token equals the empty
                    // string. Only a logged-in user with a stored phone passes the real number.
                    if (CommNames.getUserInfoBase() != null) {
                        if (CommNames.getUserInfoBase().getJson() != null) {
                            if (!TextUtils.isEmpty(CommNames.getUserInfoBase().getJson().get(0).getUserphone())) {
                                if (App.getLoginToken().equals("")) {
                                    intent.putExtra("mobile", "");
                                } else {
                                    intent.putExtra("mobile", CommNames.getUserInfoBase().getJson().get(0).getUserphone());
                                }
                            } else {
                                intent.putExtra("mobile", "");
                            }
                        } else {
                            intent.putExtra("mobile", "");
                        }
                    } else {
                        intent.putExtra("mobile", "");
                    }
                    // The broker and channel extras come from CommNames constants and do not
                    // depend on the row that was clicked.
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

    // 领取中奖物品
    private void receivePrizeFictitious(final String prizeId, String phone, final AlertDialog alertDialog) {
        // Claim request for phone-only prizes. It sends the prize id, an empty name, the phone and
        // prizetrue "0", and the response is handled on the callback that StringCallback delivers.
        OkHttpUtils
                .post()
                .url("https://api.example:6009/moneyqq/Userprize/add")
                .addParams("", prizeId)
                .addParams("name", "")
                .addParams("phone", phone)
                .addParams("prizetrue", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            ReceivePrizebean receivePrizebean = GsonUtil.getObjectException(response, ReceivePrizebean.class);
                            // Here the code is compared as an int. On 10000 the form dialog
                            // closes, page goes back to 1 and getWinningRecord replaces the whole
                            // list, so the claimed row is redrawn with its new state.
                            if (receivePrizebean.getCode() == 10000) {
                                T.showS("");
                                alertDialog.dismiss();
                                page = 1;
                                getWinningRecord();
                            } else {
                                T.showS(receivePrizebean.getMsg());
                            }
                        } catch (Exception e) {
                            // When the response can't be parsed, dismissDialog runs here and again
                            // after the try block.
                            T.showS("");
                            dismissDialog();
                            e.printStackTrace();
                        }
                        // Runs after every response that reaches onResponse, whether it succeeded
                        // or not. onError skips it and only reports the failure.
                        dismissDialog();
                    }

                    // On a network failure the form dialog stays open, so the user can submit
                    // again without retyping.
                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("");
                    }
                });

    }

    // 领取中奖物品 需要填写地址
    private void receivePrize(final String prizeId, String name, String phone, String address, final AlertDialog alertDialog) {
        // Same request as receivePrizeFictitious, but with the entered name, prizetrue "1" and the
        // address under "home".
        OkHttpUtils
                .post()
                .url("https://api.example:6009/moneyqq/Userprize/add")
                .addParams("", prizeId)
                .addParams("name", name)
                .addParams("phone", phone)
                .addParams("prizetrue", "1")
                .addParams("home", address)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            ReceivePrizebean receivePrizebean = GsonUtil.getObjectException(response, ReceivePrizebean.class);
                            // The success path matches receivePrizeFictitious: it closes the form,
                            // resets paging and reloads page 1.
                            if (receivePrizebean.getCode() == 10000) {
                                T.showS("");
                                alertDialog.dismiss();
                                page = 1;
                                getWinningRecord();
                            } else {
                                T.showS(receivePrizebean.getMsg());
                            }
                        } catch (Exception e) {
                            T.showS("");
                            dismissDialog();
                            e.printStackTrace();
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("");
                    }
                });

    }

    // 中奖记录
    public void getWinningRecord() {
        // Always fetches page 1 with 15 entries, whatever the page field holds, which is why
        // callers set page to 1 first. It uses adapter without checking, so it must only run after
        // initListView.
        OkHttpUtils
                .post()
                .url("https://api.example:6009/moneyqq/Prize/getUser")
                .addParams("", CommNames.getUserInfoBase().getJson().get(0).getUserid())
                .addParams("page", "1")
                .addParams("pagenum", "15")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("response", response);
                        try {
                            WinningRecordBean winningRecordBean = GsonUtil.getObjectException(response, WinningRecordBean.class);
                            // Unlike ReceivePrizebean, this bean's code is compared as the String
                            // "10000".
                            if (winningRecordBean.getCode().equals("10000")) {
                                lv_list.setVisibility(View.VISIBLE);
                                iv_none.setVisibility(View.GONE);
                                // data is replaced, not added to. Because getView and the click
                                // listeners read the field each time, they index the new list, and
                                // the adapter gets that same list through setData.
                                data = winningRecordBean.getJson();
                                adapter.setData(winningRecordBean.getJson());
                            } else {
                                T.showS(winningRecordBean.getMsg());
                                dismissDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissDialog();
                            T.showS("");
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("");
                    }
                });

    }

    /**
     * Fetches the page number that onLoad has just set, with 15 entries per page, and appends the
     * results to both data and the adapter.
     */
    private void getWinningRecordSecond() {
        L.e("page", page + "");
        OkHttpUtils
                .post()
                .url("https://api.example:6009/moneyqq/Prize/getUser")
                .addParams("", CommNames.getUserInfoBase().getJson().get(0).getUserid())
                .addParams("page", page + "")
                .addParams("pagenum", "15")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            WinningRecordBean winningRecordBean = GsonUtil.getObjectException(response, WinningRecordBean.class);
                            L.e("", response);
                            if (winningRecordBean.getCode().equals("10000")) {
                                // A successful reply with no entries counts as the end of the
                                // list. The page number is rolled back and the server's message is
                                // shown.
                                if (!winningRecordBean.getJson().isEmpty()) {
                                    for (int i = 0; i < winningRecordBean.getJson().size(); i++) {
                                        data.add(winningRecordBean.getJson().get(i));
                                    }
                                    adapter.setMoreData(winningRecordBean.getJson());
                                } else {
                                    // Rolling back keeps page equal to the last page actually
                                    // loaded. For example, if page 3 comes back empty, page
                                    // returns to 2 and the next scroll asks for 3 again.
                                    page = page - 1;
                                    T.showL(winningRecordBean.getMsg());
                                }
                            } else {
                                // A non-10000 code is also rolled back, so a failed page is asked
                                // for again on the next pull.
                                page = page - 1;
                                L.e("", winningRecordBean.getMsg());
                                S.showL(lv_list, "", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }
                            // loadComplete is called on every outcome, including catch and
                            // onError, so the list is never left waiting in its loading state.
                            lv_list.loadComplete();
                        } catch (Exception e) {
                            // A parse failure is counted as a failed load and rolls the page back
                            // in the same way.
                            page = page - 1;
                            T.showS("");
                            lv_list.loadComplete();
                            dismissDialog();
                            e.printStackTrace();
                        }

                        // As with the claim requests, this runs on every parsed or failed
                        // response, and onError does not call it.
                        dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network error rolls back the page and ends the loading state but shows
                        // no retry action.
                        page = page - 1;
                        T.showS("");
                        lv_list.loadComplete();
                    }
                });

    }

    /**
     * Supplies the layout that the base activity inflates, which has to contain the views bound
     * above.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_winning_record;
    }

    /**
     * Raises page before the request so getWinningRecordSecond sends the next page number. For
     * example, after the first page, page becomes 2.
     */
    @Override
    public void onLoad() {
        page = page + 1;
        getWinningRecordSecond();
    }

    /**
     * Required by IScrollListener. Scroll events are ignored here.
     */
    @Override
    public void onScroll() {

    }
}
