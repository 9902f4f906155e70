/*
 * Mutable holder for one list's paging and header state: page number, title, subtitle, loading and
 * has-more flags, and a total count, read and written through plain accessors with no checks or
 * synchronization.
 */
package com.torberio.activity.home.ui;

public final class PagingState {
    private int page;

    /**
     * Starts as an empty string, so it is not null unless setTitle is passed null.
     */
    private String title = "";

    private String subtitle = "";

    /**
     * Has no effect here; it is only stored and returned for callers to read.
     */
    private boolean loading;

    private boolean hasMore;

    private int total;

    public final int getPage() {
        return page;
    }

    public final String getTitle() {
        return title;
    }

    public final boolean isLoading() {
        return loading;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    /** The tab's icon name; the user-centre adapters key the unread marks on it. */
    public final String getSubtitle() {
        return subtitle;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public final int getTotal() {
        return total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
