/*
 * Holds a paged list of ExcellentPerson entries as one reply: the outer class wraps a DataBean,
 * which pairs that list with a PageBean carrying the paging ints. The setters and getters only
 * store and return references, so a list passed to setList stays shared with the caller.
 */
package com.galvenix.servicepersonnel.network.bean;

import java.util.List;

public class ExcellentPersonDataBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The list and its paging info sit side by side here, and either one stays null until it is
     * set.
     */
    public static class DataBean {

        private PageBean pageBean;
        private List<ExcellentPerson> list;

        public PageBean getPageBean() {
            return pageBean;
        }

        public void setPageBean(PageBean pageBean) {
            this.pageBean = pageBean;
        }

        public List<ExcellentPerson> getList() {
            return list;
        }

        public void setList(List<ExcellentPerson> list) {
            this.list = list;
        }

        public static class PageBean {

            private int curPage;
            private int maxPage;

            public int getCurPage() {
                return curPage;
            }

            public void setCurPage(int curPage) {
                this.curPage = curPage;
            }

            public int getMaxPage() {
                return maxPage;
            }

            public void setMaxPage(int maxPage) {
                this.maxPage = maxPage;
            }
        }
    }
}
