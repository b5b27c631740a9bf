/*
 * Serializable response with a total and a list of SStoryx that starts empty.
 */
package KP;

import java.io.Serializable;
import java.util.ArrayList;

public class SGetStoryxsResp implements Serializable {
	public long uTotal;
	public ArrayList<SStoryx> vecStorys = new ArrayList<SStoryx>();
}
