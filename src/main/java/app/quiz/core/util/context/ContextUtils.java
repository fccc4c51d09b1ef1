package app.quiz.core.util.context;

import android.content.Context;
import android.content.ContextWrapper;

import com.weizi.answer.middle.base.BaseActivity;

public final class ContextUtils {
    private ContextUtils() {
    }

    /** The BaseActivity that the context belongs to, or null when there is none. */
    public static BaseActivity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
