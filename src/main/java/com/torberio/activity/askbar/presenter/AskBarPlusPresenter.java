/*
 * Fetches two paged lists for one user, the questions they asked and the questions they follow,
 * and passes each list to its own view callback. A caller builds the presenter with whichever
 * views it needs and then calls loadQuestions or loadFollows with a page and uid. Each of these
 * builds a signed request path, starts a GET through RequestManager and stores the returned Call.
 * A successful response is parsed into a bean and its list goes to the view; a failed request
 * delivers a list that reports no entries. release clears both views, so callbacks that arrive
 * later do nothing, and cancels any stored calls.
 */
package com.torberio.activity.askbar.presenter;

import android.content.Context;

import com.torberio.activity.askbar.view.AskBarFollowsView;
import com.torberio.activity.askbar.view.AskBarQuestionListView;
import com.torberio.activity.askbarPlus.bean.MyAskBarFollowsBean;
import com.torberio.activity.askbarPlus.bean.MyAskBarQuestionBean;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import retrofit2.Call;

public class AskBarPlusPresenter implements BasePresenter {
    private Context context;
    /**
     * Target for question pages; it is null when the follows-only constructor was used or after
     * release, and every question callback checks for null before using it.
     */
    private AskBarQuestionListView questionView;
    /**
     * Holds only the most recent questions request, so calling loadQuestions again replaces it and
     * release can cancel only that latest call.
     */
    private Call questionCall;

    /**
     * Target for follow pages; it is null when the question-only constructor was used or after
     * release, and every follows callback checks for null first.
     */
    private AskBarFollowsView followsView;
    /**
     * Most recent follows request; each loadFollows overwrites it, and release cancels only the
     * one stored here.
     */
    private Call followsCall;

    @Override
    public void detach() {

    }

    /**
     * Question-only setup: followsView stays null, so loadFollows still sends its request but its
     * callbacks deliver nothing.
     */
    public AskBarPlusPresenter(Context context, AskBarQuestionListView askBarListHeaderView) {
        this.context = context;
        this.questionView = askBarListHeaderView;
    }

    /**
     * Follows-only setup: questionView stays null, so results from loadQuestions are dropped.
     */
    public AskBarPlusPresenter(Context context, AskBarFollowsView askBarFollowsView) {
        this.context = context;
        this.followsView = askBarFollowsView;
    }

    /**
     * Use this form when one screen shows both lists; both load methods can then deliver results.
     */
    public AskBarPlusPresenter(Context context, AskBarQuestionListView questionView, AskBarFollowsView followsView) {
        this.context = context;
        this.questionView = questionView;
        this.followsView = followsView;
    }

    /**
     * The views are cleared before the calls are cancelled, so a callback that still runs finds a
     * null view and returns without touching the screen. Call this before the host screen goes
     * away.
     */
    public void release() {
        if (questionView != null)
            questionView = null;
        if (followsView != null)
            followsView = null;
        if (questionCall != null)
            questionCall.cancel();
        if (followsCall != null)
            followsCall.cancel();
    }

    /**
     * 组装我的问答访问地址
     */
    private String buildQuestionsUrl(String page, String uid) {
        // Stays null if signing throws, because the exception is swallowed and the null path is
        // then passed to simpleGet.
        String questionsUrl = null;
        try {
            // The signature covers only the sid joined with the uid, not the page, so every page
            // for uid 42 carries the same sign value, computed over the sid followed by 42.
            questionsUrl = "getMyAskPlusQuestionList?" + "sid=your_sid" + "&pageNum=" + page + "&uid=" + uid + "&sign=" + SignUtils.sign("YOUR_SIGN_KEY", "your_sid" + uid);
        } catch (Exception e) {

        }
        return questionsUrl;
    }

