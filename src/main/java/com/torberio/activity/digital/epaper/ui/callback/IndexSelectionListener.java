/*
 * Callback for picking items, either as a range from one article and page index or as a sparse set
 * of article indices.
 */
package com.torberio.activity.digital.epaper.ui.callback;

public interface IndexSelectionListener {
    /**
     * 根据范围选择项
     */
    void onRangeSelected(int articleIndex, int pageIndex);

    /**
     * 根据索引（稀疏的）选择项
     */
    void onIndicesSelected(int[] articleIndices, int firstArticlePageIndex, int lastArticlePageIndex);
}
