/*
 * Serializable response carrying a list of SBANResource that starts empty, not null.
 */
package KP;

import java.io.Serializable;
import java.util.ArrayList;

public class SBANResponse implements Serializable {
	public ArrayList<SBANResource> vRes = new ArrayList<SBANResource>();
}
