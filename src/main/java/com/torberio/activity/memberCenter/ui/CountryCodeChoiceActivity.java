/*
 * Lets the user pick a country dialling code from a list grouped by index letter. parseExtras
 * reads the code already chosen, initViews prepares the pinyin converter and comparator, and
 * initData fetches the country list as JSON from a fixed URL. Whether the request succeeds or
 * fails, setupRecyclerView builds a sorted copy with section letters and shows it with sticky
 * headers, dividers and a side index bar, then scrolls near the current entry. Tapping an entry
 * posts its country and code as a sticky EventBus event and closes the screen.
 */
package com.torberio.activity.memberCenter.ui;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseActivity;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.common.sort.CountryCodeComparator;
import com.torberio.activity.common.sort.PinyinConverter;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.memberCenter.adapter.CountryCodeAdapter;
import com.torberio.activity.memberCenter.beans.CountryCodeMobel;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.ZSideBar;
import com.torberio.activity.widget.decoration.ListDividerDecoration;
import com.torberio.activity.widget.decoration.StickyHeaderDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择国家区号
 */
public class CountryCodeChoiceActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_country_code)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_current_country_code)
    TextView tvCurrentCountryCode;

    @BindView(R.id.zsidebar_country_code)
    ZSideBar mZSideBar;

    private CountryCodeAdapter countryAdapter;

    private PinyinConverter pinyinConverter;

    private CountryCodeComparator pinyinComparator;

    /**
     * sourceList holds the parsed network entries. sortedList holds the annotated copies that the
     * adapter is given and that click positions index.
     */
    private List<CountryCodeMobel> sortedList = new ArrayList<>();
    private List<CountryCodeMobel> sourceList = new ArrayList<>();

    /**
     * Replaced by parseExtras. If the extra is absent, getString yields null and no entry is
     * marked current.
     */
    private String currentCode = "0";
    /**
     * Index of the current entry in sortedList after buildSortedList runs; it stays 0 when no
     * entry matches on the first build.
     */
    private int currentPosition = 0;

    /**
     * The application object doubles as the theme holder and is read here for the grey flag.
     */
    private ThemeData themeData = ((ThemeData) ReaderApplication.applicationContext);


    /**
     * Copies each entry and marks the one matching currentCode. It records that entry's index in
     * the sorted list, takes the upper-cased first pinyin letter as its section ("#" when not A–Z),
     * then sorts. For example, "zhongguo" gives "Z".
     */
    private void buildSortedList() {
        if (sourceList != null && sourceList.size() > 0) {

            for (int i = 0; i < sourceList.size(); i++) {
                CountryCodeMobel mobel = new CountryCodeMobel();
                mobel.setCountry(sourceList.get(i).getCountry());
                mobel.setCode(sourceList.get(i).getCode());
                if (sourceList.get(i).getCode().equals(currentCode)) {
                    currentPosition = i;
                    mobel.setCurrentFlag(true);
                } else {
                    mobel.setCurrentFlag(false);
                }

                String pinyin = pinyinConverter.toPinyin(sourceList.get(i).getCountry());

                String sortString = pinyin.substring(0, 1).toUpperCase();

                if (sortString.matches("[A-Z]")) {
                    mobel.setSortLetters(sortString.toUpperCase());
                } else {
                    mobel.setSortLetters("#");
                }
                sortedList.add(mobel);

            }

            // Orders the copies with CountryCodeComparator. The index found in the loop above
            // refers to sourceList order, so it is recomputed below.
            Collections.sort(sortedList, pinyinComparator);

            for (int j = 0; j < sortedList.size(); j++) {
                // If several entries share the current code, the last one in sorted order wins.
                if (sortedList.get(j).getCode().equals(currentCode)) {
                    currentPosition = j;
                }
            }
        }
    }

    private void setupRecyclerView() {

        // Runs before the adapter is built so the adapter receives the filled list.
        buildSortedList();

        // The adapter and decorations are created only on the first call. Later calls just notify,
        // which fires onChanged below.
        if (countryAdapter == null) {
            countryAdapter = new CountryCodeAdapter(CountryCodeChoiceActivity.this, sortedList, currentCode);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(CountryCodeChoiceActivity.this, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(countryAdapter);

            StickyHeaderDecoration headerDecoration = new StickyHeaderDecoration(countryAdapter);
            mRecyclerView.addItemDecoration(headerDecoration);

            // 添加分隔线
            mRecyclerView.addItemDecoration(new ListDividerDecoration(CountryCodeChoiceActivity.this));
            countryAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Tells the header decoration to invalidate its headers whenever the whole
                    // data set changes.
                    headerDecoration.invalidateHeaders();
                }
            });
        } else {
            countryAdapter.notifyDataSetChanged();
        }

        // Scrolls to the row eight above the current entry, so a current index of 20 scrolls to
        // position 12. Indexes under 8 skip scrolling.
        if (currentPosition - 8 <= sourceList.size() && (currentPosition - 8) >= 0) {
            mRecyclerView.scrollToPosition(currentPosition - 8);
        }

        countryAdapter.setOnItemClickListener(new CountryCodeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {


                // 传值给adapter实例化时候传值的页面（一般用于数据返回）
                EventBus.getDefault().postSticky(new CommonParams.TextPair(sortedList.get(position).getCountry(), sortedList.get(position).getCode()));

                // Closes right after posting. The event is sticky, so a subscriber that registers
                // later still receives the selection.
                finish();
            }
        });

        // Gray mode passes the grey colour resolved from resources; otherwise the theme's dialog colour is passed.
        if (themeData.themeGray == 1) {
            mZSideBar.setSelectColor(getResources().getColor(R.color.one_key_grey));
        } else {
            mZSideBar.setSelectColor(dialogColor);
        }

        // Links the side index bar to the list once the adapter is in place.
        mZSideBar.setupWithRecycler(mRecyclerView);

    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.choice_country_area);
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    protected void parseExtras(Bundle extras) {
        currentCode = extras.getString("currentCode");
    }

    @Override
    protected void initViews() {

        if (DeviceUtils.isLollipopOrLater()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBarColorDefault();

        // buildSortedList uses both helpers, so they must be set before the list is built.
        pinyinConverter = PinyinConverter.getInstance();

        pinyinComparator = new CountryCodeComparator();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_country_code_choice;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    public void getCountryCodeFromNet() {

        String url = "https://oss.config-host.example//global/config/country-code.json";

        RequestManager.getInstance().simpleGet(url, new ResultCallback<String>() {
            @Override
            public void onError(String msg) {

                // A failed request still builds the list from whatever sourceList holds, which is
                // initially empty.
                setupRecyclerView();
            }

            @Override
            public void onSuccess(String jsonString) {

                // An empty response keeps the previous sourceList instead of parsing.
                if (!StringUtils.isEmpty(jsonString)) {

                    sourceList = CountryCodeMobel.arraycountryCodeMobelFromData(jsonString);
                }
                setupRecyclerView();
            }

            @Override
            public void onStart() {

            }
        });

    }

    @Override
    protected void initData() {
        getCountryCodeFromNet();
    }

}
