/*
 * Serializable album record whose strings start empty and whose two SRFile fields start non-null.
 */
package KP;

import java.io.Serializable;

public class SAlbum implements Serializable {
	public long uID;
	public String strName = "";
	public String strIntro = "";
	public int eType;
	public SRFile sLogo = new SRFile();
	public SRFile sPic = new SRFile();
	public long uStoryCount;
}
