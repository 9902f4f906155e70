/*
 * Contract for a paged ask-bar list screen: it receives the rows for a page, the pagination state
 * with the next page and totals, and the message from a follow action for a row position, in
 * addition to what LoadView declares.
 */
package com.torberio.activity.askbar.view;

import com.torberio.activity.base2.LoadView;
import com.torberio.activity.home.model.AskBarListResponse;

import java.util.ArrayList;

public interface AskBarListView extends LoadView {
    void showAskBarList(ArrayList<AskBarListResponse.ListEntity> listEntities, int page);
    void updatePagination(boolean hasNext, int nextPage, int total, int pageSize);
    void followResult(String message, int position);
}
