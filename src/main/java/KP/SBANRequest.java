/*
 * Serializable request holding an SComm1 and a height and width, all three set by its one
 * constructor.
 */
package KP;

import java.io.Serializable;

public class SBANRequest implements Serializable {
	public SComm1 sComm;
	public int uHeight;
	public int uWidth;

	public SBANRequest(SComm1 sComm, int uHeight, int uWidth) {
		this.sComm = sComm;
		this.uHeight = uHeight;
		this.uWidth = uWidth;
	}
}
