package KP;

import java.io.Serializable;

/**
 * Serializable set of common fields: lUser, uDevice, uLC and a ticket that starts empty.
 */
public class SUCommon implements Serializable {
	public long lUser;
	public long uDevice;
	public long uLC;
	public String strTicket = "";
}