    /**
     * 我的问答数据
     */
    public void loadQuestions(String page, String uid) {
        // The signed path depends only on page and uid, so loading page 1 and then page 2 for the
        // same user yields two paths that differ only in pageNum.
        String questionsUrl = buildQuestionsUrl(page, uid);
        // The Call is stored so that release can cancel it; a questions request started earlier is
        // no longer referenced once this assignment runs.
        questionCall = RequestManager.getInstance().simpleGet(questionsUrl, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String respString) {
                // This check comes first because release may have run while the request was in
                // flight.
                if (questionView != null) {
                    // An empty body triggers no view callback at all, unlike onError, which always
                    // calls the view when it is still set.
                    if (!StringUtils.isEmpty(respString)) {
                        MyAskBarQuestionBean questionBean = MyAskBarQuestionBean.objectFromData(respString);
                        // The view receives whatever getList returns for the parsed body, with no
                        // further filtering or copying here.
                        List<MyAskBarQuestionBean.ListEntity> list = questionBean.getList();
                        questionView.getMyAskBarQuestionList(list);
                    }
                }

            }

            @Override
            public void onError(String errorMsg) {
                // Even on failure the view gets a call with a list, so it can treat failure the
                // same way as an empty page. The list reports a size of zero and isEmpty as true.
                if (questionView != null)
                    questionView.getMyAskBarQuestionList(new List<MyAskBarQuestionBean.ListEntity>() {
                        @Override
                        public int size() {
                            return 0;
                        }

                        @Override
                        public boolean isEmpty() {
                            return true;
                        }

                        @Override
                        public boolean contains(Object o) {
                            return false;
                        }

                        @Override
                        public Iterator<MyAskBarQuestionBean.ListEntity> iterator() {
                            // Iteration uses the shared empty iterator, so a for-each loop over
                            // the delivered list runs zero times.
                            return Collections.emptyIterator();
                        }

                        @Override
                        public Object[] toArray() {
                            return new Object[0];
                        }

                        @Override
                        public <T> T[] toArray(T[] ts) {
                            return null;
                        }

                        @Override
                        public boolean add(MyAskBarQuestionBean.ListEntity listEntity) {
                            return false;
                        }

                        @Override
                        public boolean remove(Object o) {
                            return false;
                        }

                        @Override
                        public boolean containsAll(Collection<?> collection) {
                            return false;
                        }

                        @Override
                        public boolean addAll(Collection<? extends MyAskBarQuestionBean.ListEntity> collection) {
                            return false;
                        }

                        @Override
                        public boolean addAll(int i, Collection<? extends MyAskBarQuestionBean.ListEntity> collection) {
                            return false;
                        }

                        @Override
                        public boolean removeAll(Collection<?> collection) {
                            return false;
                        }

                        @Override
                        public boolean retainAll(Collection<?> collection) {
                            return false;
                        }

                        @Override
                        public void clear() {

                        }

                        @Override
                        public MyAskBarQuestionBean.ListEntity get(int i) {
                            return null;
                        }

                        @Override
                        public MyAskBarQuestionBean.ListEntity set(int i, MyAskBarQuestionBean.ListEntity listEntity) {
                            return null;
                        }

                        @Override
                        public void add(int i, MyAskBarQuestionBean.ListEntity listEntity) {

                        }

                        @Override
                        public MyAskBarQuestionBean.ListEntity remove(int i) {
                            return null;
                        }

                        @Override
                        public int indexOf(Object o) {
                            return 0;
                        }

                        @Override
                        public int lastIndexOf(Object o) {
                            return 0;
                        }

                        @Override
                        public ListIterator<MyAskBarQuestionBean.ListEntity> listIterator() {
                            return null;
                        }

                        @Override
                        public ListIterator<MyAskBarQuestionBean.ListEntity> listIterator(int i) {
                            return null;
                        }

                        @Override
                        public List<MyAskBarQuestionBean.ListEntity> subList(int i, int i1) {
                            return null;
                        }

                        @Override
                        public boolean equals(Object o) {
                            return false;
                        }

                        @Override
                        public int hashCode() {
                            return 0;
                        }
                    });
            }
        });
    }

    /**
     * 组装我的关注地址
     */
    private String buildFollowsUrl(String page, String uid) {
        // Builds the same parameters and signature as buildQuestionsUrl but for the follows
        // endpoint, and returns null when signing throws.
        String questionsUrl = null;
        try {
            // As with questions, the sign covers only the sid and uid, so it is identical for
            // every page of one user.
            questionsUrl = "getMyAskBarPlusFollows?" + "sid=your_sid" + "&pageNum=" + page + "&uid=" + uid + "&sign=" + SignUtils.sign("YOUR_SIGN_KEY", "your_sid" + uid);
        } catch (Exception e) {

        }
        return questionsUrl;
    }

    /**
     * Same flow as loadQuestions, but for the follows endpoint, the follows bean and followsView.
     */
    public void loadFollows(String page, String uid) {
        String followsUrl = buildFollowsUrl(page, uid);
        // Stored so that release can cancel it; an earlier follows request is replaced here.
        followsCall = RequestManager.getInstance().simpleGet(followsUrl, new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String respString) {
                // Skips delivery once release has cleared the view, even if the response still
                // arrives.
                if (followsView != null) {
                    // An empty body leaves the view without any callback for this page.
                    if (!StringUtils.isEmpty(respString)) {
                        MyAskBarFollowsBean followsBean = MyAskBarFollowsBean.objectFromData(respString);
                        List<MyAskBarFollowsBean.ListEntity> list = followsBean.getList();
                        followsView.getMyAskBarFollowsList(list);
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
                // The view receives a list with size zero and an empty iterator, so size and loop
                // checks see no follows after a failed request.
                if (followsView != null)
                    followsView.getMyAskBarFollowsList(new List<MyAskBarFollowsBean.ListEntity>() {
                        @Override
                        public int size() {
                            return 0;
                        }

                        @Override
                        public boolean isEmpty() {
                            return true;
                        }

                        @Override
                        public boolean contains(Object o) {
                            return false;
                        }

                        @Override
                        public Iterator<MyAskBarFollowsBean.ListEntity> iterator() {
                            return Collections.emptyIterator();
                        }

                        @Override
                        public Object[] toArray() {
                            return new Object[0];
                        }

                        @Override
                        public <T> T[] toArray(T[] ts) {
                            return null;
                        }

                        @Override
                        public boolean add(MyAskBarFollowsBean.ListEntity listEntity) {
                            return false;
                        }

                        @Override
                        public boolean remove(Object o) {
                            return false;
                        }

                        @Override
                        public boolean containsAll(Collection<?> collection) {
                            return false;
                        }

                        @Override
                        public boolean addAll(Collection<? extends MyAskBarFollowsBean.ListEntity> collection) {
                            return false;
                        }

                        @Override
                        public boolean addAll(int i, Collection<? extends MyAskBarFollowsBean.ListEntity> collection) {
                            return false;
                        }

                        @Override
                        public boolean removeAll(Collection<?> collection) {
                            return false;
                        }

                        @Override
                        public boolean retainAll(Collection<?> collection) {
                            return false;
                        }

                        @Override
                        public void clear() {

                        }

                        @Override
                        public MyAskBarFollowsBean.ListEntity get(int i) {
                            return null;
                        }

                        @Override
                        public MyAskBarFollowsBean.ListEntity set(int i, MyAskBarFollowsBean.ListEntity listEntity) {
                            return null;
                        }

                        @Override
                        public void add(int i, MyAskBarFollowsBean.ListEntity listEntity) {

                        }

                        @Override
                        public MyAskBarFollowsBean.ListEntity remove(int i) {
                            return null;
                        }

                        @Override
                        public int indexOf(Object o) {
                            return 0;
                        }

                        @Override
                        public int lastIndexOf(Object o) {
                            return 0;
                        }

                        @Override
                        public ListIterator<MyAskBarFollowsBean.ListEntity> listIterator() {
                            return null;
                        }

                        @Override
                        public ListIterator<MyAskBarFollowsBean.ListEntity> listIterator(int i) {
                            return null;
                        }

                        @Override
                        public List<MyAskBarFollowsBean.ListEntity> subList(int i, int i1) {
                            return null;
                        }

                        @Override
                        public boolean equals(Object o) {
                            return false;
                        }

                        @Override
                        public int hashCode() {
                            return 0;
                        }
                    });
            }
        });
    }
}
