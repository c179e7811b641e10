/*
 * Gives dialog fragments the same injection as activities: ComponentUtils fills their @Inject
 * fields in onCreate, and showToast serves IBaseView with a short toast.
 */
package com.beltavik.base.mvp.fragment

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.beltavik.base.mvp.ComponentUtils
import com.beltavik.interfaces.base.IBaseView

/** Base of the app's dialog fragments: injected before the subclass code runs. */
abstract class BaseDialogFragment : DialogFragment(), IBaseView {

    override fun onCreate(savedInstanceState: Bundle?) {
        // onAttach comes before onCreate, so requireContext does not throw here.
        ComponentUtils.inject(this, requireContext())
        super.onCreate(savedInstanceState)
    }

    override fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
