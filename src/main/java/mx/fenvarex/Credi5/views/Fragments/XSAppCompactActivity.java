package mx.fenvarex.Credi5.views.Fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fc5.credi5.model.entitys.Credit;
import com.fc5.credi5.model.entitys.CreditFactory;
import com.fc5.credi5.model.entitys.User;

/**
 * Base of the signed-in screens: the user comes from the extras the login passes (userName, token,
 * fullname, cardCustomer, pwdaux, veridocState), the credit being worked on is kept for the
 * fragments it hosts, and the device location comes from LocationManager. Subclasses call
 * setupView and setupListeners from onCreate, after setContentView.
 */
public class XSAppCompactActivity extends XAppCompactActivity implements ISheetBottomDelegate, LocationListener {

    private User applicationUser;
    private Credit currentCredit = CreditFactory.Companion.makeCreditInstance(new User());
    private Location currentLocation;

    public void setupView() {
    }

    public void setupListeners() {
    }

    /** Builds the signed-in user from this screen's intent extras. */
    public void makeUserWithExtras() {
        applicationUser = userWithExtras(GetExtras());
    }

    static User userWithExtras(Bundle extras) {
        User user = new User();
        if (extras != null) {
            user.setUserName(String.valueOf(extras.getString("userName", "")));
            user.setToken(String.valueOf(extras.getString("token", "")));
            user.setFullname(String.valueOf(extras.getString("fullname", "")));
            user.setUserIDProvider(String.valueOf(extras.getString("cardCustomer", "")));
            user.setPwdaux(String.valueOf(extras.getString("pwdaux", "")));
            user.setVeridocState(extras.getInt("veridocState", 0));
        }
        return user;
    }

    public User getApplicationUser() {
        if (applicationUser == null) makeUserWithExtras();
        return applicationUser;
    }

    public void setCurrentUser(User user) {
        applicationUser = user;
    }

    /** The Authorization value of the signed-in user. */
    public String getUserToken() {
        return "Bearer " + getApplicationUser().getToken();
    }

    public Credit getCurrentCredit() {
        return currentCredit;
    }

    public void setCurrentCredit(Credit credit) {
        currentCredit = credit;
    }

    /**
     * Listens to the network location provider; true when the permission is granted and a
     * location is known.
     */
    public boolean getLocationListener() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) return false;
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000L, 100f, this);
        Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (last != null) currentLocation = last;
        return currentLocation != null;
    }

    public String getCurrentLatitude() {
        return currentLocation == null ? "0.0" : String.valueOf(currentLocation.getLatitude());
    }

    public String getCurrentLongitude() {
        return currentLocation == null ? "0.0" : String.valueOf(currentLocation.getLongitude());
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        currentLocation = location;
    }

    @Override
    protected void onDestroy() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) manager.removeUpdates(this);
        super.onDestroy();
    }
}
