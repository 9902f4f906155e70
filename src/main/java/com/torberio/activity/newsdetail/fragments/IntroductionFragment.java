/*
 * Builds its view in code, a ScrollView wrapping one padded TextView, with no layout resource.
 * setDescription may come before or after onCreateView: the text is always stored, and
 * showDescription writes it only once descriptionView exists.
 */
package com.torberio.activity.newsdetail.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torberio.activity.util.DensityUtils;

/**
 * 直播详情里的"简介"页：显示直播简介（可带 HTML 标记）。简介在页面建好之前送到时先保存，建好后再显示。
 */
public class IntroductionFragment extends Fragment {

    private TextView descriptionView;
    private String description = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        descriptionView = new TextView(inflater.getContext());
        // 15dp converted to pixels and used on all four sides.
        int pad = DensityUtils.dp2px(inflater.getContext(), 15);
        descriptionView.setPadding(pad, pad, pad, pad);
        descriptionView.setLineSpacing(0, 1.3f);
        scrollView.addView(descriptionView);
        showDescription();
        return scrollView;
    }

    public void setDescription(String description) {
        // Null is stored as an empty string so Html.fromHtml always gets text.
        this.description = description == null ? "" : description;
        showDescription();
    }

    private void showDescription() {
        if (descriptionView != null) {
            descriptionView.setText(Html.fromHtml(description));
        }
    }
}
