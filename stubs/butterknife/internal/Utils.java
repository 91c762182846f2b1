// Stand-in for ButterKnife 8's butterknife.internal.Utils: the view look-ups the project's
// X_ViewBinding classes call.
package butterknife.internal;

import android.content.res.Resources;
import android.view.View;

public final class Utils {

    private Utils() {
    }

    /** The view with this id under source; throws if there is none. */
    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("Required view '" + idName(source, id) + "' with ID "
                    + id + " for " + who + " was not found.");
        }
        return view;
    }

    /** The view with this id under source as cls; throws if it is missing or of another type. */
    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    /** The view as cls; throws if it is of another type. */
    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        if (!cls.isInstance(view)) {
            throw new IllegalStateException("View '" + idName(view, id) + "' with ID " + id
                    + " for " + who + " was of the wrong type: " + view.getClass().getName()
                    + " is not a " + cls.getName() + ".");
        }
        return cls.cast(view);
    }

    private static String idName(View view, int id) {
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
