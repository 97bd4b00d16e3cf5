/*
 * Stacks screens over a container. push asks the screen for its view, appends that view to the
 * container so it draws on top, and records the screen and the view at the same index in two
 * lists. remove and pop use that shared index to take both out. Removing a middle screen leaves
 * the screens above it in place.
 */
package app.animation;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows screens over the home list, the last pushed on top; Back closes the top one.
 */
public final class Navigator {

    /** What can be pushed: a screen that makes its own view. */
    public interface Screen {
        View createView(ViewGroup parent);
    }

    private final ViewGroup container;
    private final List<Screen> screens = new ArrayList<>();
    private final List<View> views = new ArrayList<>();

    public Navigator(ViewGroup container) {
        this.container = container;
    }

    public void push(Screen screen) {
        View view = screen.createView(container);
        if (view.getBackground() == null) {
            // White keeps the list below from showing through a screen that has no background of
            // its own.
            view.setBackgroundColor(Color.WHITE);
        }
        // Taps on the screen stay there and do not reach the list below.
        view.setClickable(true);
        screens.add(screen);
        views.add(view);
        container.addView(view);
    }

    /** The screen on top, or null when the home list shows. */
    public Screen top() {
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    /** Closes the given screen; false when it is not shown. */
    public boolean remove(Screen screen) {
        // indexOf uses equals, so for a screen pushed twice the lower copy is removed first.
        int index = screens.indexOf(screen);
        if (index < 0) {
            return false;
        }
        screens.remove(index);
        container.removeView(views.remove(index));
        return true;
    }

    /** Closes the top screen; false when none is shown. */
    public boolean pop() {
        Screen screen = top();
        return screen != null && remove(screen);
    }
}
