package org.ralvoto.reminder.wheel;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Recycle stores wheel items to reuse.
 */
public class WheelRecycle {
    // Cached items
	private List recycledItems;
    
    // Cached empty items
	private List emptyItems;
    
    // Wheel view
    private WheelView wheelView;
    
    /**
     * Constructor
     */
    public WheelRecycle(WheelView wheelView) {
        this.wheelView = wheelView;
    }
    
    /**
     * Recycles items from specified layout.
     * There are saved only items not included to specified range.
     * All the cached items are removed from original layout.
     * 
     * @param layout the layout containing items to be cached
     * @param firstItem the number of first item in layout
     * @param range the range of current wheel items
     * @return the new value of first item number
     */
	public int recycleItems(LinearLayout layout, int firstItem, ItemsRange range){
        int index = firstItem;
        // i advances only when a child is kept, because a removal shifts the next child into slot
        // i. index advances every pass and tracks each child's item number.
        for (int i = 0; i < layout.getChildCount();) {
			if (!range.contains(index)) {
				View view = layout.getChildAt(i);
				int count = wheelView.getViewAdapter().getItemsCount();
				// Outside the adapter's range, a non-cyclic wheel shows blanks, so those views go
				// to the empty cache. A cyclic wheel wraps these positions to real items.
				if (index < 0 || index >= count) {
				    if (wheelView.isCyclic()) {
				    	recycledItems = addToRecycle(view, recycledItems);
				    } else {
				    	emptyItems = addToRecycle(view, emptyItems);
				    }
				} else {
					recycledItems = addToRecycle(view, recycledItems);
				}
				layout.removeViewAt(i);
				// Only removals before any kept child move the first item number. Example:
				// firstItem 3 with children 3 to 6 and range 5 to 6 returns 5.
				if (i == 0) { // first item
					firstItem++;
				}
			} else {
				i++; // go to next item
			}
			index++;
        }
		return firstItem;
	}
    
    /**
     * Gets item view
     * @return the cached view
     */
    public View getItem() {
        return pollView(recycledItems);
    }
    
    /**
     * Gets empty item view
     * @return the cached empty view
     */
    public View getEmptyItem() {
        return pollView(emptyItems);
    }
    
    /**
     * Clears all views
     */
    public void clearAll() {
        if (recycledItems != null) {
            recycledItems.clear();
        }
        if (emptyItems != null) {
            emptyItems.clear();
        }
    }
	
    /**
     * Adds view to list
     * @param convertView the view to be added
     * @param list the list views
     * @return the new list
     */
	private static List addToRecycle(View convertView, List list) {
		// Lists are created on first use, so either cache may still be null.
		if (list == null) {
			list = new LinkedList<View>();
		}
		list.add(convertView);
		return list;
    }
    
    /**
     * Gets view from specified cache.
     * @param cache the cache
     * @return the first view in cache.
     */
    private static View pollView(List cache) {
        View view = null;
        // Returns null when the cache is null or empty, in which case a new view is needed.
        if (cache != null && cache.size() > 0) {
        	view = (View)cache.get(0);
        	cache.remove(0);
        }
        return view;
    }
}
