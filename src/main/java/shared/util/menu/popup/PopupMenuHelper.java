package shared.util.menu.popup;

import android.view.Menu;

import androidx.appcompat.widget.PopupMenu;

/**
 * Adds an item to a popup menu and returns the menu, so further items can be chained.
 */
public class PopupMenuHelper {
    public static Menu addItem(PopupMenu popup, int groupId, int itemId, int order, CharSequence title) {
        popup.getMenu().add(groupId, itemId, order, title);
        return popup.getMenu();
    }
}
