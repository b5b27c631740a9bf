/*
 * Serializable set of common fields carried by the SGet request classes of this package; only
 * strTicket has a default, the empty string, so every other field starts at zero or false.
 */
package KP;

import java.io.Serializable;

public class SComm implements Serializable {
	public long uLC;
	public long uDevice;
	public long lUser;
	public String strTicket = "";
	public long uStamp;
	public long uLastID;
	public long uCount;
	public long uAgeplanID;
	public long uDistrict;
	public long uBirthday;
	public int uGender;
	public boolean needMoney;
	public int ePic;
}
