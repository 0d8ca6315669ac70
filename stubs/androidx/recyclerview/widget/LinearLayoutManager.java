/*
 * Stand-in for androidx.recyclerview's LinearLayoutManager, whose AAR can't be built here. It
 * lays nothing out: it finds the item views by position in the list that holds them.
 */
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager {
    private final ViewGroup list;

    public LinearLayoutManager(ViewGroup list) {
        this.list = list;
    }

    public View findViewByPosition(int position) {
        return list.getChildAt(position);
    }
}
