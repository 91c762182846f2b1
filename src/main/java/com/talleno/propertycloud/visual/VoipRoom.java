/*
 * Plain holder for a room number, set directly or through setRoom.
 */
package com.talleno.propertycloud.visual;

public class VoipRoom {
	public String room;
	public void setRoom(String roomNo){
		this.room=roomNo;
	}
}
