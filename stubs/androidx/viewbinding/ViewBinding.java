/*
 * Stand-in for androidx.databinding:viewbinding, which the served colour picker needs and no
 * reachable registry serves: the type its generated bindings implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    View getRoot();
}
