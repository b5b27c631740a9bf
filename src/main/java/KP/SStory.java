/*
 * Serializable story record; its strings start empty, and its three SRFile fields and the vecRes
 * list start non-null.
 */
package KP;

import java.io.Serializable;
import java.util.ArrayList;

public class SStory implements Serializable {
	public long uID;
	public int eType;
	public String strName = "";
	public long uSeconds;
	public String strAnnouncer = "";
	public SRFile sLogo = new SRFile();
	public SRFile sPic = new SRFile();
	public ArrayList<SRFile> vecRes = new ArrayList<SRFile>();
	public SRFile sLrc = new SRFile();
}
