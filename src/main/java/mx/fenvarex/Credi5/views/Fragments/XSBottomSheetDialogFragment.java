package mx.fenvarex.Credi5.views.Fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fc5.credi5.model.entitys.User;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet of the signed-in screens: setupView and setupListeners run from onViewCreated, and
 * the user is the host's.
 */
public class XSBottomSheetDialogFragment extends BottomSheetDialogFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
        setupListeners();
    }

    public void setupView(View view) {
    }

    public void setupListeners() {
    }

    public User getApplicationUser() {
        if (getActivity() instanceof XSAppCompactActivity) return ((XSAppCompactActivity) getActivity()).getApplicationUser();
        return XSAppCompactActivity.userWithExtras(requireActivity().getIntent().getExtras());
    }

    public String getUserToken() {
        return "Bearer " + getApplicationUser().getToken();
    }
}
