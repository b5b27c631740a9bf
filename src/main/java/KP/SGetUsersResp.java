/*
 * Serializable response listing SUser records, which WMUserListRequest passes on unchanged.
 */
package KP;

import java.io.Serializable;
import java.util.ArrayList;

public class SGetUsersResp implements Serializable {
	public ArrayList<SUser> vecUsers = new ArrayList<SUser>();
}
