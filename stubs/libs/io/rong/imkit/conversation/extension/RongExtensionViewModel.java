// Stand-in for RongCloud's SDK (io.rong.imkit.conversation.extension), not served by any registry: input bar state.
package io.rong.imkit.conversation.extension;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Whether the input bar's "more" panel is open. */
public class RongExtensionViewModel extends ViewModel {
    private final MutableLiveData<Boolean> moreInputMode = new MutableLiveData<>(false);

    public LiveData<Boolean> getMoreInputMode() {
        return moreInputMode;
    }

    public void setMoreInputMode(boolean open) {
        moreInputMode.setValue(open);
    }

    /** Closes the "more" panel and the soft keyboard. */
    public void exitMoreInputMode(Context context) {
        moreInputMode.setValue(false);
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (focus != null && imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
