package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Stand-in for the kankan android-wheel widget (holo fork): a wheel adapter over an array, each
 * item shown as its toString(). The context is not needed by this plain adapter.
 */
public class ArrayTextWheelAdapter<T> implements WheelViewAdapter {

    private final T[] items;

    public ArrayTextWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        T item = items[index];
        return item == null ? "" : item.toString();
    }
}
