/*
 * Declares refresh() and loadMore(), the two list actions an implementer must provide.
 */
package cn.nordatix.consultant.activity;

public interface ClientsListController {
    void refresh();

    void loadMore();
}
