package mx.fenvarex.Credi5.views.Fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fc5.credi5.model.entitys.Credit;
import com.fc5.credi5.model.entitys.CreditFactory;
import com.fc5.credi5.model.entitys.User;

/**
 * Base of the signed-in fragments: setupView and setupListeners run from onViewCreated; the user
 * and the credit are the host's when it is an XSAppCompactActivity, else built from its extras.
 */
public class XSFragment extends XFragment {

    private User applicationUser;
    private Credit currentCredit = CreditFactory.Companion.makeCreditInstance(new User());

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

    private XSAppCompactActivity host() {
        return getActivity() instanceof XSAppCompactActivity ? (XSAppCompactActivity) getActivity() : null;
    }

    public User getApplicationUser() {
        if (host() != null) return host().getApplicationUser();
        if (applicationUser == null) applicationUser = XSAppCompactActivity.userWithExtras(GetExtras());
        return applicationUser;
    }

    public void setCurrentUser(User user) {
        if (host() != null) host().setCurrentUser(user);
        applicationUser = user;
    }

    public String getUserToken() {
        return "Bearer " + getApplicationUser().getToken();
    }

    public Credit getCurrentCredit() {
        return host() != null ? host().getCurrentCredit() : currentCredit;
    }

    public void setCurrentCredit(Credit credit) {
        if (host() != null) host().setCurrentCredit(credit);
        currentCredit = credit;
    }
}
