package org.ralvoto.reminder.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.ralvoto.reminder.util.EventDispatcher;
import org.ralvoto.reminder.util.ViewStatus;
import org.ralvoto.reminder.widget.SearchResultItem;

final class SearchItemClickListener implements AdapterView.OnItemClickListener{

    final SearchPage owner;

    SearchItemClickListener(SearchPage searchPage) {
        this.owner = searchPage;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {

        // Rows in the result list must be SearchResultItem views.
        SearchResultItem item = (SearchResultItem) view;
        int day = item.getDay();
        Intent intent = new Intent();
        intent.putExtra("checked_list", item.getList());
        intent.putExtra("_id", item.getID());
        intent.putExtra("year", item.getYear());
        intent.putExtra("month", item.getMonth());
        intent.putExtra("day", item.getDay());

        ViewStatus status = owner.status;

        // From the list view a result opens LIST_STATUS. From the calendar it opens DATE_STATUS
        // when day > 0 and LIST_STATUS otherwise. Any other source switches back to that same
        // status.
        switch (status) {
            case LISTVIEW_STATUS:
                status = ViewStatus.LIST_STATUS;
                break;
            case CALENDER_STATUS:
                if(day > 0){
                    status = ViewStatus.DATE_STATUS;
                }else {
                    status = ViewStatus.LIST_STATUS;
                }
                break;
            default:
                break;
        }
        EventDispatcher.instance.postStatusWithIntent(status, intent, 10);
    }

}
