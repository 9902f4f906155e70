/*
 * Shows the dated issues of one e-paper as a list and hands the tapped issue to the host activity.
 * onCreateView reads the paper id from the arguments and sets up the list and progress bar. It
 * then applies the configured theme tint and list-length limit and starts loading dates through
 * EPaperRepository. The fragment and its DateAdapter share one dates list: the load callback
 * clears and refills it and notifies the adapter, and a tap sends "id:date" to the host's
 * OnSelectDateListener.
 */
package com.torberio.activity.digital.epaperhistory.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.digital.BaseThemeFragment;
import com.torberio.activity.digital.callback.EPaperRepository;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.epaperhistory.bean.PerEpaperResponse;
import com.torberio.activity.digital.epaperhistory.bean.PerEpaperResponse.EpaperData;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.memberCenter.beans.Account;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PerEpaperFragment extends BaseThemeFragment {
    private Account account4;
    private long epaperId;
    private String userId;
    private ProgressDialog progressDialog;

    private OnSelectDateListener dateSelectListener;

    private ListView listView;
    private ArrayList<EpaperData> dates = new ArrayList<>();
    private String epaperCode = "";
    DateAdapter adapter;
    private boolean limitListEnabled;
    private int sublistLength;

    /**
     * The cast requires the application object to implement ThemeData. It runs when the fragment
     * is constructed, so a mismatch throws at that point.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private MaterialProgressBar progressBar;

    private SparseBooleanArray checkedStates;

    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    /**
     * Must run after onCreateView has set progressBar and adapter, because the callbacks use both
     * without null checks.
     */
    public void loadPerEpapers(long epaperId) {
        EPaperRepository.getInstance().loadPerEpapers(epaperId + "", new ResultCallback<PerEpaperResponse>() {
            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(PerEpaperResponse perEpaperResponse) {
                progressBar.setVisibility(View.GONE);
                // Cleared only on success; onError leaves the dates already shown in place.
                dates.clear();
                if (perEpaperResponse != null && perEpaperResponse.dates != null) {
                    if (limitListEnabled) {
                        // When the limit is on and the list is longer than sublistLength, only its
                        // head is kept: 30 dates with a limit of 10 show the first 10, while 6
                        // dates show all 6.
                        if (perEpaperResponse.dates.size() > 0 && perEpaperResponse.dates.size() > sublistLength) {
                            List<EpaperData> subList = perEpaperResponse.dates.subList(0, sublistLength);
                            dates.addAll(subList);
                        } else {
                            dates.addAll(perEpaperResponse.dates);
                        }
                    } else {
                        dates.addAll(perEpaperResponse.dates);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(PerEpaperResponse perEpaperResponse) {
                progressBar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity must implement OnSelectDateListener; otherwise attaching fails
            // with a ClassCastException that names the context.
            dateSelectListener = (OnSelectDateListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SelectDateCallBackListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_perepaper, null);

        listView = (ListView) view.findViewById(R.id.listview_perepaper);
        progressBar = view.findViewById(R.id.progress_bar);

        // The adapter keeps a reference to the fragment's dates list, not a copy. Refilling that
        // list and calling notifyDataSetChanged is how new data reaches the screen.
        adapter = new DateAdapter(getActivity(), dates);
        listView.setAdapter(adapter);

        // getArguments() must be non-null. A missing PER_EPAPER_ID reads as 0.
        epaperId = getArguments().getLong("PER_EPAPER_ID");
        epaperCode = getArguments().getString("PER_EPAPER_CODE");

        account4 = getAccount();
        if (account4 != null) {
            userId = account4.getUid() + "";
        }
        // A themeGray of 1 tints the spinner a fixed grey. Any other value parses themeColor,
        // which must be a color string that Color.parseColor accepts.
        if (themeData.themeGray == 1) {
            progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
        } else {
            progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
        }

        ConfigBean configBean = application.configBean;
        ConfigBean.EpaperSettingBean epaperSettingBean = configBean.EpaperSetting;
        // Both limit settings are read before loadPerEpapers runs, because onSuccess uses them to
        // decide the list length.
        limitListEnabled = epaperSettingBean.isOpenPaperListControl;
        sublistLength = epaperSettingBean.paperControlSubListLength;

        loadPerEpapers(epaperId);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dismissDialog();
    }

    /**
     * Binds each date entry to a row with a title and click handling. Rows are recycled through a
     * ViewHolder stored in the view's tag.
     */
    public class DateAdapter extends BaseAdapter {

        /**
         * Holds the entry of the most recently bound or clicked row.
         */
        private EpaperData selectedDate;

        private ArrayList<EpaperData> dates;
        private LayoutInflater inflater;

        public DateAdapter(Context context, ArrayList<EpaperData> dates) {
            this.inflater = LayoutInflater.from(context);
            this.dates = dates;

            checkedStates = new SparseBooleanArray();
        }

        @Override
        public int getCount() {
            return dates == null ? 0 : dates.size();
        }

        @Override
        public Object getItem(int position) {
            return dates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_perepaper, null);
                holder.titleView = view.findViewById(R.id.text);
                holder.readButton = view.findViewById(R.id.btn_read);
                holder.bottomLineView = view.findViewById(R.id.iv_bottom_line);
                // The bottom line image is drawn on a hardware layer. This is set once when the
                // row is created, not each time it is rebound.
                holder.bottomLineView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            if (dates != null && dates.size() > 0) {
                selectedDate = dates.get(position);
                holder.titleView.setText(selectedDate.date);
            }

            // A new listener is set on every bind, so a recycled row reports its current position
            // and not the one it was created for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps, as judged by ClickGuard, only show a wait message and do
                    // not notify the host.
                    if (ClickGuard.isFastClick()) {
                        ToastUtils.show(getString(R.string.epaper_jump_wait));
                        return;
                    }

                    selectedDate = dates.get(position);
                    // For paper id 42 and a date field of d, the host receives "42:d".
                    dateSelectListener.onSelectDateListener(epaperId + ":" + selectedDate.date);
                }
            });

            return view;
        }

        public class ViewHolder {
            private TextView titleView;
            private ImageView bottomLineView;
            private ImageView readButton;
        }
    }

    public interface OnSelectDateListener {
        void onSelectDateListener(String params);
    }
}
