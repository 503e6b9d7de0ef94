package kankan.wheel.widget.adapters;

/**
 * Stand-in for the kankan android-wheel widget: the items a WheelView shows, as text rows.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /**
     * This stub's adapter hands the wheel only text. The library's WheelViewAdapter instead
     * supplies item views through getItem and getEmptyItem and takes data-set observers.
     */
    CharSequence getItemText(int index);
}
