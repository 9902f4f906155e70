/*
 * Gives the same lazy-load lifecycle as BaseFragment: arguments are handled in onCreate, initViews
 * runs in onViewCreated, lazyLoadData runs once, and visibility hooks fire on later resume, pause
 * and hint changes. It keeps no tab index, fragment index or dirty flag. It also overrides the
 * Activity form of onAttach.
 */
package com.torberio.activity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvovex.common.util.Logger;


public abstract class BaseLazyFragment extends androidx.fragment.app.Fragment {
    public View rootView;
    Unbinder unbinder;
    /**
     * Static, so every instance shares one tag, and each onCreate overwrites it with its own class
     * name; logs then carry the name of the most recently created subclass.
     */
    protected static String logTag = "null";
    protected Context context = null;
    public Activity activity = null;

    //是否跳过第一次onResume
    private boolean skipFirstResume = true;

    //当前懒加载Fragment是否是第一次启动执行
    private boolean firstLoadPending = true;

    //是否是第一次被隐藏
    private boolean firstHiddenPending = true;

    //是否执行懒加载
    private boolean lazyLoadPending = true;

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 调用handleArguments()在子类initViews()前处理一些参数，如有
     */
    protected abstract void handleArguments(Bundle arguments);

    protected abstract void initViews();

    protected abstract void lazyLoadData();

    /**
     * 这里用户一般处理Fragment的终止操作，如停止动画、终止线程等
     */
    protected abstract void onUserInvisible();

    /**
     * 这里用户一般处理初始化开始操作，只在用户可见时触发执行
     */
    protected abstract void onUserVisible();

    private void onFirstHidden() {
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savdInstanceState) {
        super.onViewCreated(view, savdInstanceState);

        initViews();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (firstLoadPending) {
            firstLoadPending = false;

            dispatchLazyLoad();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        if (skipFirstResume) {
            //如果是第一次启动跳过此方法触发
            skipFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void onDestroyView() {

        // 解除绑定
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 子 FragmentManager 由 androidx 在 performDetach 里自己换新，这里不再用反射置空（置空会让它随后空指针）
    }

    @Override
    public void onAttach(Context context) {
        // On androidx, attaching to an activity also calls onAttach(Activity) from here; the
        // assignments below then run last and are the ones kept.
        super.onAttach(context);
        Logger.d(logTag, logTag + "onAttach(Context context)");

        this.activity = getActivity();
        this.context = context;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Logger.d(logTag, logTag + "onAttach(Activity activity)");

        // The host activity is also stored as the context.
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The tag changes only here, after both attach callbacks have already logged.
        logTag = getClass().getSimpleName();

        //先处理界面设置fragemnt的参数，如有
        if (getArguments() != null) {
            handleArguments(getArguments());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visible hint before the view exists defers the first load to onActivityCreated. The
        // first invisible hint goes to the empty hook, not onUserInvisible.
        if (isVisibleToUser) {
            // 如果是第一次加载
            if (firstLoadPending) {
                if (getView() != null) {
                    firstLoadPending = false;
                    dispatchLazyLoad();
                }
            } else {
                onUserVisible();
            }
        } else {
            if (firstHiddenPending) {
                firstHiddenPending = false;
                onFirstHidden();
            } else {
                onUserInvisible();
            }
        }
    }

    private synchronized void dispatchLazyLoad() {
        // lazyLoadPending never becomes false, so each dispatch calls lazyLoadData; the first-load
        // flags keep that to once.
        if (lazyLoadPending) {
            lazyLoadData();
        } else {
            lazyLoadPending = true;
        }
    }
}
