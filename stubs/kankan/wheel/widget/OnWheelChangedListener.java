package kankan.wheel.widget;

/**
 * Stand-in for the kankan android-wheel widget: hears each change of a wheel's current item.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
