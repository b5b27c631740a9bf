/*
 * Smaller serializable set of common fields, the kind SBANRequest carries; strTicket starts empty.
 */
package KP;

import java.io.Serializable;

public class SComm1 implements Serializable {
	public long uLC;
	public long uDevice;
	public long lUser;
	public String strTicket = "";
	public long uDistrict;
	public long uBirthday;
	public int uGender;
}
