/*
 * Turns fragment lifecycle and pager visibility hints into subclass hooks. onCreate sets the log
 * tag, reads "fragmentIndex" and passes the arguments to handleArguments. onCreateView inflates
 * and binds the layout, and onViewCreated runs initViews, so arguments are ready first.
 * lazyLoadData runs at most once per instance, from onActivityCreated or from the first visible
 * hint once a view exists. After that, resume, pause and hint changes call onUserVisible and
 * onUserInvisible. onAttach records the host and, under HomeActivity, the tab current at attach
 * time.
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
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvovex.common.util.Logger;
import com.torberio.activity.home.ui.HomeActivity;


public abstract class BaseFragment extends Fragment {
    public View rootView;
    Unbinder unbinder;
    public String logTag = "null";
    public Context context = null;
    public Activity activity = null;
    /**
     * Both stay -1 unless set: tabIndex only under HomeActivity, fragmentIndex only from an
     * argument of that name.
     */
    public int tabIndex = -1,fragmentIndex  = -1;

    //是否跳过第一次onResume
    private boolean skipFirstResume = true;

    //当前懒加载Fragment是否是第一次启动执行
    private boolean firstLoadPending = true;

    //是否是第一次被隐藏
    private boolean firstHiddenPending = true;

    //是否执行懒加载
    private boolean lazyLoadPending = true;

    //数据是否脏
    public boolean isDirty = false;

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
        // Not attached to the container because the FragmentManager adds the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The binder is kept so onDestroyView can release the bound views.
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

        // The first activity creation starts the load even if no pager ever marks the page
        // visible; clearing the flag stops a later visible hint from loading again.
        if (firstLoadPending) {
            firstLoadPending = false;

            dispatchLazyLoad();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // The first resume is skipped because the first load already covers showing the page.
        // Later resumes notify only while the visible hint is true, which is the default outside
        // pagers.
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
            // Released before the parent tears down the view, so bound fields are not used past
            // view destruction.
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
        super.onAttach(context);
        // onCreate has not run yet, so this logs under the initial "null" tag.
        Logger.d(logTag, logTag + "onAttach(Context context)");

        FragmentActivity fragmentActivity = getActivity();
        this.activity = fragmentActivity;
        this.context = context;
        if(fragmentActivity instanceof HomeActivity){
            this.tabIndex  =((HomeActivity)getActivity()).currentIndex;
        }else if(fragmentActivity instanceof HomeActivity){
            this.tabIndex  =((HomeActivity)getActivity()).currentIndex;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logTag = getClass().getSimpleName();
        //先处理界面设置fragemnt的参数，如有
        Bundle args = getArguments();
        if (args != null) {
            // The index is read before handleArguments, so subclasses can already rely on
            // fragmentIndex there.
            if (args.containsKey("fragmentIndex")) {
                fragmentIndex  = args.getInt("fragmentIndex");
            }
            handleArguments(args);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint can arrive before the view exists; then the first load waits for
        // onActivityCreated.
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
            // The first hide goes to an empty hook, so a pager's initial invisible hint does not
            // fire onUserInvisible for a page never shown.
            if (firstHiddenPending) {
                firstHiddenPending = false;
                onFirstHidden();
            } else {
                onUserInvisible();
            }
        }
    }

    private synchronized void dispatchLazyLoad() {
        // lazyLoadPending is only ever set to true, so each call here reaches lazyLoadData; the
        // first-load flags above limit it to one call.
        if (lazyLoadPending) {
            lazyLoadData();
        } else {
            lazyLoadPending = true;
        }
    }
}
