/*
 * Serializable record of one resource listed in SBANResponse: two ids, four strings that start
 * empty, and three further long values.
 */
package KP;

import java.io.Serializable;

public class SBANResource implements Serializable {
	public long lID;
	public long uType;
	public String sImgUrl = "";
	public String sDescMsg = "";
	public String sDownloadUrl = "";
	public String sRunUrl = "";
	public long uShowTimes;
	public long uStartTime;
	public long uEndTime;
}
