/*
 * Carries one paging round trip. The adapter sets pageNo and pageSize before calling loadData, and
 * loadData fills in total and rows for BaseListViewAdapter to read back.
 */
package com.galmetra.android.mc.comp.listview;

import java.util.List;

/**
 * 分页数据：请求时带页码和每页条数，返回时带总数和本页数据
 */
public class Page<T> {

    private int pageNo;
    private int pageSize;
    private int total;
    private List<T> rows;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
