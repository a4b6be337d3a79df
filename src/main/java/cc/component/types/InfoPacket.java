package cc.component.types;

import java.util.ArrayList;

/**
 * Used when querying the conversational component from IMI2 or other sources.
 * Basically wraps several other objects (like Information, Postales,...) in one object to make querying the CC simpler.
 * For example, using this, a query can be made like "CONV <infopacket>". In return the CC gives a formulated sentence based on the information about the place.
 * Contains also event id in case there is a need for the CC to communicate the new-found information back to some other source. 
 *
 */
public class InfoPacket {
	
	private Concept user;
	
	private ArrayList<Info> information;
	
	private String eventID;
	
	/**
	 * Defaults to false when never set.
	 */
	private boolean onRoute;
	
	private String position;
	
	private String routeJSON;
	
	private String userToken;
	
	private Concept convTopic;

	/**
	 * Only the user is required; every other field stays null, or false for onRoute, until its
	 * setter runs.
	 */
	public InfoPacket(Concept _user) {
		user = _user;
	}
	
	/**
	 * Stores the passed list itself; with the one-argument constructor, information stays null.
	 */
	public InfoPacket(Concept _user, ArrayList<Info> _info) {
		this(_user);
		information = _info;
	}
	
	/**
	 * The event id lets new findings be sent back to the source that raised the event.
	 */
	public InfoPacket(Concept _user, ArrayList<Info> _info, String _event) {
		this(_user);
		information = _info;
		eventID = _event;
	}
	
	public ArrayList<Info> getInformation() {
		return information;
	}

	public void setInformation(ArrayList<Info> information) {
		this.information = information;
	}

	public String getEventID() {
		return eventID;
	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}

	public boolean isOnRoute() {
		return onRoute;
	}

	public void setOnRoute(boolean onRoute) {
		this.onRoute = onRoute;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getRouteJSON() {
		return routeJSON;
	}

	public void setRouteJSON(String routeJSON) {
		this.routeJSON = routeJSON;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public Concept getUser() {
		return user;
	}

	public void setUser(Concept user) {
		this.user = user;
	}

	public Concept getConvTopic() {
		return convTopic;
	}

	public void setConvTopic(Concept convTopic) {
		this.convTopic = convTopic;
	}
	
	
}
