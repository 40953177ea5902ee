// Stand-in for the phone's geocoding service, which can't be had here: a Robolectric shadow of
// android.location.Geocoder (named in robolectric.properties) that reverse-geocodes a position to
// the address of the nearest entry of stubs/places.csv, and finds nothing farther than 2 km.
package standin;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class ShadowGeocoder {

	static final double MAX_DISTANCE_METRES = 2000;

	/**
	 * Out-of-range coordinates are not checked here, unlike Android's Geocoder, which throws
	 * IllegalArgumentException.
	 */
	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		List<Address> addresses = new ArrayList<Address>();
		for (Places.Place place : Places.near(latitude, longitude, MAX_DISTANCE_METRES, null)) {
			if (addresses.size() == maxResults) {
				break;
			}
			Address address = new Address(Locale.getDefault());
			address.setFeatureName(place.name);
			address.setAddressLine(0, place.name + ", " + place.street);
			address.setAddressLine(1, place.city);
			address.setAddressLine(2, place.postalCode);
			address.setAddressLine(3, place.country);
			address.setLocality(place.city);
			address.setPostalCode(place.postalCode);
			address.setCountryName(place.country);
			address.setLatitude(place.latitude);
			address.setLongitude(place.longitude);
			addresses.add(address);
		}
		return addresses;
	}
}
