/*
 * Shows a paged list of alerts fetched over HTTP with Retrofit, loading page 1 when created and
 * adding further pages when the list asks for more. Each request's callback hands the response
 * body to a new thread, which posts it as a Message to uiHandler: what 1 replaces the list and
 * what 2 appends to it. The activity's data list is shared state, because the adapter's getView
 * reads rows from it by position. The page field holds the last page asked for and is rolled back
 * when a further-page request fails.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorletor.futurescloudaccounts.Interfaces.ServiceApi;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.AlertBean;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;
import com.dorletor.ui.adapter.BaseViewHolder;
import com.dorletor.ui.adapter.NewBaseAdapter;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.T;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AlertsActivity extends AppCompatActivity implements LoadMoreListView.ILoadListener, LoadMoreListView.IScrollListener {
    private static final String TAG = NewsActivity.class.getSimpleName();
    LoadMoreListView lv_list_news;
    private NewBaseAdapter<AlertBean.DataDTO> adapter;
    /**
     * Rows are drawn from this list, not from the adapter's own list, so every change given to the
     * adapter is made here too.
     */
    protected List<AlertBean.DataDTO> data = new ArrayList<>();
    /**
     * 1-based page number sent with each request; getNewsFirsts resets it and onLoad advances it.
     */
    private int page =1;
    /**
     * Created during activity construction on the main thread, so it binds to the main looper and
     * handleMessage runs where views may be touched.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A failure while casting or showing the first page is logged instead of
                    // propagating out of handleMessage.
                    try {
                        AlertBean temp = (AlertBean) msg.obj;
                        if (temp != null && temp.getData() != null) {
                            // The first page replaces the list wholesale, so reloading drops every
                            // page appended before.
                            data = temp.getData();
                            adapter.setData(temp.getData());
                            adapter.notifyDataSetChanged();
                            Log.d(TAG, "test2-------->" + adapter.getList().toString());
                        } else {
                            // An empty response body, or one without data, hides the list entirely.
                            lv_list_news.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        L.e("错误信息","错误信息:"+e.getMessage());
                    }
                    break;
                case 2:
                    // Loading is ended first, so the list can ask again even when the page turns
                    // out empty or missing.
                    lv_list_news.loadComplete();
                    AlertBean nextPage = (AlertBean) msg.obj;
                    if (nextPage == null || nextPage.getData() == null) {
                        // With no body, page stays advanced, so the next load asks for the page
                        // after it.
                        break;
                    }
                    // Each item is also added to data, e.g. 10 rows shown plus a page of 10 leaves
                    // data with 20 for getView to index.
                    for (int i = 0; i < nextPage.getData().size(); i++) {
                        data.add(nextPage.getData().get(i));
                    }
                    adapter.setMoreData(nextPage.getData());
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerts);
        initView();
        initData();
    }

    private void initView() {
        lv_list_news = findViewById(R.id.lv_list_news);
        // The request is only enqueued here; its reply is handled on the main looper after
        // onCreate returns, by which point initData has created the adapter that case 1 uses.
        getNewsFirsts();
    }

    private void initData() {
        // Registering this activity means reaching the end of the list calls onLoad.
        lv_list_news.setInterface(this);
        lv_list_news.setInterfaceScroll(this);
        adapter = new NewBaseAdapter<AlertBean.DataDTO>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_new, parent, false);
                }
                final TextView tv_content_time  = BaseViewHolder.get(convertView, R.id.tv_content_time);
                final TextView tv_reprint  = BaseViewHolder.get(convertView, R.id.tv_reprint);
                final TextView tv_content  = BaseViewHolder.get(convertView, R.id.tv_content);
                // position indexes the activity's data list, so that list must be at least as long
                // as the adapter's count.
                tv_content_time.setText(data.get(position).getPubtime());
                tv_reprint.setText(data.get(position).getOrigin());
                tv_content.setText(data.get(position).getContent());
                return convertView;
            }
        };
        lv_list_news.setAdapter(adapter);
    }

    private void requestData() {

    }

    @Override
    public void onScroll() {

    }

    @Override
    public void onLoad() {
        // Advancing before the request makes getNewsSecond send the new number; a failed request
        // undoes it.
        page++;
        getNewsSecond();
    }

    public void getNewsFirsts() {
        // A fresh load always restarts from page 1.
        page =1;
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.data.example:5999/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
//得到抽象接口并调用方法拿到call对象
        ServiceApi api = retrofit.create(ServiceApi.class);

        Call<AlertBean> call = api.getAlertsJson(page);
//开启异步线程，异步请求网络
        call.enqueue(new Callback<AlertBean>() {
            @Override
            public void onResponse(Call<AlertBean> call, final Response<AlertBean> response) {
                // The body is forwarded through uiHandler with what 1 so the list changes on the
                // UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AlertBean temp = response.body();
                        Message msg = new Message();
                        msg.obj = temp;
                        msg.what = 1;
                        uiHandler.sendMessage(msg);
                    }
                }).start();
            }
            @Override
            public void onFailure(Call<AlertBean> call, Throwable t) {
                // On a first-page failure only a toast is shown; the list keeps whatever it held.
                T.showS("数据加载失败！");
            }
        });
    }

    public void getNewsSecond() {
        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.data.example:5999/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        //得到抽象接口并调用方法拿到call对象
        ServiceApi api = retrofit.create(ServiceApi.class);
        Call<AlertBean> call = api.getAlertsJson(page);
//开启异步线程，异步请求网络
        call.enqueue(new Callback<AlertBean>() {
            @Override
            public void onResponse(Call<AlertBean> call, final Response<AlertBean> response) {
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AlertBean temp = response.body();
                            Message msg = new Message();
                            msg.obj = temp;
                            msg.what = 2;
                            uiHandler.sendMessage(msg);
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AlertBean> call, Throwable t) {
                // Rolling page back makes the next onLoad ask for the same page, e.g. a failed
                // page 3 returns page to 2 and the retry sends 3 again.
                page--;
                // Ending the loading state lets the list trigger another load after the failure.
                lv_list_news.loadComplete();
                T.showS("数据加载失败！");
            }
        });
    }
}
