package cc.component.types;

import java.util.ArrayList;

/**
 * A venue (point of interest) from the Mobis server, which the component suggests to the user.
 *
 */
public class MobisVenue {

	private String name;
	private String description;
	private String address;
	/**
	 * Null until setCategories is called.
	 */
	private ArrayList<MobisVenueCategory> categories;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public ArrayList<MobisVenueCategory> getCategories() {
		return categories;
	}

	public void setCategories(ArrayList<MobisVenueCategory> categories) {
		this.categories = categories;
	}

}
