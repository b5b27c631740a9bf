package KP;

import java.io.Serializable;

public class SStoryx implements Serializable {
	public SStory sStory;
	public long uAlbumID;
	public String strAlbumName = "";
	public long uOrderby;

	/** One line for the log: album, order and story. */
	@Override
	public String toString() {
		return strAlbumName + "(" + uAlbumID + ") #" + uOrderby + " " + sStory.uID + " " + sStory.strName;
	}
}
