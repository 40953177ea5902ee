// Stand-in data for the geocoder and Places web service that can't be had here: the places of
// stubs/places.csv (real places in a few cities), with the distance sums both stand-ins need.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class Places {

	public static final class Place {
		public final String name, type, street, city, postalCode, country;
		public final double latitude, longitude;

		Place(String[] f) {
			name = f[0];
			type = f[1];
			latitude = Double.parseDouble(f[2]);
			longitude = Double.parseDouble(f[3]);
			street = f[4];
			city = f[5];
			postalCode = f[6];
			country = f[7];
		}

		/** Great-circle distance in metres. */
		public double distanceTo(double lat, double lng) {
			double dLat = Math.toRadians(lat - latitude), dLng = Math.toRadians(lng - longitude);
			double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
					+ Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
			return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		}
	}

	private static List<Place> all;

	private Places() {
	}

	static synchronized List<Place> all() {
		if (all == null) {
			all = new ArrayList<Place>();
			try {
				for (String line : Files.readAllLines(Paths.get("stubs/places.csv"), StandardCharsets.UTF_8)) {
					if (!line.startsWith("#") && !line.trim().isEmpty()) {
						all.add(new Place(line.split(";")));
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException("stubs/places.csv not readable from " + Paths.get("").toAbsolutePath(), e);
			}
		}
		return all;
	}

	/** The places of a type (any type when null) within radius metres, nearest first. */
	public static List<Place> near(final double lat, final double lng, double radius, String type) {
		List<Place> found = new ArrayList<Place>();
		for (Place place : all()) {
			if ((type == null || place.type.equals(type)) && place.distanceTo(lat, lng) <= radius) {
				found.add(place);
			}
		}
		found.sort(Comparator.comparingDouble(p -> p.distanceTo(lat, lng)));
		return found;
	}
}
