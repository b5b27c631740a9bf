/*
 * Serializable request for the users of list uListID, with SComm; WMUserListRequest builds it.
 */
package KP;

import java.io.Serializable;

public class SGetUsersReq implements Serializable {
	public long uListID;
	public SComm sComm;

	public SGetUsersReq(long uListID, SComm sComm) {
		this.uListID = uListID;
		this.sComm = sComm;
	}
}
