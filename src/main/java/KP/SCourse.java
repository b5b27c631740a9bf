/*
 * Serializable course record with an id and four strings that start empty.
 */
package KP;

import java.io.Serializable;

public class SCourse implements Serializable {
	public long uID;
	public String strName = "";
	public String strPic = "";
	public String strIcon = "";
	public String strAudio = "";
}
