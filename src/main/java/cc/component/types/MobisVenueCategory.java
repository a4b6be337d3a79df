package cc.component.types;

/**
 * A category of a venue from the Mobis server, such as a Foursquare category.
 *
 */
public class MobisVenueCategory {

	private String id;
	private String name;

	public MobisVenueCategory(String _id, String _name) {
		id = _id;
		name = _name;
	}

	public String getName() {
		return name;
	}

}
